/*
 * Records how many lines a dialog title takes once it has been laid out. On a landscape phone with
 * a title of two or more lines, it also passes the title's measured height back so the dialog can
 * raise its scroll limit.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.sdk.api.util.DeviceUtils;

public final class LineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView textView;
    final PermissionDescDialog dialog;

    LineCountListener(TextView textView, PermissionDescDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the work run once for each registration, even though global
        // layout fires repeatedly.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PermissionDescDialog.storeLineCount(this.dialog, this.textView.getLineCount());
        if (PermissionDescDialog.lineCountOf(this.dialog) >= 2 && PermissionDescDialog.configurationOf(this.dialog).orientation == 2 && !DeviceUtils.INSTANCE.isTabletDevice()) {
            PermissionDescDialog.applyScrollHeight(this.dialog, (float) this.textView.getMeasuredHeight());
        }
    }
}
