/*
 * Wraps one Retrofit Call, sends it asynchronously, and turns every outcome into exactly one
 * ResponseListener callback. Network or transport failures go to onError with a fixed SDK error
 * code. An HTTP 2xx reply with no error body is checked further: only a non-null BaseRespBean
 * whose isSuccess() is true reaches onSuccess. Any other body, or a non-2xx status, is reported
 * through onError with either the bean's own error code or the HTTP status.
 */
package app.sdk.util;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 执行网络请求并处理响应的工具类。
 *
 * <p> 示例用法：</p>
 * <pre>{@code
 * CallExecutor<BaseRespBean> executor = new CallExecutor<>(call);
 * executor.execute(new ResponseListener<BaseRespBean>() {
 *     @Override
 *     public void onSuccess(BaseRespBean data) {
 *         // 处理成功响应的逻辑
 *         System.out.println("成功: " + data);
 *     }
 *
 *     @Override
 *     public void onError(int errCode, String errMsg) {
 *         // 处理错误响应的逻辑
 *         System.out.println("错误: " + errCode + " - " + errMsg);
 *     }
 * });
 * }</pre>
 *
 * @param <T> 请求响应的类型。
 *
 * @see #execute(ResponseListener)
 * @see ResponseListener#onSuccess(Object)
 * @see ResponseListener#onError(int, String)
 */
public final class CallExecutor<T> {
    /**
     * A Retrofit Call can be enqueued only once, so execute should be called at most once per
     * CallExecutor.
     */
    private final Call<T> call;
    private final String tag = "response";

    /**
     * 构造 CallExecutor 实例。
     *
     * @param call 请求调用对象。
     *
     */
    public CallExecutor(@NotNull Call<T> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.call = call;
    }

    /**
     * 执行请求的方法，注册回调以处理响应结果。
     *
     * @param listener 响应监听器。
     */
    public final void execute(@NotNull ResponseListener<T> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Returns at once; the listener is invoked later from Retrofit's callback, not on the
        // caller's stack.
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                String errorMsg = t.getMessage();
                // Throwable.getMessage() may be null, but onError needs a non-null message, so a
                // fixed text stands in.
                if (errorMsg == null) {
                    errorMsg = "error message is null";
                }
                SDKLog.INSTANCE.i(CallExecutor.this.tag, "error:" + errorMsg);
                // Every transport failure shares this one code, so callers can tell a timeout from
                // a refused connection only by the message.
                listener.onError(ErrorCode.ACCESS_SERVER_RETURN_ERROR.getCode(), errorMsg);
            }

            @Override
            public void onResponse(@NotNull Call<T> call, @NotNull Response<T> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Both checks must pass for the body path; otherwise control falls to the
                // status-code branch below.
                if (response.isSuccessful() && response.errorBody() == null) {
                    T body = response.body();
                    if (body != null) {
                        // T must be a BaseRespBean subtype to ever reach onSuccess; a 200 reply
                        // with another body type becomes onError(200, "not BaseRespBean").
                        if (body instanceof BaseRespBean) {
                            if (((BaseRespBean) body).isSuccess()) {
                                SDKLog.INSTANCE.d(CallExecutor.this.tag, String.valueOf(body));
                                listener.onSuccess(body);
                            } else {
                                ResponseListener<T> responseListener = listener;
                                BaseRespBean baseRespBean = (BaseRespBean) body;
                                String errorMessage = baseRespBean.getErrorMessage();
                                // The server's business error code is passed on here, not the HTTP
                                // status, which is 2xx on this path.
                                responseListener.onError(baseRespBean.getErrorCode(), errorMessage);
                            }
                        } else {
                            listener.onError(response.code(), "not BaseRespBean");
                        }
                    } else {
                        // For example, a 204 reply with an empty body gives onError(204, "response
                        // is null").
                        listener.onError(response.code(), "response is null");
                    }
                    // Without this return the status-code branch would also run and the listener
                    // would get two callbacks.
                    return;
                }
                // Non-2xx replies end here; a 500 reply, for instance, becomes onError(500,
                // message).
                SDKLog.INSTANCE.d(CallExecutor.this.tag, "error code:" + response.code() + " message:" + response.message());
                ResponseListener<T> responseListener2 = listener;
                int code = response.code();
                String message = response.message();
                Intrinsics.checkNotNullExpressionValue(message, "message(...)");
                responseListener2.onError(code, message);
            }
        });
    }
}
