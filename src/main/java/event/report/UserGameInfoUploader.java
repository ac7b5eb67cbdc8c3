/*
 * Sends the stored user game info to the server through the session's broadcast helper and passes
 * the result to a ReportCallback. A caller builds the uploader once with a session, a body and a
 * callback, then calls upload; each call builds a fresh request from the same body. The listener
 * turns any successful reply into a bare onSuccess and forwards only the code and message of an
 * error.
 */
package event.report;

import app.sdk.util.ResponseListener;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.UserGameInfoReq;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 用于上报用户游戏信息的类。
 *
 * 此类负责将用户游戏信息上报至服务端，并通过回调接口告知上报结果。
 *
 */
public final class UserGameInfoUploader {

    /**
     * 用于处理用户游戏信息上报结果的回调接口。
     */
    @NotNull
    private final ReportCallback callback;

    /**
     * 会话对象，用于管理与数据传输相关的操作。
     */
    @NotNull
    private final Session session;

    /**
     * 包含用户游戏信息的请求体。
     */
    @NotNull
    private final UserGameInfoBean userGameInfoPostBody;

    /**
     * 构造用户游戏信息上报器。
     *
     * @param session            会话对象，用于数据传输。
     * @param userGameInfoPostBody 包含用户游戏信息的请求体。
     * @param callback            处理上报结果的回调接口。
     */
    public UserGameInfoUploader(
            @NotNull Session session,
            @NotNull UserGameInfoBean userGameInfoPostBody,
            @NotNull ReportCallback callback) {
        // Each check throws before any field is assigned, so a constructed uploader always holds
        // three non-null references.
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(userGameInfoPostBody, "userGameInfoPostBody");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.session = session;
        this.userGameInfoPostBody = userGameInfoPostBody;
        this.callback = callback;
    }

    /**
     * 启动用户游戏信息的上报过程。
     */
    public final void upload() {
        // The request is built from the stored body on every call, and the outcome comes back
        // through the listener rather than through a return value.
        this.session.getBroadcastHelper().queryUserGameInfo(
                UserGameInfoReq.Companion.generateUserGameInfoReq(this.userGameInfoPostBody),
                new ResponseListener<BaseRespBean>() {
                    @Override
                    public void onSuccess(@NotNull BaseRespBean t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        // The response object is checked for null and otherwise ignored; its
                        // content does not reach the caller.
                        UserGameInfoUploader.getCallback(UserGameInfoUploader.this).onSuccess();
                    }

                    @Override
                    public void onError(int code, @NotNull String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        // The error code and message pass through unchanged to the caller's
                        // ReportCallback.
                        UserGameInfoUploader.getCallback(UserGameInfoUploader.this)
                                .onFailure(code, message);
                    }
                });
    }

    // 访问外部类私有字段的方法。
    public static final ReportCallback getCallback(UserGameInfoUploader uploader) {
        return uploader.callback;
    }
}
