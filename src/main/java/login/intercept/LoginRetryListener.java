/*
 * Handles the confirmation dialog shown after a cancelled or not-logged-in sign-in. Confirming
 * restarts LoginIntercept's sign-in with the same chain link; cancelling asks the service bridge
 * to kill the process.
 */
package login.intercept;

import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;

/**
 * 登录重试确认监听器，处理取消或未登录后的重试逻辑
 */
public final class LoginRetryListener implements ConfirmListener {
    final LoginIntercept intercept;
    final Intercept.Next next;

    /**
     * @param intercept 登录拦截器实例
     * @param next 下一个拦截器链
     */
    LoginRetryListener(LoginIntercept intercept, Intercept.Next next) {
        this.intercept = intercept;
        this.next = next;
    }

    /**
     * 重试登录
     */
    @Override
    public void onConfirm() {
        LoginIntercept.requestLogin(intercept, next);
    }

    /**
     * 取消登录
     */
    @Override
    public void onCancel() {
        // Uses LoginIntercept's static session accessor because the listener holds only the
        // intercept.
        LoginIntercept.getSession(intercept).getServiceBridge().killProcessDelayed("0");
    }
}
