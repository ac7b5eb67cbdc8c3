/*
 * Shows one union activity as a dialog that cannot be cancelled. On phones in portrait it is
 * docked to the bottom, and in landscape or on tablets it is centered. It has a title, a cover
 * image, a participate button, a close icon and an optional "hide for some days" checkbox.
 * bindContent inflates the layout and wires the listeners, and it runs again from
 * onScreenSizeChanged; show and onScreenSizeChanged then size the cover and cap the scroll height
 * from the window width. A click on the participate button or the cover sends the activity link to
 * an in-app web view, the game center app or another app, and reports each step through the
 * session's notification handler. The jumped and closedByUser flags decide whether dismiss,
 * notifyIfLast or notifyListenerOnDismiss tells dialogListener that the last dialog is gone.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContext
import app.resource.ResourceIdResolver
import app.sdk.api.util.DeviceUtils
import app.sdk.api.util.OsInfoUtil
import app.sdk.util.DeviceInfo2
import app.ui.styleables.DimenRes
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.TextIds
import app.ui.styleables.ViewIds
import app.union.data.UnionPromptManager
import app.ui.styleables.ResourceIdsDrawable
import com.squareup.picasso.Picasso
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
 * The dialog keeps the UnionActivities object it was given and writes the checkbox state back into
 * it, so that same object later drives notifyListenerOnDismiss and UnionPromptManager.
 * isLastDialog marks whether closing this dialog should end the sequence through
 * dialogListener.onDismiss.
 */
