/*
 * Handles download start and cancel requests by unpacking a StartDownloadBean from the message
 * body. Callers in this same process are routed to
 * api.fallback.UpdateClientManager.onDownloadState, and others to
 * app.update.client.UpdateClientManager.handleDownloadState. There, download_start enqueues a
 * download and download_cancel cancels the tracked task.
 */
package app.update.client.handler;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;

import app.activity.handler.RequestHandler;
import app.update.client.UpdateClientManager;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StartDownloadRequestHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        Bundle bundle = request.getMessage().getBody();
        // Needed before getParcelable so the bundle can rebuild the StartDownloadBean class.
        bundle.setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = bundle.getParcelable("msg_body_data");
        Object ret = null;
        if (parcelable instanceof StartDownloadBean) {
            ret = parcelable;
        }
        StartDownloadBean startDownloadBean = (StartDownloadBean) ret;
        // Reached when the key is absent or holds another Parcelable type; nothing is started or
        // cancelled.
        if (startDownloadBean == null) {
            return new Response(request,
                                ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                                new MessageStringBean("Start Download"),
                                null,
                                8,
                                null);
        }
        // Matching process ids mean the request came from this app's own process.
        boolean isSelf = request.getCallingPid() == Process.myPid();
        if (isSelf) {
            api.fallback.UpdateClientManager.INSTANCE.onDownloadState(startDownloadBean);
        } else {
            UpdateClientManager.INSTANCE.handleDownloadState(startDownloadBean);
        }
        // Success is returned for any state string, including ones handleDownloadState ignores. On
        // the other-process path, progress and results reach the caller later through
        // DownloadListenerImpl's reports.
        return new Response(request,
                            ApiException.Companion.getSUCCESS_RESULT(),
                            new MessageStringBean("Start Download "), null, 8, null);
    }
}
