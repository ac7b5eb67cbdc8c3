/*
 * Records that a payment screen was pulled up and replies synchronously. The body must hold a
 * PayPullUpBean; when its error code is "80015", a toast also tells the user that paying needs a
 * login. The event goes to the session's notification handler only if at least one of the two
 * order-intent strings is non-empty; otherwise it is only logged. Both of those paths return
 * success, and only an unreadable body gets a parse error.
 */
package app.notice;

import android.os.Parcelable;
import android.text.TextUtils;

import app.ui.styleables.ResourceIdsString;
import app.resource.ResourceIdResolver;
import app.context.ApiManager;
import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class PayPullUpHandler extends SessionInitHandler {
    @NotNull
    private final String tag = "PayPullUpHandler";

    @Override // app.notice.SessionInitHandler
    @NotNull
    public Response buildResponse(@NotNull RequestWithSession requestWithSession) {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        requestWithSession.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = requestWithSession.getMessage().getBody().getParcelable("msg_body_data");
        PayPullUpBean payPullUpBean = (PayPullUpBean) (parcelable instanceof PayPullUpBean ? parcelable : null);
        if (payPullUpBean != null) {
            // TextUtils.equals accepts a null error code and returns false, which simply skips the
            // toast.
            if (TextUtils.equals("80015", payPullUpBean.getErrorCode())) {
                AppContext appContext = AppContext.INSTANCE;
                // The toast text is resolved by resource name and id through ResourceIdResolver.
                // After the toast is shown, processing continues to the report check rather than
                // returning.
                ApiManager.showToastDefault(requestWithSession.getSession().getServiceBridge(), new ToastBean(0, null, appContext.getAppContext().getResources().getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(), "game_sdk_no_pay_by_no_login", ResourceIdsString.game_sdk_no_pay_by_no_login))), null, 2, null);
            }
            // z stays true unless both request strings are null or empty. For example, an empty
            // first string with a non-empty priced string still reports.
            boolean z = true;
            CharSequence productOrderIntentReq = payPullUpBean.getProductOrderIntentReq();
            if ((productOrderIntentReq == null || productOrderIntentReq.length() == 0)) {
                CharSequence productOrderIntentWithPriceReq = payPullUpBean.getProductOrderIntentWithPriceReq();
                if (productOrderIntentWithPriceReq == null || productOrderIntentWithPriceReq.length() == 0) {
                    z = false;
                }
            }
            if (z) {
                // Both strings are passed as they are, so either one may be null or empty at this
                // point.
                requestWithSession.getSession().getNotificationHandler().reportPaymentPullUp(payPullUpBean.getErrorCode(), payPullUpBean.getFrom(), payPullUpBean.getProductOrderIntentReq(), payPullUpBean.getProductOrderIntentWithPriceReq());
            } else {
                SDKLog.INSTANCE.d(this.tag, "plugin not need report");
            }
        } else {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            return new Response(requestWithSession, generateApiException, new MessageStringBean("notice pay pull up fail"), null, 8, null);
        }
        return new Response(requestWithSession, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("notice pay pull up"), null, 8, null);
    }
}
