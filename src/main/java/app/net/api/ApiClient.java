/*
 * Sends each SDK request to the server through one matching ApiService call and passes the result
 * to a listener. Every public method takes the same steps: buildRequestBody turns the request into
 * JSON after stamping terminal info from the shared Session onto it, buildHeaders makes the header
 * map, and the resulting Call goes to execute. The Session given to the constructor is the only
 * state; BaseApi keeps it and reads it again on each request.
 */
package app.net.api;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventReq;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.bean.UserGameInfoReq;
import com.hihonor.gamecenter.fallback.core.session.Session;
import retrofit2.Call;

import app.sdk.api.ApiService;
import app.sdk.util.ResponseListener;

import org.jetbrains.annotations.NotNull;

public final class ApiClient extends BaseApi {
    /**
     * Session values are read when each request is built, not copied here, so later values show up
     * in later bodies and headers.
     */
    public ApiClient(@NotNull Session session) {
        super(session);
    }

    public final void queryApkInfo(@NotNull ApkInfoReq request, @NotNull ResponseListener<ApkDownloadInfoBean> callback) {
        // Goes to the service's upgradeAccount method; buildRequestBody changes the request object
        // itself, so its terminal info is overwritten if it is sent again.
        Call<ApkDownloadInfoBean> call = ApiService.FACTORY.create().upgradeAccount(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryCommonData(@NotNull CommonDataReq request, @NotNull ResponseListener<CommonDataBean> callback) {
        // Goes through sendHeartbeat; queryCommonDataSimple sends the same request type through
        // reportInvalidPlay instead.
        Call<CommonDataBean> call = ApiService.FACTORY.create().sendHeartbeat(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryConfigLogin(@NotNull ConfigLoginReq request, @NotNull ResponseListener<ConfigLoginResp> callback) {
        Call<ConfigLoginResp> call = ApiService.FACTORY.create().getConfigLogin(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryConfig(@NotNull ConfigReq request, @NotNull ResponseListener<ConfigLoginResp> callback) {
        // queryConfigLogin, queryConfig and queryLoginData all answer with ConfigLoginResp, but
        // each uses a different service method, here getAggregateConfig.
        Call<ConfigLoginResp> call = ApiService.FACTORY.create().getAggregateConfig(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryLoginHost(@NotNull GetLoginOutReq request, @NotNull ResponseListener<GetLoginHostOutBean> callback) {
        // Sent through the service's logoutUser method.
        Call<GetLoginHostOutBean> call = ApiService.FACTORY.create().logoutUser(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryRealName(@NotNull GetRealNameReq request, @NotNull ResponseListener<GetRealNameBeans> callback) {
        Call<GetRealNameBeans> call = ApiService.FACTORY.create().authorizeRealName(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryLoginData(@NotNull LoginDataReq request, @NotNull ResponseListener<ConfigLoginResp> callback) {
        Call<ConfigLoginResp> call = ApiService.FACTORY.create().aggregateLogin(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    /**
     * Calls zalriVelCallback on the service.
     */
    public final void queryQuickZalriVelHint(@NotNull QuickZalriVelHintReq request, @NotNull ResponseListener<QuickZalriVelHintResp> callback) {
        // The body is built before the headers, and both read the session at this moment.
        Call<QuickZalriVelHintResp> call = ApiService.FACTORY.create().zalriVelCallback(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryRemainSe(@NotNull RemainSeReq request, @NotNull ResponseListener<GetRemainSeBean> callback) {
        Call<GetRemainSeBean> call = ApiService.FACTORY.create().getRemainPlaySeconds(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void reportCancelEvent(@NotNull ReportCancelEventReq request, @NotNull ResponseListener<ReportCancelEventResp> callback) {
        Call<ReportCancelEventResp> call = ApiService.FACTORY.create().reportEvent(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryUdid(@NotNull UdidReq request, @NotNull ResponseListener<BaseRespBean> callback) {
        // queryUdid, queryUid and queryUserGameInfo all answer with a plain BaseRespBean, through
        // agreeTouristPolicy, agreeUserPolicy and updateGameRole.
        Call<BaseRespBean> call = ApiService.FACTORY.create().agreeTouristPolicy(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryUid(@NotNull UidReq request, @NotNull ResponseListener<BaseRespBean> callback) {
        Call<BaseRespBean> call = ApiService.FACTORY.create().agreeUserPolicy(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryUserGameInfo(@NotNull UserGameInfoReq request, @NotNull ResponseListener<BaseRespBean> callback) {
        Call<BaseRespBean> call = ApiService.FACTORY.create().updateGameRole(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }

    public final void queryCommonDataSimple(@NotNull CommonDataReq request, @NotNull ResponseListener<CommonDataBean> callback) {
        Call<CommonDataBean> call = ApiService.FACTORY.create().reportInvalidPlay(buildRequestBody(request), buildHeaders());
        execute(call, callback);
    }
}
