/*
 * Interceptor step that, when the session holds a non-empty access token, asks the dispatcher for
 * a sandbox error code. Without a token it continues the chain at once. A successful reply always
 * fails the session callback with the returned code and the message that getErrorMessage looks up,
 * and it never continues the chain. A failed request continues the chain instead. getErrorMessage
 * maps a fixed set of numeric code strings to messages and returns an empty string for any other
 * code.
 */
package login.intercept;

import android.text.TextUtils;

import app.config.DataListener;
import app.init.InitManager;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 强制签署消息弹窗逻辑
 */
public final class SbIntercept extends Intercept {
    public SbIntercept(@NotNull Session session) {
        super(session);
        this.session6 = session;
    }

    public static final Session getSession(SbIntercept intercept) {
        return intercept.session6;
    }

    /**
     * 请求接口：强制签署消息弹窗
     */
    private final void requestToken(Next next) {
        // Note which way the two outcomes go: any returned code, whatever its value, ends the step
        // through callbackManager.fail, while a failed request lets the chain go on.
        session6.getDispatcher().getSandboxErrorCode(new DataListener<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                // The reply is unboxed with intValue(), so the listener expects a non-null
                // Integer; next is not called on this path.
                handleCode(value.intValue());
            }

            @Override
            public void onFailure(int i2, @NotNull String str) {
                Intrinsics.checkNotNullParameter(str, "message");
                if (next != null) {
                    next.proceed();
                }
            }

            /**
             * 强制署名消息处理
             */
            public void handleCode(int i2) {
                InitManager callbackManager = session6.getCallbackManager();
                // The int is turned into its decimal string for the lookup; for example, 307002
                // becomes "307002" and finds its message. A code outside the table is sent with an
                // empty message.
                callbackManager.fail(i2, getErrorMessage(String.valueOf(i2)));
            }
        });
    }

    @Override
    public void execute() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "SBIntercept cancel");
        session6.startTime(true);
        session6.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        // TextUtils.isEmpty treats null and "" alike, so both of them skip the request and go
        // straight to next.
        if (!TextUtils.isEmpty(session6.getAccessToken())) {
            requestToken(next);
        } else if (next != null) {
            next.proceed();
        }
    }

    @NotNull
    private final Session session6;

    /**
     * A public lookup from a code string to its message; checkNotNullParameter rejects a null
     * code.
     */
    @NotNull
    public final String getErrorMessage(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "code");
        // A string switch: each case constant is the String.hashCode of the literal that the case
        // then checks with equals. A different string with the same hash fails equals, breaks out
        // of the switch and falls to the final return.
        switch (str.hashCode()) {
            case 46730168:
                if (!str.equals("10007")) {
                    break;
                } else {
                    return "初始化没有activity传入";
                }
            case 46730169:
                if (!str.equals("10008")) {
                    break;
                } else {
                    return "网络未连接";
                }
            case 46730170:
                if (!str.equals("10009")) {
                    break;
                } else {
                    return "SDK加载失败";
                }
            case 46730193:
                if (!str.equals("10011")) {
                    break;
                } else {
                    return "网络错误";
                }
            case 46730224:
                if (!str.equals("10021")) {
                    break;
                } else {
                    return "协议签署被拒绝";
                }
            case 1477323774:
                if (!str.equals("202002")) {
                    break;
                } else {
                    return "用户尚未授权给应用";
                }
            case 1506101879:
                if (!str.equals("307001")) {
                    break;
                } else {
                    return "Token无效";
                }
            case 1506101880:
                if (!str.equals("307002")) {
                    break;
                } else {
                    return "Token过期";
                }
            case 1506101881:
                if (!str.equals("307003")) {
                    break;
                } else {
                    return "登录状态无效";
                }
            case 1506101882:
                if (!str.equals("307004")) {
                    break;
                } else {
                    return "未成年防沉迷时间";
                }
            case 1506101883:
                if (!str.equals("307005")) {
                    break;
                } else {
                    return "公共接口返回错误";
                }
        }
        // Returned for any code not in the table, including a string that matches a case hash but
        // fails equals.
        return "";
    }
}
