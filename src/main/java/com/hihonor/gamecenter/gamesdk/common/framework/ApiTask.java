/*
 * Wraps one outgoing Message2 with its success, failure and cancel callbacks, and turns the reply
 * it receives into a call of onSuccess or onFailure. BaseConnection.execute calls attachConnection
 * before sending the message. ConnectionResultCallback later calls complete, which takes the task
 * off the connection's in-flight queue. If the task is not marked canceled, complete then hands
 * the error and payload to dispatchResult.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对应业务交互的一次请求回包调用，对应一个唯一的result，用于收发包处理
 */
public class ApiTask<Result> {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * 请求消息体
     */
    @NotNull
    private final Message2 message;

    /**
     * 失败异常的回调
     */
    @NotNull
    private final Function1<ApiException, Unit> onFailure;

    /**
     * 取消的回调
     */
    @NotNull
    private final Function0<Unit> onCanceled;

    /**
     * 成功的回调
     */
    @NotNull
    private final Function1<Result, Unit> onSuccess;

    /**
     * 对应的请求连接
     */
    @Nullable
    private BaseConnection connection;

    /**
     * Read by complete: while true, a reply is logged and dropped instead of reaching any
     * callback.
     */
    private boolean canceled;

    /**
     * @param message 请求消息体
     */
    public ApiTask(@NotNull Message2 message, @NotNull Function1<? super ApiException, Unit> onFailure,
                   @NotNull Function0<Unit> onCanceled, @NotNull Function1<? super Result, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onCanceled, "onCanceled");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        this.message = message;
        // The unchecked casts narrow the wildcard function types so the fields can be invoked with
        // ApiException and Result; generics are erased, so the casts check nothing at runtime.
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
        this.onCanceled = onCanceled;
        this.onSuccess = (Function1<Result, Unit>) onSuccess;
    }

    // Default-argument constructor: bits 2 and 4 of the mask select the no-op failure and cancel callbacks.
    public ApiTask(Message2 message, Function1<? super ApiException, Unit> onFailure, Function0<Unit> onCanceled,
                   Function1<? super Result, Unit> onSuccess, int mask,
                   DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the caller's onCanceled and swaps onFailure for the shared no-op;
        // mask 6 replaces both; message and onSuccess always pass through.
        this(message, (mask & 2) != 0 ? DefaultOnFailure$1.INSTANCE : onFailure,
                (mask & 4) != 0 ? DefaultOnCanceled$1.INSTANCE : onCanceled, onSuccess);
    }

    @NotNull
    public Message2 getMessage() {
        return this.message;
    }

    /**
     * A nonzero error code goes to onFailure without looking at result. With code 0, a Bundle that
     * deliverBody can read goes to onSuccess. A non-Bundle result, or a Bundle with no body, falls
     * through to onFailure with the same code-0 exception.
     */
    public void dispatchResult(@NotNull ApiException apiException, @NotNull Object result) {

        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");

        if (apiException.getErrorCode() != 0) {
            onFailure.invoke(apiException);
            return;
        }

        if ((result instanceof Bundle) && deliverBody((Bundle) result)) {
            return;
        }

        onFailure.invoke(apiException);
    }

    /**
     * Returns true after handing the msg_body_data parcelable to onSuccess; returns false, calling
     * nothing, when that key is missing or null.
     */
    public boolean deliverBody(@NotNull Bundle bundle) {
        Parcelable parcelable;
        Intrinsics.checkNotNullParameter(bundle, "bundle");

        // From API 33 the typed getParcelable overload is used. Both branches first set this
        // class's loader so Parcelable classes of this library can be unmarshalled.
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.setClassLoader(ApiTask.class.getClassLoader());
            parcelable = bundle.getParcelable("msg_body_data", Parcelable.class);
        } else {
            bundle.setClassLoader(ApiTask.class.getClassLoader());
            parcelable = bundle.getParcelable("msg_body_data");
        }
        if (parcelable != null) {
            onSuccess.invoke((Result) parcelable);
            return true;
        }
        return false;
    }

    public final void complete(@NotNull ApiException apiException, @NotNull Object result) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        Intrinsics.checkNotNullParameter(result, "result");

        // The connection (null if never attached) is updated before any callback runs, so a
        // callback that checks getPendingTaskCount no longer counts this task as in flight.
        BaseConnection baseConnection = connection;
        if (baseConnection != null) {
            baseConnection.onTaskResolved(this);
        }

        if (!canceled) {
            dispatchResult(apiException, result);
        } else {
            Logger2.INSTANCE.error("ApiTask", "This Task has been canceled, uri:" + getMessage().getMessageType());
        }
    }

    public final void attachConnection(@NotNull BaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
