/*
 * Handles a pay-finish notice: it reads a NoticePayFinishBean from the message body, hands the
 * request and callback to ZalriVelAndHintFetcher, and reports the payment through the session's
 * notification handler unless the bean shows a plugin success with no amounts. A body without the
 * bean gets an immediate parse-error response; on the bean path dispatch never answers the
 * callback itself.
 */
package app.notice;

import android.os.Parcelable;

import app.zalrivel.ZalriVelAndHintFetcher;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PayFinishHandler extends BlockingRequest {

    @NotNull
    private final String tag = "PayFinishHandler";

    @Override
    public void dispatch(@NotNull RequestWithSession request,
                         @NotNull BlockingRequest.Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Android unparcels the body with this loader, so it must be set before getParcelable for
        // the bean class to resolve.
        ClassLoader loader = MessageUtil.INSTANCE.getClass().getClassLoader();
        request.getMessage().getBody().setClassLoader(loader);
        Parcelable parcelableExtra
                = request.getMessage().getBody().getParcelable("msg_body_data");
        // A missing key and a value of another type both become null and take the error branch.
        NoticePayFinishBean noticePayFinishBean
                = parcelableExtra instanceof NoticePayFinishBean ? (NoticePayFinishBean) parcelableExtra : null;
        if (noticePayFinishBean != null) {
            ZalriVelAndHintFetcher fetcher = new ZalriVelAndHintFetcher(request, callback);
            // Started before the report decision, so the fetcher runs whether or not a report
            // follows.
            fetcher.startQuickZalriVelHint(noticePayFinishBean);
            // The report is skipped only for error code exactly "0" with empty price and pay
            // money; e.g. "0" with price "6.00" is still reported.
            if (noticePayFinishBean.getErrorCode().length() > 0
                    && Intrinsics.areEqual(noticePayFinishBean.getErrorCode(), "0")
                    && noticePayFinishBean.getPrice().length() == 0
                    && noticePayFinishBean.getPayMoney().length() == 0) {
                SDKLog.INSTANCE.d(this.tag,
                        "plugin pay success not need report");
            } else {
                request.getSession().getNotificationHandler()
                        .reportPayResult(noticePayFinishBean.getErrorCode(),
                                noticePayFinishBean.getPrice(),
                                String.valueOf(noticePayFinishBean.getPayOrderNo()),
                                noticePayFinishBean.getPayMoney(),
                                noticePayFinishBean.getPurchaseTime());
            }
        } else {
            callback.onResponse(new Response(
                    request,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("notice pay finish fail"),
                    null, 8, null));
        }
    }
}
