/*
 * A FloatDialogListener whose three callbacks do nothing, for places such as ToastIntercept that
 * need a listener but handle no dialog events.
 */
package login.intercept;

import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;

import org.jetbrains.annotations.Nullable;

public final class NoOpDialogListener implements FloatDialogListener {
    NoOpDialogListener() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onError(int i2, @Nullable String str) {
    }

    @Override
    public void onStateChanged(boolean z) {
    }
}
