/*
 * Ends the request chain by mapping each message type to a handler and returning that handler's
 * response; it never calls chain.proceed. A fresh handler object is built for each request, so no
 * handler state carries over between calls. Unknown types and handlers that return null both yield
 * a SERVICE_DISABLED response reading "Not handler". A missing request yields one reading "Request
 * is null".
 */
package app.handler.intercept;

import app.activity.handler.ExitDialogInitDataHandler;
import app.activity.handler.GetInfoHandler;
import app.activity.handler.GetPreferenceHandler;
import app.activity.handler.GameOverHandler;
import app.activity.handler.IntentStartActivityHandler;
import app.activity.handler.PutPreferenceHandler;
import app.activity.handler.RequestHandler;
import app.activity.handler.SdkVersionHandler;
import app.activity.handler.ShowToastHandler;
import app.handler.visible.RunOnVisibleHandler;
import app.launcher.DialogMessageHandler;
import app.update.client.handler.InstallPackageRequestHandler;
import app.update.client.handler.JumpMarketRequestHandler;
import app.update.client.handler.StartDownloadRequestHandler;
import sdk.login.AuthCodeLoginHandler;
import sdk.login.LoginHonorAccountHandler;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

public final class RequestRouter implements Interceptor {
    /**
     * Returns null for any type not listed. The type must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    private final RequestHandler createHandler(String type) {
        switch (type) {
            case "client_kill_process":
                return new GameOverHandler();
            case "client_login_honor_account":
                return new LoginHonorAccountHandler();
            case "client_open_honor_account":
                return new AuthCodeLoginHandler();
            case "client_get_tracking_info":
                return new GetInfoHandler();
            case "client_app_market_detail_jump":
                return new JumpMarketRequestHandler();
            case "client_start_download":
                return new StartDownloadRequestHandler();
            case "client_install_package_normal":
                return new InstallPackageRequestHandler();
            case "client_intent_start_activity":
                return new IntentStartActivityHandler();
            case "client_show_toast":
                return new ShowToastHandler();
            case "client_get_version":
                return new SdkVersionHandler();
            case "client_get_sp":
                return new GetPreferenceHandler();
            case "client_put_sp":
                return new PutPreferenceHandler();
            case "client_start_dialog_activity":
                return new DialogMessageHandler();
            case "client_save_exit_dialog_data":
                return new ExitDialogInitDataHandler();
            case "client_run_on_visible":
                return new RunOnVisibleHandler();
            default:
                return null;
        }
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) {
        Request request = chain.getRequest();
        if (request != null) {
            // Only the message type is consulted here; nothing in this class checks the caller.
            RequestHandler handler = createHandler(request.getMessage().getMessageType());
            Response response;
            // A handler returning null is treated the same as having no handler, so an unknown
            // type such as "client_foo" and a null-returning handler both reach the Not handler
            // response below.
            if (handler != null && (response = handler.handle(request)) != null) {
                return response;
            }
            return new Response(request,
                    ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Not handler"),
                    null, null, 12, null);
        } else {
            // This branch attaches null instead of the request, like the null-request reply in
            // DisconnectInterceptor but with SERVICE_DISABLED as the code.
            return new Response(null,
                    ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Request is null"),
                    null, null, 12, null);
        }
    }
}
