/*
 * The dispatch step of the request chain: it maps a RequestWithSession's message type to a newly
 * created handler and returns that handler's response. A request without the session wrapper, with
 * an unknown type, or whose handler returns null gets an error response instead.
 */
package dispatch;

import app.init.InitHandler;
import app.notice.CoreVersionHandler;
import app.notice.ExitDialogHandler;
import app.notice.HeartbeatHandler;
import app.notice.PayFinishHandler;
import app.notice.PayPullUpHandler;
import app.notice.ReportDataHandler;
import app.notice.ReportGameInfoHandler;
import app.notice.RequestHandler;
import app.notice.SdkInitHandler;
import app.realname.GameOverDialogHandler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.update.handler.DownloadHandler;
import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ServerRequestInterceptor implements Interceptor {
    /**
     * A new handler is created for every request, so no handler instance is reused across calls.
     * Any type not listed returns null, which intercept turns into a SERVICE_DISABLED error.
     */
    private final RequestHandler createHandler(String type) {
        switch (type) {
            default:
                return null;
            case "server_init":
                return new InitHandler();
            case "server_sdk_initiate":
                return new SdkInitHandler();
            case "server_heartbeat":
                return new HeartbeatHandler();
            case "server_download_manager":
                return new DownloadHandler();
            case "server_run_background_invisible":
                return new RunInvisibleHandler();
            case "server_get_version":
                return new CoreVersionHandler();
            case "server_report_game_info":
                return new ReportGameInfoHandler();
            case "server_report_data":
                return new ReportDataHandler();
            case "server_notice_pay_pull_up":
                return new PayPullUpHandler();
            case "server_notice_pay_finish":
                return new PayFinishHandler();
            case "server_show_game_exit_dialog":
                return new ExitDialogHandler();
            case "server_show_game_over_dialog":
                return new GameOverDialogHandler();
        }
    }

    @Override // com.hihonor.gamecenter.gamesdk.common.framework.Interceptor
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) {
        Response response;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.getRequest();
        if (request == null) {
            return new Response(null, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "request is null"), null, null, 12, null);
        }
        // Only a RequestWithSession is accepted. That wrapper is what ConnectInterceptor passes to
        // chain.proceed, so this interceptor only works behind it in the chain.
        if (!(request instanceof RequestWithSession)) {
            return new Response(null, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID, "request is not RequestWithSession"), null, null, 12, null);
        }
        RequestHandler createHandler = createHandler(request.getMessage().getMessageType());
        // An unknown type and a handler that returns null both get the same "Not handler" error
        // with the request attached, so callers cannot tell the two cases apart.
        if (createHandler == null || (response = createHandler.handle((RequestWithSession) request)) == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISABLED, "Not handler"), null, null, 12, null);
        }
        return response;
    }
}
