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
import com.hihonor.net.sgcgc2.shngc.s_c_51hnr;
import com.hihonor.net.sgcgc2.shngc.s_c_620hnr;
import com.hihonor.net.sgcgc2.shngc.s_c_gc53;
import com.hihonor.net.sgcgc2.u;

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
    @s_c_51hnr(a = "/game/union/sdk/v1/user/logout")
    @NotNull
    u<GetLoginHostOutBean> logoutUser(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 同意用户协议。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/ams/v1/user/agree")
    @NotNull
    u<BaseRespBean> agreeUserPolicy(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 获取配置登录信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/aggregate/configLogin")
    @NotNull
    u<ConfigLoginResp> getConfigLogin(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 同意游客用户协议。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/ams/v1/tourist/agree")
    @NotNull
    u<BaseRespBean> agreeTouristPolicy(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 获取聚合配置信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/aggregate/config")
    @NotNull
    u<ConfigLoginResp> getAggregateConfig(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 更新游戏角色信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link BaseRespBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/gamerole/update")
    @NotNull
    u<BaseRespBean> updateGameRole(@s_c_620hnr @NotNull String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 聚合登录。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ConfigLoginResp} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/aggregate/login")
    @NotNull
    u<ConfigLoginResp> aggregateLogin(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 支付 VIP 回调。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link QuickZalriVelHintResp} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/vip/v1/pay/callback")
    @NotNull
    u<QuickZalriVelHintResp> zalriVelCallback(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 上报事件。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ReportCancelEventResp} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/event/v1/reportEvent")
    @NotNull
    u<ReportCancelEventResp> reportEvent(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 授权实名。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link GetRealNameBeans} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v2/user/real/authorize")
    @NotNull
    u<GetRealNameBeans> authorizeRealName(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 获取剩余游戏时间。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link GetRemainSeBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/user/playRemainSeconds")
    @NotNull
    u<GetRemainSeBean> getRemainPlaySeconds(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 发送游戏心跳。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link CommonDataBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/play/v1/heartbeat")
    @NotNull
    u<CommonDataBean> sendHeartbeat(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 账户升级信息。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link ApkDownloadInfoBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/sysconfig/v1/account/upgrade")
    @NotNull
    u<ApkDownloadInfoBean> upgradeAccount(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

    /**
     * 上报无效游戏。
     * @param baseUrl 基础 URL。
     * @param params 参数集合。
     * @return 返回包含 {@link CommonDataBean} 的响应体。
     */
    @s_c_51hnr(a = "/game/union/play/v1/invalid")
    @NotNull
    u<CommonDataBean> reportInvalidPlay(@s_c_620hnr @Nullable String baseUrl, @s_c_gc53 @NotNull HashMap<String, String> params);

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
            return ServiceLocator.Holder.getInstance().getContainer().g(ApiService.class);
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
