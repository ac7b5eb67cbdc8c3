/*
 * Reads a MessageStringBean from the request body under "msg_body_data" and stores its message as
 * the token in SdkConfig, then replies with success. A missing body, or one of another type, gets
 * a parse-error response and leaves the token unchanged.
 */
package app.activity.handler;

import android.os.Parcelable;

import sdk.helper.SdkConfig;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class ExitDialogInitDataHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");

        MessageUtil util = MessageUtil.INSTANCE;
        // The body's class loader must be able to load the SDK's Parcelable classes; otherwise
        // getParcelable cannot rebuild MessageStringBean.
        request.getMessage().getBody().setClassLoader(util.getClass().getClassLoader());

        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        // A value of any other type is turned into null, so it takes the same error path as an
        // absent one.
        if (!(parcelable instanceof MessageStringBean)) {
            parcelable = null;
        }

        MessageStringBean bean = (MessageStringBean) parcelable;
        if (bean == null) {
            return new Response(
                    request,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("exit game dialog init data"),
                    null,
                    8,
                    null
            );
        }

        SdkConfig config = SdkConfig.INSTANCE;
        // Each call overwrites the stored token; the log line reads it back together with
        // getEnabled.
        config.setToken(bean.getMessage());
        SDKLog.INSTANCE.d(
                "ExitDialogInitDataHandler",
                "exitDialogData=" +
                        config.getToken() +
                        ",isLogin=" +
                        config.getEnabled()
        );
        return new Response(
                request,
                ApiException.Companion.getSUCCESS_RESULT(),
                new MessageStringBean("exit game data"),
                null,
                8,
                null
        );
    }
}
