package app.context;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 应用全局 Context 持有器。
 *
 * 统一收口全局 Context 的访问入口。
 */
public final class AppContext {
    @NotNull
    public static final AppContext INSTANCE = new AppContext();

    public static Context appContext;

    private AppContext() {

    }

    /**
     * 获取已初始化的全局 Context，未初始化时抛出异常。
     *
     * @return 已保存的 Context
     */
    @NotNull
    public final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sAppContext");
        }
        return context;
    }

    public final void setAppContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        appContext = context;
    }

    /**
     * 用传入的 Context 初始化 SDK 的全局 Context。
     *
     * @param context 要保存的 Context
     */
    public final void initialize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        setAppContext(context);
    }
}
