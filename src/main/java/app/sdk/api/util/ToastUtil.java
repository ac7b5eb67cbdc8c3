/*
 * Shows short toasts using the application context, handing each Toast call to
 * AsyncExecutor.runOnMain so it can be called from any thread.
 */
package app.sdk.api.util;

import android.widget.Toast;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ToastUtil {

    @NotNull
    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    private static final void makeToast(String text) {
        Intrinsics.checkNotNullParameter(text, "$text");
        Toast.makeText(AppContext.INSTANCE.getAppContext(), text, 0).show();
    }

    /**
     * Resolves resId on the calling thread before posting. An unknown ID makes getString throw
     * Resources.NotFoundException, so the null check never skips a missing resource.
     */
    public final void showToast(int resId) {
        String string = AppContext.INSTANCE.getAppContext().getResources().getString(resId);
        if (string != null) {
            INSTANCE.postToast(string);
        }
    }

    public final void postToast(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        AsyncExecutor.runOnMain(() -> ToastUtil.makeToast(text));
    }
}
