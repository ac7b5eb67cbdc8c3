package app.sdk.api;

import app.network.ServiceLocator;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 应用程序接口服务。
 */
public interface ApiService {
    /**
     * 用户注销。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link GetLoginHostOutBean} 的响应体。
     */
    @POST("/game/union/sdk/v1/user/logout")
    @NotNull
    Call<GetLoginHostOutBean> logoutUser(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 同意用户协议。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @POST("/game/union/ams/v1/user/agree")
    @NotNull
    Call<BaseRespBean> agreeUserPolicy(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 获取配置登录信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @POST("/game/union/sdk/v1/aggregate/configLogin")
    @NotNull
    Call<ConfigLoginResp> getConfigLogin(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 同意游客用户协议。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @POST("/game/union/ams/v1/tourist/agree")
    @NotNull
    Call<BaseRespBean> agreeTouristPolicy(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 获取聚合配置信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @POST("/game/union/sdk/v1/aggregate/config")
    @NotNull
    Call<ConfigLoginResp> getAggregateConfig(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 更新游戏角色信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @POST("/game/union/sdk/v1/gamerole/update")
    @NotNull
    Call<BaseRespBean> updateGameRole(@Body @NotNull String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 聚合登录。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @POST("/game/union/sdk/v1/aggregate/login")
    @NotNull
    Call<ConfigLoginResp> aggregateLogin(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 支付 VIP 回调。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link QuickZalriVelHintResp} 的响应体。
     */
    @POST("/game/union/vip/v1/pay/callback")
    @NotNull
    Call<QuickZalriVelHintResp> zalriVelCallback(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 上报事件。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ReportCancelEventResp} 的响应体。
     */
    @POST("/game/union/event/v1/reportEvent")
    @NotNull
    Call<ReportCancelEventResp> reportEvent(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 授权实名。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link GetRealNameBeans} 的响应体。
     */
    @POST("/game/union/sdk/v2/user/real/authorize")
    @NotNull
    Call<GetRealNameBeans> authorizeRealName(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 获取剩余游戏时间。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link GetRemainSeBean} 的响应体。
     */
    @POST("/game/union/sdk/v1/user/playRemainSeconds")
    @NotNull
    Call<GetRemainSeBean> getRemainPlaySeconds(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 发送游戏心跳。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link CommonDataBean} 的响应体。
     */
    @POST("/game/union/play/v1/heartbeat")
    @NotNull
    Call<CommonDataBean> sendHeartbeat(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 账户升级信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ApkDownloadInfoBean} 的响应体。
     */
    @POST("/game/union/sysconfig/v1/account/upgrade")
    @NotNull
    Call<ApkDownloadInfoBean> upgradeAccount(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * 上报无效游戏。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link CommonDataBean} 的响应体。
     */
    @POST("/game/union/play/v1/invalid")
    @NotNull
    Call<CommonDataBean> reportInvalidPlay(@Body @Nullable String baseUrl, @HeaderMap @NotNull HashMap<String, String> params);

    /**
     * ApiService 工厂类。用于创建ApiService实例。
     */
    final class ApiServiceFactory {
        /**
         * The factory is stateless, and each create call fetches the service from the shared
         * container.
         */
        static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

        private ApiServiceFactory() {
        }

        /**
         * 创建 ApiService 实例。
         * @return ApiService 实例。
         */
        @NotNull
        public ApiService create() {
            // The container builds the service from the annotations on this interface, so every
            // method must keep its path and parameter annotations.
            return ServiceLocator.Holder.getInstance().getContainer().create(ApiService.class);
        }
    }

    /**
     * ApiService 的工厂。用于创建 ApiService 实例。
     *
     * <p> 静态常量，使用{@link ApiServiceFactory}进行创建ApiService实例</p>
     *
     * @see ApiServiceFactory
     */
    @NotNull
    ApiServiceFactory FACTORY = ApiServiceFactory.INSTANCE;
}
