/*
 * Forwards an analytics event from the caller to the session's notification handler for immediate
 * reporting, then replies synchronously with success. A body that is not an EventBean gets a parse
 * error and nothing is reported.
 */
package app.notice;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public final class ReportDataHandler extends SessionInitHandler {
    @NotNull
    private final String tag = "ReportDataHandler";

    @Override // app.notice.SessionInitHandler
    @NotNull
    public Response buildResponse(@NotNull RequestWithSession requestWithSession) {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The class loader must be set before getParcelable so that the EventBean class can be
        // unmarshalled.
        requestWithSession.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = requestWithSession.getMessage().getBody().getParcelable("msg_body_data");
        EventBean eventBean = (EventBean) (parcelable instanceof EventBean ? parcelable : null);
        if (eventBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            return new Response(requestWithSession, generateApiException, new MessageStringBean("report data"), null, 8, null);
        }
        // The reply does not wait on any result from reportEventNow; success is returned as soon
        // as the call returns.
        requestWithSession.getSession().getNotificationHandler().reportEventNow(eventBean.getEventId(), eventBean.getEventMap(), eventBean.getAlsoReportToMaintenance());
        return new Response(requestWithSession, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("report data"), null, 8, null);
    }
}
