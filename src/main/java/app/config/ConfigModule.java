/*
 * Sends the three config requests for a game session and reports how each ends through a
 * ConfigListener. Each method fills a fresh request object from the session's fields and passes it
 * to the session's broadcast helper with an anonymous ResponseListener. On a usable reply, that
 * listener hands the response to the session's dispatcher before it calls onSuccess. configLogin
 * and loginData count a reply without login data as a failure, while config accepts any reply that
 * reaches onSuccess. Errors from the helper reach onFailure with the helper's own code and
 * message.
 */
package app.config;

import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginReq;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.ConfigReq;
import com.hihonor.gamecenter.fallback.core.bean.LoginDataReq;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import app.sdk.util.DeviceInfo2;
import app.sdk.util.ResponseListener;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no per-call state besides the session, so each call builds and sends its own request.
 */
public final class ConfigModule {
    private final Session session;
    private final String logTag = "ConfigModule";

    public ConfigModule(@NotNull Session session) {
        this.session = session;
    }

    public void configLogin(@NotNull ConfigListener listener){
        ConfigLoginReq req = new ConfigLoginReq();
        req.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        req.setAppVersionCode(DeviceInfo2.INSTANCE.parseIntOrZero(session.getAppVersionCode()));
        req.setRealNameAuthMode(session.getRealAuth());
        req.setTrackingStr(session.getTrackingStr());

        session.getBroadcastHelper().queryConfigLogin(req, new ResponseListener<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                // A reply can reach onSuccess and still lack login data. That case is reported as
                // a failure with the response's own error code and message, so the dispatcher is
                // only updated with responses that carry login data.
                if (t.getLoginData() != null){
                    // The dispatcher is updated before the listener is told, so code run from
                    // onSuccess already sees the new config.
                    session.getDispatcher().updateFromConfigLogin(t);
                    listener.onSuccess();
                }else{
                    SDKLog.INSTANCE.e(logTag,"configLogin loginData is null -> "+t.getErrorMessage());
                    listener.onFailure(t.getErrorCode(), t.getErrorMessage());
                }
            }

            @Override
            public void onError(int errorCode, @NotNull String message) {
                listener.onFailure(errorCode, message);
                SDKLog.INSTANCE.e(logTag,"configLogin fail: "+message);
            }
        });
    }

    /**
     * Unlike configLogin, this request sends the app id and the caller's oauthCode instead of the
     * app version code.
     */
    public void loginData(@NotNull ConfigListener listener, @NotNull String oauthCode){
        LoginDataReq req = new LoginDataReq();
        req.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        req.setAppId(session.getAppId());
        req.setOauthCode(oauthCode);
        req.setRealNameAuthMode(session.getRealAuth());
        req.setTrackingStr(session.getTrackingStr());

        session.getBroadcastHelper().queryLoginData(req, new ResponseListener<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                if (t.getLoginData() != null) {
                    // Uses the dispatcher's login-config update rather than the configLogin one,
                    // and fails the same way when login data is missing.
                    session.getDispatcher().updateFromLoginConfig(t);
                    listener.onSuccess();
                } else {
                    listener.onFailure(t.getErrorCode(),t.getErrorMessage());
                }
            }

            @Override
            public void onError(int errorCode, @NotNull String message) {
                SDKLog.INSTANCE.e(logTag,"loginData fail: "+message);
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Sends no login fields, only the package name and the app version code.
     */
    public void config(@NotNull ConfigListener listener){
        ConfigReq req = new ConfigReq();
        req.setAmsPackageName("com.hihonor.gameassistant.gameservice");
        req.setAppVersionCode(DeviceInfo2.INSTANCE.parseIntOrZero(session.getAppVersionCode()));

        session.getBroadcastHelper().queryConfig(req, new ResponseListener<ConfigLoginResp>() {
            @Override
            public void onSuccess(@NotNull ConfigLoginResp t) {
                // There is no login-data check here: every reply that reaches onSuccess updates
                // the dispatcher and reports success.
                session.getDispatcher().updateFromConfigRefresh(t);
                listener.onSuccess();
            }

            @Override
            public void onError(int errorCode, @NotNull String message) {
                SDKLog.INSTANCE.e(logTag,"config fail: "+message);
                listener.onFailure(errorCode, message);
            }
        });
    }
}