@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class UnionActivityDialog(
    context: Context,
    private val session: Session,
    private val isLastDialog: Boolean,
    private val unionActivity: UnionActivities,
    private val dialogListener: FloatDialogListener
) : BaseDialog(context) {
    companion object

    /**
     * These view references are looked up again on every bindContent call, so they always point at
     * the views of the layout inflated most recently.
     */
    private var titleView: TextView? = null
    private var coverView: ImageView? = null
    private var participateButton: Button? = null
    private var closeView: ImageView? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    private var notShowCheckBox: CheckBox? = null
    /**
     * Set only when a valid link opens the web view through launchWithListener. Once it is true,
     * neither notifyIfLast nor notifyListenerOnDismiss calls dialogListener.onDismiss from this
     * dialog.
     */
    private var jumped: Boolean = false
    /**
     * True when bindContent chose the centered layout. updateImageSize then uses the 9:27 ratio
     * and the horizontal image, and updateScrollHeight uses a base margin of 50 instead of 54.
     */
    private var centerLayout: Boolean = false
    /**
     * Gives the participate button the long-shadow height whenever a layout pass leaves it with
     * zero height. Both the close path and the back path try to remove it from the decor view.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by the close icon and by back press before dismiss. This keeps the dismiss override's
     * notifyIfLast silent, so notifyListenerOnDismiss alone decides the callback.
     */
    private var closedByUser = false

    private val jumpHelper = DeepLinkHelper()

    /**
     * Runs bindContent at construction, so the views and listeners exist before show sizes them.
     */
    init {
        window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceIdResolver.getColorId(context,
                    "game_sdk_transparent", DrawableRes.transparent)))
        setCanceledOnTouchOutside(false)
        // Because cancelling is disabled, back press is handled by the onBackPressed override
        // below, which closes the dialog itself without calling super.
        setCancelable(false)
        bindContent(unionActivity)
    }

    /**
     * The bottom gradient signals that there is more content. It is visible while scrolling or
     * while the content can scroll, and it becomes invisible, still keeping its space, once the
     * bottom is reached or the content cannot scroll.
     */
    private fun initScrollView() {
        scrollView = findViewById(ResourceIdResolver.getIdId(context, "scrollview",
            ViewIds.scrollview))
        bottomGradation = findViewById(ResourceIdResolver.getIdId(context, "bottom_gradation",
            ViewIds.bottomGradation))
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun onScrolled(i: Int) {
                setGradationVisible(true)
            }

            override fun onBottomReached() {
                setGradationVisible(false)
            }

            override fun onScrollableChanged(scrollable: Boolean) {
                setGradationVisible(scrollable)
            }
        })

    }

    /**
     * The layout is inflated only when the window has a window manager, but the view lookups run
     * in either case. The activity-code report at the end is sent again on every call, including
     * calls from onScreenSizeChanged.
     */
    private fun bindContent(unionActivity : UnionActivities) {
        if (window?.windowManager != null) {
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isTabletDevice()) {
                centerLayout = false
                setContentView(
                    LayoutInflater.from(context)
                        .inflate(ResourceIdResolver.getLayoutId(context, "gcjoint_sdk_item_activities",
                            LayoutRes.activitiesItem),
                            null))
                SDKLog.d("AND","bottom")
                window?.setGravity(Gravity.BOTTOM)
            } else {// 横屏优先使用中心View
                centerLayout = true
                setContentView(
                    LayoutInflater.from(context)
                        .inflate(ResourceIdResolver.getLayoutId(context, "gcjoint_sdk_item_activities_center",
                            LayoutRes.activitiesItemCenter),
                            null))
                SDKLog.d("AND","center")
                window?.setGravity(Gravity.CENTER)
            }
        }
        titleView = findViewById(ResourceIdResolver.getIdId(context, "tv_title",
            ViewIds.tv_title))
        coverView = findViewById(ResourceIdResolver.getIdId(context, "iv_cove",
            ViewIds.IV_COVE))
        participateButton = findViewById(ResourceIdResolver.getIdId(context, "btn_participate",
            ViewIds.btnParticipate))
        closeView = findViewById(ResourceIdResolver.getIdId(context, "iv_dialog_close",
            ViewIds.ivDialogClose))
        notShowCheckBox = findViewById(ResourceIdResolver.getIdId(context, "cb_not_show",
            ViewIds.CB_NOT_SHOW))

        val resources = context.resources
        // shieldLogic picks the checkbox text. A value of 1 shows the single-day string. A larger
        // value such as 3 formats the plural string with 3 as both the quantity and the argument.
        // Zero or a negative value hides the box.
        if (unionActivity.shieldLogic == 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = resources.getText(
                ResourceIdResolver.getStringId(context, "game_sdk_honor_sdk_activity_hide_today",
                    ResourceIdsString.defaultStringId))
        } else if (unionActivity.shieldLogic > 1) {
            notShowCheckBox?.visibility = View.VISIBLE
            notShowCheckBox?.text = resources.getQuantityString(
                ResourceIdResolver.getPluralsId(context, "game_sdk_honor_sdk_activity_hide_someday",
                    TextIds.singleTextId),
                unionActivity.shieldLogic, unionActivity.shieldLogic)
        } else {
            notShowCheckBox?.visibility = View.GONE
        }
        // The checkbox starts from the stored isCheck and writes every change back into
        // unionActivity. Only checking the box is reported, with code 9; unchecking it is not.
        notShowCheckBox?.isChecked = unionActivity.isCheck
        notShowCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            unionActivity.isCheck = isChecked
            if (isChecked) {
                session.getNotificationHandler()
                    .reportClickActivity("9", unionActivity.id ?: "", "1")
            }
        }
        titleView?.text = unionActivity.contentName
        initScrollView()
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (participateButton!!.measuredHeight == 0 || participateButton?.height == 0) {
                    val layoutParams = participateButton?.layoutParams
                    layoutParams!!.height = context.resources
                        .getDimensionPixelSize(
                            ResourceIdResolver.getDimenId(context,
                                "game_sdk_dialog_btn_height_long_shadow",
                                DimenRes.btnHeightLongShadow))
                    participateButton?.layoutParams = layoutParams
                }
            }
        }
        // The order here matters. notifyListenerOnDismiss reads isCheck to queue the activity
        // before the checkbox is reset. That reset then fires the change listener, which clears
        // unionActivity.isCheck.
        closeView?.setOnClickListener { v: View? ->
            if (layoutListener != null && window != null && window!!.decorView != null) {
                window!!.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
            closedByUser = true
            this.dismiss()
            notifyListenerOnDismiss()
            //重置隐藏
            notShowCheckBox?.isChecked = false
            reportClosed()
        }
        // The participate button and the cover share this listener. A null link is only logged.
        val listener = View.OnClickListener { v: View? ->
            session.getNotificationHandler()
                .reportClickActivity("10", unionActivity.id ?: "", "1")
            val linkURL = unionActivity.linkURL
            linkURL?.let {
                // For a valid web link with host type 1, the web view receives the listener, and
                // this dialog marks itself jumped and blocks the next dialog before dismissing.
                // With any other host type the web view opens while this dialog stays showing.
                if (InterceptValidator.isValidUrl(linkURL)) {
                    val dialogHostType: Int? = dialogTask?.getHostType()
                    SDKLog.d("AND",
                        "setOnClickListener startAct dialogHostType -> $dialogHostType")

                    if (dialogHostType != null && dialogHostType == 1) {
                        WebViewActivity.launchWithListener(
                            linkURL, unionActivity.subTitle ?: "", false, session,
                            dialogListener, isLastDialog, 1)
                        jumped = true
                        session.getDialog().setCanShowNext(false)
                        dismiss()
                    } else {
                        WebViewActivity.launch(
                            linkURL, unionActivity.subTitle ?: "", session, 0)
                    }
                } else if (linkURL.startsWith("gamecenter://contents")) {
                    if (DeviceInfo2.isGameCenterInstalled()) {
                        handleContentLink(linkURL, unionActivity.jumpType)
                    } else {
                        session.getScheduler().showDownloadGcTipDialog(ActivityDialogListener(this),
                            { })
                        session.getNotificationHandler().reportPopEvent("33", null)
                    }
                } else {
                    dismissFromUserClickToJumpToOtherApp()
                    openLinkInOtherApp(linkURL)
                    notifyIfLast()
                }
            } ?: SDKLog.e("AND", "onClick  linkURL is empty")
        }
        participateButton?.setOnClickListener(listener)
        coverView?.setOnClickListener(listener)
        session.getNotificationHandler()
            .reportActivityCode(unionActivity.id ?: "", unionActivity.contentType?.toString() ?: "")
    }
    
    /**
     * When jumpHelper allows one-step for jumpType, the dialog dismisses, which notifies through
     * notifyIfLast. The link is then tagged with the package name and "09"/"02" and started
     * through ActivityManagerEx; a failure is only logged. Otherwise it falls back to the same
     * path as an ordinary external link. The status report differs only in its first argument: 0
     * for one-step and 1 for the fallback.
     */
    private fun handleContentLink(linkURL: String, jumpType: Int) {
        if (jumpHelper.canUseOneStep(jumpType)) {
            dismiss()
            val intent = Intent(Intent.ACTION_VIEW)
            val uri: Uri = Uri.parse(
                jumpHelper.appendSourceInfo(
                    linkURL, session.getPackageName(), "09", "02")
            )
            intent.data = uri
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The activity is started from the application context rather than an Activity, which
            // is why the intent carries FLAG_ACTIVITY_NEW_TASK.
            kotlin.runCatching { ActivityManagerEx.startActivityOneStep(AppContext.INSTANCE.appContext, intent, 102) }
                .onFailure { t -> SDKLog.e("AND", "error:${t.message}") }
            session.getNotificationHandler().reportAuthtifyStatus(0, 6)
        } else {
            dismissFromUserClickToJumpToOtherApp()
            openLinkInOtherApp(linkURL)
            notifyIfLast()
            session.getNotificationHandler().reportAuthtifyStatus(1, 6)
        }
    }

    private fun openLinkInOtherApp(linkURL: String) {
        jumpHelper.openDeepLink(linkURL, session, "09", "01")
    }
    
    private fun setGradationVisible(show: Boolean) {
        if (show) {
            bottomGradation?.visibility = View.VISIBLE
        } else {
            bottomGradation?.visibility = View.INVISIBLE
        }
    }

    private fun reportClosed() {
        session.getNotificationHandler().reportClickActivity("2", unionActivity.id ?: "", "1")
    }

    /**
     * Queues the activity with UnionPromptManager only when the user ticked the box and
     * shieldLogic is positive. It tells the listener only for the last dialog, and only when no
     * web view jump has taken over.
     */
    private fun notifyListenerOnDismiss() {
        if (unionActivity.isCheck && unionActivity.shieldLogic > 0) {
            UnionPromptManager().queueActivity(unionActivity, session)
        }
        if (isLastDialog && !jumped) {
            dialogListener.onDismiss()
        }
    }

    /**
     * Reached from the dismiss override and from the external-app paths. It stays silent after a
     * user close, which notifyListenerOnDismiss covers, and after a web view jump.
     */
    private fun notifyIfLast() {
        SDKLog.i("AND", "is last -> $isLastDialog")
        if (isLastDialog && !closedByUser && !jumped) {
            dialogListener.onDismiss()
        }
    }

    /**
     * The horizontal width returned by getHorizontalWidth until setHorizontalWidth replaces it.
     */
    private var horizontalWidth: Int = 484

    override fun getHorizontalWidth(): Int = horizontalWidth

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    /**
     * The cover height comes from the window width minus 48dp. At 1080px and density 3 (144px),
     * the bottom layout gives 936*9/21 = 401 after integer division, and the centered layout gives
     * 936*9/27 = 312. The centered layout prefers horizonImageURL and falls back to imageURL when
     * it is null or empty; Picasso shows the placeholder while loading and on error.
     */
    private fun updateImageSize() {
        val width = window?.attributes?.width ?: 0
        val height: Int
        val url: String?

        if (centerLayout) {
            height = (width - DeviceInfo2.dpToPx(48)) * 9 / 27
            url = unionActivity.horizonImageURL?.takeIf { it.isNotEmpty() } ?: unionActivity.imageURL
        } else {
            height = (width - DeviceInfo2.dpToPx(48)) * 9 / 21
            url = unionActivity.imageURL
        }

        val layoutParams = coverView?.layoutParams
        layoutParams?.height = height
        coverView?.layoutParams = layoutParams
        coverView?.let {
            Picasso.with(it.context).load(url)
                .placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER)
                .error(ResourceIdsDrawable.IMAGE_PLACEHOLDER)
                .into(it)
        }
    }

    /**
     * The base margin is 50 for the centered layout or 54 for the bottom one, plus 36 when the
     * checkbox is visible. For example, a bottom dialog with the checkbox passes 90, together with
     * the layout mode, to applyMaxHeight.
     */
    private fun updateScrollHeight() {
        var baseMargin = if (centerLayout) {
            50
        } else {
            54
        }
        if (notShowCheckBox?.visibility == View.VISIBLE) {
            baseMargin += 36
        }
        scrollView?.applyMaxHeight(centerLayout, baseMargin)
    }

    /**
     * Every dismiss of this dialog passes through notifyIfLast, so the jumped and closedByUser
     * flags decide whether this particular call reports the end.
     */
    override fun dismiss() {
        super.dismiss()
        notifyIfLast()
    }

    /**
     * closedByUser is set here as on the close icon path, so only notifyListenerOnDismiss reaches
     * onLastDialogDismissed on this path.
     */
    override fun onBackPressed() {
        SDKLog.d("AND","back pressed")
        // The listener removal is wrapped in try, so a failure during back press is only logged
        // and the dialog still closes.
        if (window != null && window!!.decorView != null && layoutListener != null) {
            SDKLog.d("AND","remove layout listener")
            try {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Exception) {
                SDKLog.d("AND","exception:${e.message}")
            }
        }
        closedByUser = true
        this@UnionActivityDialog.dismiss()
        notifyListenerOnDismiss()
        reportClosed()
    }

    /**
     * Sets a translucent status bar and, on Android P and newer, lets the window draw into
     * short-edge display cutouts before setWindowConfig applies the rest of the window setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window?.windowManager != null) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window?.attributes
                layoutParams?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window?.attributes = layoutParams
                window?.addFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            setWindowConfig(window)
        }
    }

    /**
     * A size change re-inflates the layout that matches the new orientation and resets the font
     * scale. It then redoes the cover and scroll sizing, since both depend on the new window width
     * and layout mode.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        bindContent(unionActivity)
        updateImageSize()
        updateScrollHeight()
    }

    /**
     * Sizing runs after super.show. On the first show, that call runs onCreate and its window
     * setup, so the window width read by updateImageSize is already in place.
     */
    override fun show() {
        super.show()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        updateImageSize()
        updateScrollHeight()
    }

    /**
     * A factory used by DialogTask. newDialog builds the dialog from the task's context and
     * session, and it requires that context to be non-null.
     */
    class ActivityDialogTask(
        session: Session,
        private val isLastDialog: Boolean,
        private val unionActivity: UnionActivities,
        private val dialogListener: FloatDialogListener
    ) : DialogTask<UnionActivityDialog>(session, 0, {}) {
        override fun newDialog(): UnionActivityDialog {
            return UnionActivityDialog(
                getContext()!!, getSession(), isLastDialog, unionActivity, dialogListener
            )
        }
    }

    /**
     * Callbacks for the game center download tip. Confirming closes the tip and this dialog, opens
     * the download page for the app name, notifies if this is the last dialog and reports 33 with
     * 1. Cancel and dismiss only report 33 with 4 and 3.
     */
    class ActivityDialogListener(private val owner: UnionActivityDialog) : DialogListener {
        override fun onConfirm(dialog: SingleConfirmDialog) {
            dialog.dismiss()
            owner.dismissFromUserClickToJumpToOtherApp()
            owner.session.getUpdateManager().openDownloadPage(owner.session.getAppName())
            owner.notifyIfLast()
            owner.session.getNotificationHandler()
                .reportPopClick("33", "1", null)
        }

        override fun onCancel() {
            owner.session.getNotificationHandler().reportPopClick("33", "4", null)
        }

        override fun onDismiss() {
            owner.session.getNotificationHandler().reportPopClick("33", "3", null)
        }
    }
}
