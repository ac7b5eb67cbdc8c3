/*
 * Tells whether the layout direction of a context's current configuration is right-to-left. When
 * no context is given it falls back to the application context from AppContext, and INSTANCE is
 * the one shared instance.
 */
package com.hihonor.gamecenter.fallback.core.dialog.scroll;

import android.content.Context;

import app.context.AppContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayoutDirectionUtils {
    @NotNull
    public static final LayoutDirectionUtils INSTANCE = new LayoutDirectionUtils();

    private LayoutDirectionUtils() {
    }

    /**
     * 判断是否是rtl模式
     */
    public final boolean isRtl() {
        return isRtlWithContext(AppContext.INSTANCE.getAppContext());
    }

    /**
     * 判断是否是rtl模式
     */
    public final boolean isRtlWithContext(@Nullable Context context) {
        if (context == null) {
            context = AppContext.INSTANCE.getAppContext();
        }
        // A configuration layout direction of 1 is right-to-left and 0 is left-to-right.
        return 1 == context.getResources().getConfiguration().getLayoutDirection();
    }
}
