/*
 * A context wrapper that passes every Resources lookup through OsInfoUtil.applyDefaultFontScale.
 * DialogTaskQueue wraps the application context in it for overlay dialogs.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import app.sdk.api.util.OsInfoUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FontScaleContextWrapper extends ContextWrapper {
    public FontScaleContextWrapper(@NotNull Context base) {
        super(base);
        Intrinsics.checkNotNullParameter(base, "context");
    }

    @Override
    @NotNull
    public Resources getResources() {
        // The font scale is applied on each call; the result is not cached.
        Resources resources = OsInfoUtil.applyDefaultFontScale(super.getResources());
        Intrinsics.checkNotNullExpressionValue(resources, "setDefaultFontDisplay(...)");
        return resources;
    }
}
