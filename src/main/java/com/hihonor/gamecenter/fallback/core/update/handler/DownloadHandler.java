/*
 * Handles an incoming download-result message. It unpacks a DownLoadResultBean from the message
 * body, passes it to the session's download manager, and then answers the callback. The body's
 * class loader is set before reading so the parcelable can be unmarshalled. A missing or wrongly
 * typed payload produces a parse-error response instead, and the download manager is not called.
 * Each dispatch sends exactly one response through the callback.
 */
package com.hihonor.gamecenter.fallback.core.update.handler;

import android.os.Parcelable;

import app.notice.BlockingRequest;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DownloadHandler extends BlockingRequest {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public void dispatch(@NotNull RequestWithSession request,
        @NotNull BlockingRequest.Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog.INSTANCE.d("DownloadManagerHandler", "DownloadManagerHandler");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The bundle uses the class loader that loaded MessageUtil, so getParcelable can resolve
        // the SDK's parcelable classes when it unmarshals the bean.
        request.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable data = request.getMessage().getBody()
            .getParcelable("msg_body_data");
        // A parcelable of any other type is treated as absent, so the cast below cannot throw.
        if (!(data instanceof DownLoadResultBean)) {
            data = null;
        }
        DownLoadResultBean downLoadResultBean = (DownLoadResultBean) data;
        if (downLoadResultBean == null) {
            // The error response still carries the "download message" bean, so the caller can tell
            // which request failed to parse.
            callback.onResponse(
                new Response(request, ApiException.Companion.generateApiException(
                    ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("download message"),
                    null, 8, null));
            return;
        }
        DownLoadResultBean downLoadResult = downLoadResultBean;
        // Only a payload that parsed successfully reaches the download manager. The success
        // response is sent after the manager has been handed the result.
        request.getSession().getDownloadManager().onDownLoadResult(downLoadResult);
        callback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(),
            new MessageStringBean("download message")));
    }

    /**
     * Empty holder with no members. The public constructor that takes a DefaultConstructorMarker
     * only delegates to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
