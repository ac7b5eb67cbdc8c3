/*
 * Records the privacy dialog's title line count after its first layout and, for a multi-line title
 * on a landscape phone, enlarges the dialog's scroll view by the title's measured height.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.content.res.Configuration
import android.view.ViewTreeObserver
import android.widget.TextView

import app.sdk.api.util.DeviceUtils

class TitleLineListener : ViewTreeObserver.OnGlobalLayoutListener {
    private val view : TextView
    private val dialog : CnPrivacyUpdateDialog

    constructor(view: TextView, dialog : CnPrivacyUpdateDialog) : super() {
        this.view = view
        this.dialog = dialog
    }

    override fun onGlobalLayout() {
        // Unregistering first makes this run once per registration, not on every later layout
        // pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dialog.mTitleLineCount = view.lineCount
        // The same landscape phone condition as setScrollViewMaxHeight, checked here so a measured
        // height is passed only when it will be used.
        if (dialog.mTitleLineCount >= 2 && dialog.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isTabletDevice()) {
            val param = view.measuredHeight.toFloat()
            dialog.setScrollViewMaxHeight(param)
        }
    }
}
