/*
 * Shows a coupon banner dialog that pages through a list of coupon activities in a RecyclerView,
 * with a row of indicator dots and a cancel button. The nested builder creates the dialog from the
 * session, the activity list and a finish callback when its dialog task asks for one. onCreate
 * places the window, binds the CouponAdapter and reports the activity at position 0. Each later
 * page change reports that page's activity and moves the indicator. Cancel and back both end in
 * dismiss, which runs the dismiss callback after the dialog closes.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import app.resource.ResourceIdResolver
import app.sdk.api.util.DeviceUtils
import app.sdk.util.DeviceInfo2
import app.ui.styleables.DimenRes
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ViewIds
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.coupon.AdapterListener
import com.hihonor.gamecenter.fallback.core.dialog.coupon.CouponAdapter
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CouponBannerDialog(
    context: Context,
    private var session: Session,
    private val activityInfoList: ArrayList<QuickZalriVelHintResp.ActivityInfo>,
    private val dismissCallback: () -> Unit
): BaseDialog(context) {
    /**
     * Kept in a field so the cancel and back handlers can remove it from the decor view's tree
     * observer.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the indicator dots; it stays null if the layout has no such view, and then the
     * indicator calls are skipped.
     */
    var pointsLayout: LinearLayout? = null
        private set
    private var views: ArrayList<View> = arrayListOf()

    class CouponDialogBuilder(
        session: Session,
        private val activityInfoList: ArrayList<QuickZalriVelHintResp.ActivityInfo>,
        private val finishCallback: () -> Unit
    ): DialogTask<CouponBannerDialog>(session, 0, {}) {
        // context!! throws a NullPointerException if the task has no context when the dialog is
        // built.
        override fun newDialog(): CouponBannerDialog {
            return buildCouponDialog()
        }

        fun buildCouponDialog(): CouponBannerDialog {
            return CouponBannerDialog(
                context!!, session, activityInfoList, finishCallback
            )
        }
    }

    companion object {
    }

    /**
     * setCancelable(false) stops the default back handling from cancelling, but the onBackPressed
     * override below still dismisses.
     */
    init {
        views = arrayListOf()
        window?.setBackgroundDrawable(
                this.context.resources.getDrawable(ResourceIdResolver.getColorId(context, "game_sdk_transparent", DrawableRes.transparent))
        )
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val windowManager = window?.windowManager
        if (windowManager != null) {
            val config = configuration
            // A portrait phone gets a bottom sheet; landscape or any tablet gets a centred dialog.
            if (config.orientation != Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isTabletDevice()) {
                window?.setGravity(Gravity.BOTTOM)
            } else {
                window?.setGravity(Gravity.CENTER)
            }
        }
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(ResourceIdResolver.getLayoutId(context, "gcjoint_sdk_coupon_banner", LayoutRes.gcjoint_sdk_coupon_banner))
        val btnCancel = findViewById<Button>(ResourceIdResolver.getIdId(context, "btn_cancel", ViewIds.btnCancel))
        recyclerView = findViewById<RecyclerView>(ResourceIdResolver.getIdId(context, "recycler_view_banner", ViewIds.recycler_view_banner))
        pointsLayout = findViewById<LinearLayout>(ResourceIdResolver.getIdId(context, "view_banner_point", ViewIds.view_banner_point))
        setupRecyclerView()
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            onLayoutListener(btnCancel)
        }

        btnCancel?.setOnClickListener {
            onCancelClicked(it)
        }
        // The coupon-task event goes out once the banner is built, beside the per-coupon reports
        // of reportActivity.
        session.notificationHandler.reportTaskEvent()
    }

    private fun setupRecyclerView() {
        val adapter = CouponAdapter()
        adapter.setDarkMode(DeviceInfo2.isDarkMode())
        if (recyclerView != null) {
            adapter.bindRecyclerView(recyclerView!!)
        }
        adapter.setData(activityInfoList)
        // The first page is reported here directly instead of waiting for a page change.
        reportActivity(0)

        // Posting defers the dots until the RecyclerView has run its pending layout; if the view
        // is null, nothing is posted and the dots are never built.
        recyclerView?.post {
            initBannerAdapter(adapter)
        }

        adapter.setPageChangeListener(object: AdapterListener.OnPageChangeListener {
            override fun onPageChanged(totalCount: Int, position: Int) {
                reportActivity(position)
                if (pointsLayout != null) {
                    adapter.updateIndicators(position, pointsLayout!!)
                }
            }

            override fun firstViewisVisable(position: Int) {

            }
        })
    }

    private fun initBannerAdapter(adapter: CouponAdapter) {
        if (pointsLayout != null) {
            // For three activities this builds three dots and then highlights the first.
            adapter.setupIndicators(activityInfoList.size, pointsLayout!!)
            adapter.updateIndicators(0, pointsLayout!!)
        }
    }

    // Gives the cancel button its default height when it has not been measured yet
    private fun onLayoutListener(button: Button?) {
        // button!! throws if the layout has no cancel button; the height is set when either the
        // measured or the laid-out height is still 0.
        if (button!!.measuredHeight == 0 || button.height == 0) {
            val layoutParams = button.layoutParams
            layoutParams.height = context.resources.getDimensionPixelSize(ResourceIdResolver.getDimenId(context, "game_sdk_dialog_btn_height", DimenRes.game_sdk_dialog_btn_height))
            button.layoutParams = layoutParams
        }
    }

    private fun onCancelClicked(it: View?) {
        SDKLog.d("CouponDialog", "btnCancel")
        // The listener is removed before dismissing so it does not stay attached to the decor
        // view.
        if ( null != layoutListener &&  null != window && null != window!!.decorView ) {
            window!!.decorView.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // The callback runs on every call to dismiss, after the dialog has been closed.
        dismissCallback()
    }

    override fun onBackPressed() {
        SDKLog.d("CouponDialog", "back pressed")
        if( null != window && null != window?.decorView && layoutListener != null ) {
            SDKLog.d("CouponDialog", "remove layout listener")
            // On the back path a failed removal is only logged, so dismiss still runs.
            try {
                window!!.decorView.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            }
            catch (e: Exception) {
                SDKLog.d("CouponDialog", "exception:${e.message}")
            }
        }
        dismiss()
    }

    fun reportActivity(position: Int) {
        // With three activities, position 2 reports the third one, while position 3 or an empty
        // list reports nothing.
        if (activityInfoList.size > 0 && position < activityInfoList.size) {
            val activityInfo = activityInfoList[position]
            session.notificationHandler.reportCouponTask(activityInfo.couponId, activityInfo.taskCode)
        }
    }
}
