/*
 * Shows a short toast using the application context, posting the work through MainThreadHelper so
 * that callers on any thread can use it.
 */
package sdk.helper;

import android.widget.Toast;

import app.activity.AppContextHolder;
import app.download.MainThreadHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ToastHelper {
    @NotNull
    public static final ToastHelper INSTANCE;
    
    private ToastHelper() {
        super();
    }
    
    private static final void showToast(final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "$text");
        // Duration 0 is Toast.LENGTH_SHORT; Toast needs a thread with a Looper, which the main
        // thread provides.
        Toast.makeText(AppContextHolder.instance.getAppContext(), (CharSequence)s, 0).show();
    }
    
    public final void show(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "text");
        MainThreadHelper.runOnMainThread(() -> showToast(s));
    }
    
    static {
        INSTANCE = new ToastHelper();
    }
}
