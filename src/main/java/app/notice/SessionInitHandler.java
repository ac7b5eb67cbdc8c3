/*
 * Copies client and SDK identity fields from a message header into the session, then lets a
 * subclass build the reply through buildResponse. Setters run with guards: the open id and token
 * are skipped while an init runs, the four init flags are taken only from server_init messages
 * outside an init, and extended data only from other message types. Every message also triggers
 * the session's cached-event report before the response is built.
 */
package app.notice;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class SessionInitHandler implements RequestHandler {

    @Override
    @NotNull
    public Response handle(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Absent keys fall back to "", "0" for window mode, or false, and the unguarded setters
        // below still write them, so a header lacking a key overwrites the session's earlier
        // value.
        String clientPackageName = request.getMessage().getHeader().getString("client_package_name", "");
        String clientVersionName = request.getMessage().getHeader().getString("client_version_name", "");
        String clientVersionCode = request.getMessage().getHeader().getString("client_version_code", "");
        String gameSdkToken = request.getMessage().getHeader().getString("game_sdk_token", "");
        String gameSdkOpenId = request.getMessage().getHeader().getString("game_sdk_openid", "");
        boolean welcomeHasFinished =
                request.getMessage().getHeader().getBoolean("welcome_has_finished", false);
        boolean isFirstInit = request.getMessage().getHeader().getBoolean("isFirstInit", false);
        boolean hasNotifyFinished =
                request.getMessage().getHeader().getBoolean("hasNotifyFinished", false);
        boolean isGameUpdateCanceled =
                request.getMessage().getHeader().getBoolean("isGameUpdateCanceled", false);
        String gameSdkVersionName = request.getMessage().getHeader().getString("game_sdk_version_name", "");
        String gameSdkVersionCode = request.getMessage().getHeader().getString("game_sdk_version_code", "");
        boolean gameSdkUserClickInit =
                request.getMessage().getHeader().getBoolean("game_sdk_user_click_init", false);
        String sdkReportDataSessionId =
                request.getMessage().getHeader().getString("sdk_report_data_session_id", "");
        String sdkReportDataUnionId =
                request.getMessage().getHeader().getString("sdk_report_data_union_id", "");
        String sdkActivityWindowMode =
                request.getMessage().getHeader().getString("sdk_activity_window_mode", "0");
        String extendedData = request.getMessage().getHeader().getString("extended_data", "");
        // Like the init flags below, the identity is not taken while an init runs: the SDK's messages then carry its
        // stored (still empty) token, which emptied the one the Login step set (init failed 307003).
        if (!request.getSession().getCallbackManager().getInitializing().get()) {
            request.getSession().setOpenId(gameSdkOpenId);
            request.getSession().setToken(gameSdkToken);
        }
        request.getSession().setUnionId(sdkReportDataUnionId);
        request.getSession().setSdkVersionName(gameSdkVersionName);
        request.getSession().setSdkVersionCode(gameSdkVersionCode);
        request.getSession().setClientPackageName(clientPackageName);
        request.getSession().setClientVersionName(clientVersionName);
        request.getSession().setClientVersionCode(clientVersionCode);
        request.getSession().setWindowMode(sdkActivityWindowMode);
        // Other message types never touch these four flags, so their false defaults can't reset
        // what a server_init set.
        if (Intrinsics.areEqual(request.getMessage().getMessageType(), "server_init")
                && !request.getSession().getCallbackManager().getInitializing().get()) {
            request.getSession().setWelcomeHasFinished(welcomeHasFinished);
            request.getSession().setFirstInit(isFirstInit);
            request.getSession().setHasNotifyFinished(hasNotifyFinished);
            request.getSession().setGameUpdateCanceled(isGameUpdateCanceled);
        }
        request.getSession().setUserClickInit(gameSdkUserClickInit);
        request.getSession().setReportSessionId(sdkReportDataSessionId);
        // Runs for every message, after the session fields are written.
        request.getSession().getNotificationHandler().reportCacheEvent();
        // server_init leaves extended data untouched; any other type overwrites it, with "" when
        // the header lacks the key.
        if (!Intrinsics.areEqual(request.getMessage().getMessageType(), "server_init")) {
            request.getSession().setExtendedData(extendedData);
        }
        // Called last, so the subclass sees the session already updated.
        return buildResponse(request);
    }

    /**
     * Subclass hook whose Response handle returns unchanged.
     */
    @NotNull
    public abstract Response buildResponse(@NotNull RequestWithSession request);
}
