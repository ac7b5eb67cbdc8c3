/*
 * Keeps one process-wide Context in a static field so code without a Context of its own, such as
 * RemoteToast, can reach it. init or setAppContext must run before getAppContext.
 */
package app.activity;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppContextHolder {
    public static Context appContext;

    @NotNull
    public static final AppContextHolder instance = new AppContextHolder();

    /** The same holder under the names its callers use. */
    @NotNull
    public static final AppContextHolder INSTANCE = instance, Companion = instance;

    private AppContextHolder() {
    }

    @NotNull
    public final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sAppContext");
        return null;
    }

    public final void init(@NotNull Context context) {
        // Stores the given context as is; SdkInitializer passes the application context here.
        Intrinsics.checkNotNullParameter(context, "context");
        setAppContext(context);
    }

    public final void setAppContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        appContext = context;
    }
}
