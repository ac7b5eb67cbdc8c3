/*
 * Unpacks an init request's bundle body into an InitParamsFallbackBean and passes it, with the
 * request and callback, to the session's callback manager. A body that does not yield that bean is
 * answered at once with a parse error, and the session is left untouched.
 */
package app.init;

import android.os.Parcelable;

import app.notice.BlockingRequest;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 初始化入口处理器。
 *
 * 将跨进程请求里的参数解包后交给 `InitManager` 启动初始化链路，并保存当前请求的回调上下文。
 */
public final class InitHandler extends BlockingRequest {
    /**
     * 分派初始化请求。
     *
     * @param request 当前请求及其会话
     * @param callback 结果回调
     */
    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.d("sdkInit", "InitHandler");
        // A bundle needs a class loader that can see custom Parcelable classes before it can
        // unparcel them, so this must run before getParcelable below.
        request.getMessage().getBody().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        InitParamsFallbackBean params = null;
        // A missing key gives null and a wrong type fails this check, so both end up in the error
        // branch.
        if (parcelable instanceof InitParamsFallbackBean) {
            params = (InitParamsFallbackBean) parcelable;
        }
        if (params == null) {
            // The error response carries the original request, so the caller can match it, and a
            // fixed message bean.
            callback.onResponse(
                    new Response(request,
                            ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                            new MessageStringBean("json init message"), null));
            return;
        }
        sDKLog.d("sdkInit", "InitHandler appid -> " + params.getAppId());
        // The callback is not invoked on this path; it is handed on, and the answer arrives later
        // from the init flow.
        request.getSession().getCallbackManager().init(params, request, callback);
    }
}
