/*
 * Parses a ToastBean from the request body and shows it on the main thread. Type 1 shows its
 * RemoteViews through RemoteToast on the application context; type 0 shows its text through
 * ToastHelper. Other types, or a missing view or text, show nothing. handle returns success as
 * soon as the work is posted, before anything appears; only an unparsable body gets an error
 * response.
 */
package app.activity.handler;

import android.os.Parcelable;
import android.widget.RemoteViews;

import app.activity.AppContextHolder;
import app.activity.RemoteToast;
import app.download.MainThreadHelper;
import sdk.helper.ToastHelper;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public final class ShowToastHandler implements RequestHandler {
    /**
     * Runs on the main thread via the Runnable posted in handle.
     */
    private static final void showToast(
            ToastBean toastBean
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toastBean, "$bean");
        // Type 1 always returns here, with or without a view, so a type 1 bean never reaches the
        // text path even if it carries content.
        if (toastBean.getToastType() == 1) {
            RemoteViews remoteView = toastBean.getRemoteView();
            if (remoteView != null) {
                new RemoteToast(AppContextHolder.instance.getAppContext()).show(remoteView);
                return;
            }

            return;
        }
        // Type 0 with null content, and any type other than 0 or 1, show nothing.
        if (toastBean.getToastType() == 0) {
            String content = toastBean.getContent();
            if (content != null) {
                ToastHelper.INSTANCE.show(content);
            }
        }
    }

    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil util = MessageUtil.INSTANCE;
        request.getMessage().getBody().setClassLoader(util.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        if (!(parcelable instanceof ToastBean)) {
            parcelable = null;
        }
        ToastBean toastBean = (ToastBean) parcelable;
        if (toastBean == null) {
            return new Response(
                    request,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("Failed showToast"),
                    null,
                    8,
                    null
            );
        }
        // Toasts are shown on the main thread; posting also means the response never waits for, or
        // reflects, the display.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                ShowToastHandler.showToast(toastBean);
            }
        });
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Success showToast"), null, 8, null);
    }
}
