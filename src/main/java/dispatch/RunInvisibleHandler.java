/*
 * Handles the request to move the SDK to the background. It reads a RunInvisibleBean from the
 * message body and calls the session's finishAll with the bean's finish-all flag. It then echoes
 * that flag back in a RunInvisibleResultBean.
 */
package dispatch;

import android.os.Parcelable;

import app.notice.SessionInitHandler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RunInvisibleHandler extends SessionInitHandler {
    @Override // app.notice.SessionInitHandler
    @NotNull
    public Response buildResponse(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // A Bundle needs a class loader that can see the bean's class before getParcelable can
        // rebuild it; the loader of MessageUtil's class is used here.
        request.getMessage().getBody().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        RunInvisibleBean runInvisibleBean = null;
        if (parcelable instanceof RunInvisibleBean) {
            runInvisibleBean = (RunInvisibleBean) parcelable;
        }
        // A missing body entry, or a parcelable of another type, yields a parse-body error
        // response instead of an exception, and finishAll is not called.
        if (runInvisibleBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("sdk to background"), null, 8, null);
        }
        request.getSession().finishAll(runInvisibleBean.isFinishAll(), 1);
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new RunInvisibleResultBean(runInvisibleBean.isFinishAll()), null, 8, null);
    }
}
