/*
 * process takes the app id out of the parcelable body, hands it to run, and turns run's
 * ChannelCallback answer into one Response. Failures keep run's code and message and carry no
 * data. Success first stores the encrypted open id in SdkConfig and then answers with the plain
 * open id, the code and the login type. Subclasses change only run.
 */
package sdk.login;

import account.login.LoginSessionManager;
import app.activity.handler.AwaitableHandler;
import c.f.c.b.b.callback.ChannelCallback;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;

/**
 * client_login_honor_account: signs the player in to the account for the app id in the body and
 * answers with the open id (also kept in SdkConfig), authorization code and login type, or with the sign-in's
 * error.
 */
public class LoginHonorAccountHandler extends AwaitableHandler {
    @Override
    public void process(@NotNull Request request, @NotNull ResponseCallback callback) {
        // Without the SDK's class loader, getParcelable below could not rebuild GetLoginResultBean
        // from the parcel.
        request.getMessage().getBody().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Object body = request.getMessage().getBody().getParcelable("msg_body_data");
        // A missing body or one of another type answers with the parse error, and run is never
        // called.
        if (!(body instanceof GetLoginResultBean)) {
            callback.onResult(new Response(request,
                    ApiException.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), null));
            return;
        }
        // The one point a subclass swaps out; the callback below is the same for login and for the
        // account change.
        run(((GetLoginResultBean) body).getAppid(), new ChannelCallback() {
            @Override
            public void onResult(int resultCode, String resultMsg) {
                // Any non-success from the account side becomes an ApiException with that code and
                // message and a null result.
                callback.onResult(new Response(request, ApiException.generateApiException(resultCode, resultMsg), null));
            }

            @Override
            public void onData(@NotNull String openId, @NotNull String authorizationCode, @NotNull String loginType) {
                // kept (encrypted, as the init keeps the union token) for the core's later sessions: the messages'
                // header carries it, and what the core stores for the player (exit materials) is keyed by it
                SdkConfig.INSTANCE.setOpenId(GcmCipher.INSTANCE.encrypt(openId));
                // The open id is stored before the answer goes out, so the core already has it
                // when the caller reacts.
                callback.onResult(new Response(request, ApiException.SUCCESS_RESULT,
                        new HonorLoginResultBean(openId, authorizationCode, loginType)));
            }
        });
    }

    protected void run(String appId, ChannelCallback callback) {
        // Default account step: sign-in. AuthCodeLoginHandler replaces it with logout.
        new LoginSessionManager().login(appId, callback);
    }
}
