/*
 * Shows a promotional activity dialog for one UnionActivities item, centered in landscape or on
 * tablets and anchored to the bottom otherwise. initView inflates the layout, binds the title,
 * subtitle, cover image, hide checkbox and custom button, and sends every link click through
 * onLinkClick. onLinkClick routes a link to an in-app WebView, a game center deep link, a download
 * prompt or a generic deep link. The checkedFlag, cancelled and jumpByUser flags decide whether
 * the float-dialog listener is told the dialog has finished. Banner height and scroll max height
 * depend on window attributes, so show and onScreenSizeChanged apply them after the views exist.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.styleables.DimenRes
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.TextIds
import app.ui.styleables.ViewIds
import app.resource.ResourceIdResolver
import app.context.AppContext
import app.ui.styleables.ResourceIdsDrawable
import com.squareup.picasso.Picasso
import app.sdk.util.DeviceInfo2
import app.union.data.UnionPromptManager
import app.sdk.api.util.DeviceUtils
import app.sdk.api.util.OsInfoUtil
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.utils.cookie.InterceptValidator
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

/**
 * A non-cancelable dialog that is closed only through the close icon, the back key or a link jump,
 * each of which reports or notifies differently.
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CustomActivitiesDialog constructor(
    context: Context,
    private var session: Session,
    private var checkedFlag: Boolean,
    private var mUnionActivity: UnionActivities,
    private var mOnFloatDialogListener: FloatDialogListener
) : BaseDialog(context) {
    private var mTitle: TextView? = null
    private var mSubTitle: TextView? = null
    private var mImg: ImageView? = null
    private var mNotShow: CheckBox? = null
    private var customBtn: Button? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    /**
     * Set only when a link opens the WebView through launchWithListener, which receives the float
     * listener; while true, isLastDialog and onDismiss do not notify the listener themselves.
     */
    private var jumpByUser: Boolean = false
    /**
     * True when the centered layout was chosen; it selects the banner aspect ratio, the banner
     * image and the scroll view's top reserve.
     */
    private var horizontal: Boolean = false
    /**
     * Set by the close icon and the back key so that isLastDialog, run from dismiss, skips the
     * listener callback.
     */
    private var cancelled: Boolean = false
    /**
     * Kept so the close and back paths can unregister the button-height fixer from the decor
     * view's tree observer.
     */
    private var imageListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var ivCancel: ImageView? = null

    /**
     * Backing value for the getHorizontalWidth and setHorizontalWidth overrides, starting at 484.
     */
    private var horizontalWidth: Int = 484

    override fun getHorizontalWidth(): Int = horizontalWidth

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    private val jumpHelper: DeepLinkHelper = DeepLinkHelper()

    /**
     * The transparent window background lets the inflated layout draw its own shape, and disabling
     * cancel forces closes through ivCancel or onBackPressed, which set cancelled and report the
     * close.
     */
    init {
        val transparentDrawableId = ResourceIdResolver.getDrawableId(
            context,
            "game_sdk_transparent",
            DrawableRes.gameSdkTransparent
        )
        window?.setBackgroundDrawable(context.resources.getDrawable(transparentDrawableId))
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView(mUnionActivity)
    }

    /**
     * Runs from init and again on every screen size change, so each call re-inflates the content,
     * rebinds every listener and sends the activity report again. If the window has no window
     * manager, no content view is set and the lookups below find nothing.
     */
    private fun initView(unionActivities: UnionActivities) {
        val windowManager = window?.windowManager
        windowManager?.let {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                || DeviceUtils.isTabletDevice()) {
                horizontal = true
                val layoutCenter =
                    LayoutInflater.from(context).inflate(
                        ResourceIdResolver.getLayoutId(
                            context,
                            "gcjoint_sdk_item_coustom_activities_center",
                            LayoutRes.itemCenter
                        ), null
                    )
                setContentView(layoutCenter)
                SDKLog.d("ANCD", "center")
                window?.setGravity(Gravity.CENTER)
            } else {
                horizontal = false
                val layoutBottom =
                    LayoutInflater.from(context).inflate(
                        ResourceIdResolver.getLayoutId(
                            context,
                            "gcjoint_sdk_item_coustom_activities",
                            LayoutRes.itemBottom
                        ), null)
                setContentView(layoutBottom)
                SDKLog.d("ANCD", "bottom")
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        // Each view ID is resolved by resource name, with the ViewIds constant as the fallback.
        mTitle = findViewById(ResourceIdResolver.getIdId(context, "tv_title", ViewIds.tv_title))
        mSubTitle =
            findViewById(ResourceIdResolver.getIdId(context, "tv_sub_title", ViewIds.tvSubTitle))
        mImg = findViewById(ResourceIdResolver.getIdId(context, "iv_cove", ViewIds.IV_COVE))

        mNotShow =
            findViewById(ResourceIdResolver.getIdId(context, "cb_not_show", ViewIds.CB_NOT_SHOW))
        customBtn =
            findViewById(ResourceIdResolver.getIdId(context, "btn_custom", ViewIds.btnCustom))

        // shieldLogic picks the checkbox text: 1 uses the hide-today string, and a value above 1
        // uses the plural form, so 3 passes 3 as both the quantity and the format argument. A
        // value of 0 or below hides the checkbox.
        if (mUnionActivity.shieldLogic == 1) {
            mNotShow?.let {
                it.visibility = View.VISIBLE
                it.text = this.context.resources.getText(ResourceIdResolver.getStringId(
                    context,
                    "game_sdk_honor_sdk_activity_hide_today",
                    ResourceIdsString.defaultStringId
                ))
            }
        } else if (mUnionActivity.shieldLogic > 1) {
            mNotShow?.let {
                it.visibility = View.VISIBLE
                it.text = this.context.resources.getQuantityString(
                    ResourceIdResolver.getPluralsId(context, "game_sdk_honor_sdk_activity_hide_someday", TextIds.singleTextId),
                    mUnionActivity.shieldLogic,
                    mUnionActivity.shieldLogic
                )
            }
        } else {
            mNotShow?.visibility = View.GONE
        }
        // The checked state is restored before the listener is attached, so restoring it sends no
        // report. After that, the listener keeps mUnionActivity.isCheck in sync and reports only
        // when the box is checked.
        mNotShow?.isChecked = mUnionActivity.isCheck

        mNotShow?.setOnCheckedChangeListener { _, isChecked ->
            mUnionActivity.isCheck = isChecked
            if (isChecked) {
                session.notificationHandler.reportClickActivity("9", (mUnionActivity.id?:""), "1")
            }
        }

        mTitle?.text = unionActivities.contentName
        mSubTitle?.text = unionActivities.subTitle
        ivCancel = findViewById(ResourceIdResolver.getIdId(context, "iv_cancel_dialog", ViewIds.iv_cancel_dialog))

        initScrollView()

        customBtn?.text = unionActivities.customButtonName
        customBtn?.setOnClickListener {
            onLinkClick(unionActivities.customButtonLinkUrl, unionActivities.jumpType,
                unionActivities.subTitle)
            session.notificationHandler.reportClickActivity("7", (mUnionActivity.id?:""), "1")
        }
        // Fires on every layout pass until it is removed, and forces the button to the fixed
        // dimension height whenever the button has measured or laid out at zero height.
        imageListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 按钮未测量出高度时设置按钮高度
                if (customBtn?.measuredHeight == 0 || customBtn?.height == 0) {
                    val layoutParams = customBtn?.layoutParams as ViewGroup.LayoutParams
                    val resources: Resources = context.resources
                    layoutParams.height = resources.getDimensionPixelSize(
                        ResourceIdResolver.getDimenId(
                            context,
                            "game_sdk_dialog_btn_height_long_shadow",
                            DimenRes.btnHeightLongShadow
                        )
                    )
                    customBtn?.layoutParams = layoutParams
                }
            }
        }
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(imageListener)
        // Order matters here: onDismiss queues the activity using the checkbox state at click
        // time, and only afterwards is the box unchecked, which makes the checkbox listener write
        // false back into mUnionActivity.isCheck.
        ivCancel?.setOnClickListener {
            SDKLog.d("ANCD", "ivCancel")
            imageListener?.let { listener -> window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener) }
            cancelled = true
            dismiss()
            onDismiss()
            mNotShow?.isChecked = false
            reportClose()
        }
        mImg?.setOnClickListener {
            onLinkClick(unionActivities.linkURL, unionActivities.jumpType, unionActivities.subTitle)
            session.notificationHandler.reportClickActivity("10", (mUnionActivity.id?:""), "1")
        }
        // Reports the activity as shown, using an empty string for a null id or contentType.
        session.notificationHandler.reportActivityCode((mUnionActivity.id?:""), (mUnionActivity.contentType?.toString()?:""))
    }

    /**
     * The bottom gradient shows while the content can scroll and has not reached the bottom, and
     * is hidden when the content stops being scrollable or hits the bottom.
     */
    private fun initScrollView() {
        scrollView =
            findViewById(
                ResourceIdResolver.getIdId(
                    context,
                    "scrollview",
                    ViewIds.scrollview
                )
            )
        bottomGradation =
            findViewById(ResourceIdResolver.getIdId(context, "bottom_gradation", ViewIds.bottomGradation))
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun onScrollableChanged(scrollable: Boolean) {
                updateGradation(scrollable)
            }

            override fun onScrolled(scrollY: Int) {
                updateGradation(true)
            }

            override fun onBottomReached() {
                updateGradation(false)
            }
        })
    }

    /**
     * Opens the link as a deep link through DeepLinkHelper, tagged with the same "09" and "02"
     * source values used for the one-step intent.
     */
    private fun reportJump(jumpUrl: String) {
        jumpHelper.openDeepLink(jumpUrl, session, "09", "02")
    }

    private fun onLinkClick(linkURL: String?, jumpType: Int, subTitle: String?) {
        linkURL?.let {
            if (InterceptValidator.isValidUrl(it)) {
                val hostType = getDialogTask()?.hostType
                SDKLog.d("ANCD", "setOnClickListener startAct dialogHostType -> $hostType")
                // With hostType 1, the WebView gets the float listener and checkedFlag. jumpByUser
                // is set before dismiss, so dismiss's isLastDialog does not notify, and the next
                // dialog is blocked. For any other host type, this dialog stays open.
                if (hostType == 1) {
                    WebViewActivity.launchWithListener(it, subTitle
                        ?: "", false, session, mOnFloatDialogListener, checkedFlag, 1)
                    jumpByUser = true
                    session.dialog.setCanShowNext(false)
                    dismiss()
                } else {
                    WebViewActivity.launch(it, subTitle ?: "", session, 0)
                }
            } else if (it.startsWith("gamecenter://contents")) {
                if (DeviceInfo2.isGameCenterInstalled()) {
                    // 跳转游戏中心一步达成
                    if (jumpHelper.canUseOneStep(jumpType)) {
                        // The dialog is dismissed before launching, and appendSourceInfo adds the
                        // session package name and source values to the link. A failure in
                        // startActivityOneStep is only logged, and status 0 is still reported
                        // afterwards.
                        dismiss()
                        val intent = Intent(Intent.ACTION_VIEW)
                        val reportUrl = jumpHelper.appendSourceInfo(it, session.packageName, "09", "02")
                        val uri = Uri.parse(reportUrl)
                        intent.data = uri
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        runCatching {
                            ActivityManagerEx.startActivityOneStep(AppContext.INSTANCE.appContext, intent, 102)
                        }.onFailure { throwable ->
                            SDKLog.e("ANCD", "error:${throwable.message}")
                        }
                        session.notificationHandler.reportAuthtifyStatus(0, 6)
                    } else {
                        // When one-step launch is not allowed for this jumpType, the link is
                        // opened as a normal deep link and status 1 is reported.
                        dismissFromUserClickToJumpToOtherApp()
                        reportJump(it)
                        isLastDialog()
                        session.notificationHandler.reportAuthtifyStatus(1, 6)
                    }
                } else {
                    // Game center is missing, so a tip dialog is shown. Only its confirm button
                    // closes this dialog and opens the download page, while dismiss and cancel
                    // just report, which leaves this dialog open.
                    session.scheduler.showDownloadGcTipDialog(object : DialogListener {
                        override fun onConfirm(dialog: SingleConfirmDialog) {
                            dialog.dismiss()
                            dismissFromUserClickToJumpToOtherApp()
                            session.updateManager.openDownloadPage(session.appName)
                            isLastDialog()
                            // 上报
                            session.notificationHandler.reportPopClick("34", "1", null)
                        }

                        override fun onDismiss() {
                            // 关闭
                            session.notificationHandler.reportPopClick("34", "4", null)
                        }

                        override fun onCancel() {
                            // 取消
                            session.notificationHandler.reportPopClick("34", "3", null)
                        }
                    }) {}
                    // 上报
                    session.notificationHandler.reportPopEvent("34", null)
                }
            } else {
                // Links that are neither accepted URLs nor game center content are opened as deep
                // links after this dialog closes.
                dismissFromUserClickToJumpToOtherApp()
                reportJump(it)
                isLastDialog()
            }
        } ?: run {
            SDKLog.e("ANCD", "onClick  linkURL is empty")
        }
    }

    /**
     * INVISIBLE keeps the gradient's layout space, so toggling it does not shift the content.
     */
    private fun updateGradation(visible: Boolean) {
        bottomGradation?.let {
            if (visible) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
    }

    private fun reportClose() {
        session.notificationHandler.reportClickActivity("2", (mUnionActivity.id?:""), "1")
    }

    /**
     * Reserves 50dp in the centered layout or 54dp in the bottom layout, plus 36dp when the
     * checkbox is visible. For example, the bottom layout with the checkbox reserves 90dp.
     */
    private fun updateScrollViewMaxHeight() {
        val dialogTopHeightDp: Int = if (horizontal) 50 else 54
        var totalDp = dialogTopHeightDp
        if (mNotShow?.visibility == View.VISIBLE) {
            val dp1 = 36
            totalDp += dp1
        }
        scrollView?.applyMaxHeight(horizontal, totalDp)
    }

    /**
     * Mirrors the close icon but leaves the checkbox as it is. The listener removal is wrapped in
     * a try so that an exception there cannot stop the dismiss and the report.
     */
    override fun onBackPressed() {
        SDKLog.d("ANCD", "back pressed")
        if (window?.decorView != null && imageListener != null) {
            SDKLog.d("ANCD", "remove layout listener")
            try {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(imageListener)
            } catch (e: Exception) {
                SDKLog.d("ANCD", "exception:${e.message}")
            }
        }
        cancelled = true
        dismiss()
        onDismiss()
        reportClose()
    }

    /**
     * Notifies the float listener only when this dialog was flagged as the checked one and it
     * closed through neither a cancel nor a WebView jump. Every dismiss passes through here.
     */
    private fun isLastDialog() {
        SDKLog.i("ANCD", "is last -> $checkedFlag")
        if (checkedFlag && !cancelled && !jumpByUser) {
            mOnFloatDialogListener.onDismiss()
        }
    }

    /**
     * The banner height is the window width minus 48dp, scaled to 9:27 when horizontal or 9:21
     * otherwise. For example, a width of 1080px with 48dp equal to 144px gives 936*9/21 = 401px
     * (integer division), or 312px when horizontal. The horizontal layout prefers horizonImageURL
     * when it is non-empty.
     */
    private fun getBannerImgUrl() {
        val width = window?.attributes?.width ?: 0
        val height: Int
        val imgUrl: String?
        if (horizontal) {
            height = (width - DeviceInfo2.dpToPx(48)) * 9 / 27
            imgUrl = mUnionActivity.horizonImageURL?.takeIf { it.isNotEmpty() } ?: mUnionActivity.imageURL
        } else {
            height = (width - DeviceInfo2.dpToPx(48)) * 9 / 21
            imgUrl = mUnionActivity.imageURL
        }
        val mLayoutParams = mImg?.layoutParams
        mLayoutParams?.height = height
        mImg?.layoutParams = mLayoutParams
        mImg?.let {
            Picasso.with(it.context)
                .load(imgUrl)
                .placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER)
                .into(it)
        }
    }

    /**
     * Queues the activity with UnionPromptManager only when it is checked and shieldLogic is above
     * 0. Unlike isLastDialog, the listener check here ignores cancelled, so a user close still
     * notifies when checkedFlag is set.
     */
    private fun onDismiss() {
        if (mUnionActivity.isCheck && mUnionActivity.shieldLogic > 0) {
            UnionPromptManager().queueActivity(mUnionActivity, session)
        }
        if (checkedFlag && !jumpByUser) {
            mOnFloatDialogListener.onDismiss()
        }
    }

    /**
     * Every dismiss, including the ones inside onLinkClick, runs isLastDialog right after the
     * window closes.
     */
    override fun dismiss() {
        super.dismiss()
        isLastDialog()
    }

    /**
     * Makes the status bar translucent, and on Android P and later lets the layout extend into
     * short-edge cutouts. The width is set to MATCH_PARENT before setWindowConfig runs and before
     * the attributes are written back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowManager = window?.windowManager
        windowManager?.let { windowManager ->
            val display = windowManager.defaultDisplay
            val lp = window?.attributes
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutoutParams = window?.attributes
                cutoutParams?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = cutoutParams
                window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            setWindowConfig(window)
            window?.attributes = lp
        }
    }

    /**
     * The views are rebuilt for the new orientation before the banner and scroll view are sized,
     * because the sizing works on the freshly found views.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        initView(mUnionActivity)
        getBannerImgUrl()
        updateScrollViewMaxHeight()
    }

    /**
     * super.show comes first so onCreate has set the window attributes before getBannerImgUrl
     * reads the width.
     */
    override fun show() {
        super.show()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        getBannerImgUrl()
        updateScrollViewMaxHeight()
    }

    companion object

    /**
     * Builds the dialog for the DialogTask queue, passing 0 and an empty callback to DialogTask.
     * The context must be non-null when newDialog runs, or the !! throws.
     */
    class CustomActivitiesTask(
        session: Session,
        private var checkedFlag: Boolean,
        private var mUnionActivity: UnionActivities,
        private var mOnFloatDialogListener: FloatDialogListener
    ) :
        DialogTask<CustomActivitiesDialog>(session, 0, {}) {
        override fun newDialog(): CustomActivitiesDialog {
            return CustomActivitiesDialog(
                context!!,
                session,
                checkedFlag,
                mUnionActivity,
                mOnFloatDialogListener
            )
        }
    }


}
