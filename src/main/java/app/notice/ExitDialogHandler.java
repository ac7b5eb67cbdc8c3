/*
 * Stores the exit-dialog data that a caller sends in the session, then hands the request to the
 * session's stats collector, which answers through the same callback. The message body carries a
 * JSON string wrapped in a MessageStringBean. A body that is not that bean gets a parse-error
 * response and the session is left untouched. JSON that cannot be parsed is replaced by an empty
 * ExitDataBean.
 */
package app.notice;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public final class ExitDialogHandler extends BlockingRequest {
    @Override // app.notice.BlockingRequest
    public void dispatch(@NotNull RequestWithSession requestWithSession, @NotNull BlockingRequest.Callback2 callback) {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // The body's class loader is set before the parcelable is read so that the bean class can
        // be unmarshalled from the Bundle.
        requestWithSession.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = requestWithSession.getMessage().getBody().getParcelable("msg_body_data");
        // The cast runs only when instanceof matches, so a missing key or a bean of another type
        // becomes null instead of throwing ClassCastException.
        MessageStringBean messageStringBean = (MessageStringBean) (parcelable instanceof MessageStringBean ? parcelable : null);
        if (messageStringBean == null) {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            callback.onResponse(new Response(requestWithSession, generateApiException, new MessageStringBean("exit game dialog create"), null, 8, null));
            return;
        }
        Session session = requestWithSession.getSession();
        ExitDataBean exitDataBean = (ExitDataBean) JsonUtil.INSTANCE.parse(messageStringBean.getMessage(), ExitDataBean.class);
        if (exitDataBean == null) {
            // With this fallback, setExitData always receives a non-null bean, even when parse
            // returned nothing.
            exitDataBean = new ExitDataBean();
        }
        session.setExitData(exitDataBean);
        requestWithSession.getSession().getStatsCollector().handle(requestWithSession, callback);
    }
}
