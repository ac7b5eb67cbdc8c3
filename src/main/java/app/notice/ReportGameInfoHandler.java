/*
 * Uploads the player's game info carried in the message body, throttled by a limiter that all
 * instances share. The body must be a UserGameInfoBean; otherwise a parse error is returned. The
 * request then asks the limiter for a permit. If granted, a UserGameInfoUploader performs the
 * upload and a ReportGameInfoCallback turns its outcome into the response. If refused, the same
 * callback receives a frequent-calling failure at once.
 */
package app.notice;

import android.os.Parcelable;

import event.report.ReportCallback;
import event.report.UserGameInfoUploader;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ReportGameInfoHandler extends BlockingRequest {
    @NotNull
    public static final Companion companion = new Companion(null);
    @NotNull
    private static final CallLimiter frequencyLimiter = new CallLimiter(3000, 6, 3000);

    private final void reportGameInfo(RequestWithSession requestWithSession, UserGameInfoBean userGameInfoBean, ReportCallback reportCallback) {
        // A refused permit is answered through the failure path before any uploader is created,
        // and the refusal is logged at info level.
        if (!frequencyLimiter.tryAcquire()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            reportCallback.onFailure(errorCode.getCode(), errorCode.getMessage());
            SDKLog.INSTANCE.i("ReportGameInfo", "Do not call this method frequently");
            return;
        }
        new UserGameInfoUploader(requestWithSession.getSession(), userGameInfoBean, reportCallback).upload();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // app.notice.BlockingRequest
    public void dispatch(@NotNull RequestWithSession requestWithSession, @NotNull BlockingRequest.Callback2 callback) {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        requestWithSession.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = requestWithSession.getMessage().getBody().getParcelable("msg_body_data");
        UserGameInfoBean userGameInfoBean = (UserGameInfoBean) (parcelable instanceof UserGameInfoBean ? parcelable : null);
        if (userGameInfoBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            callback.onResponse(new Response(requestWithSession, generateApiException, new MessageStringBean("report gameInfo error"), null, 8, null));
            return;
        }
        // Wrapping the callback once here means that both a limiter refusal and the uploader's
        // outcome reach the client through a single path.
        reportGameInfo(requestWithSession, userGameInfoBean, new ReportGameInfoCallback(callback, requestWithSession));
    }
}
