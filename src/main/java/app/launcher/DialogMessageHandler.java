/*
 * Turns a dialog request into a launch of the activity it names. The DialogActivityBean in the
 * message body supplies the package, activity name and task queue key to a new ActivityLauncher.
 * The response always carries "starting activity", with either a success result or a
 * parse-message-body error when the bean is absent.
 */
package app.launcher;

import android.os.Parcelable;

import app.activity.handler.RequestHandler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DialogMessageHandler implements RequestHandler {
    @Override // app.activity.handler.RequestHandler
    @NotNull
    public Response handle(@NotNull Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        // Setting the class loader before getParcelable lets the Bundle find the parcelable class
        // while unmarshalling.
        request.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        // A missing key and a parcelable of another type both become null and take the error path.
        if (!(parcelable instanceof DialogActivityBean)) {
            parcelable = null;
        }
        DialogActivityBean dialogActivityBean = (DialogActivityBean) parcelable;
        if (dialogActivityBean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("starting activity"), null, 8, null);
        }
        // Success is returned right after launch, which leaves the start to the visibility
        // callback, so it does not confirm the activity opened.
        new ActivityLauncher(dialogActivityBean.getPackageName(), dialogActivityBean.getActivityName(), dialogActivityBean.getTaskQueueKey()).launch();
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("starting activity"), null, 8, null);
    }
}
