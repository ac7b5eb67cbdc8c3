/*
 * Shows one announcement as a dialog. It sits at the bottom in portrait on non-tablet devices and
 * is centered otherwise, with a cover image, title, scrollable body, a participate button and an
 * optional hide-for-some-days checkbox. setupContent inflates and wires the views from the
 * constructor and again on each screen size change; show() and onScreenSizeChanged() then size the
 * cover and cap the scroll height from the window width. Button and cover clicks go through
 * openAnnouncementLink, which opens a web page or passes the link to handleLink for deep-link and
 * intent jumps. dismiss() and the jump paths call notifyDismissListener, which fires the
 * FloatDialogListener at most once and never after the web view was handed it.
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
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import app.context.AppContext
import app.sdk.util.DeviceInfo2
import app.ui.styleables.ResourceIdsDrawable
import com.squareup.picasso.Picasso
import app.union.data.UnionPromptManager
import app.sdk.api.util.DeviceUtils
import app.sdk.api.util.OsInfoUtil
import app.resource.ResourceIdResolver.getColorId as appColorId
import app.resource.ResourceIdResolver.getDimenId as appDimenId
import app.resource.ResourceIdResolver.getLayoutId as appLayoutId
import app.resource.ResourceIdResolver.getPluralsId as appPluralsId
import app.resource.ResourceIdResolver.getStringId as appStringId
import app.resource.ResourceIdResolver.getIdId as appViewId
import app.ui.styleables.DimenRes
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.TextIds
import app.ui.styleables.ViewIds

import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.utils.cookie.InterceptValidator
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

/**
 * The announcement object is shared, not copied: the checkbox listener writes isCheck back into
 * it, and recordShieldLogic reads that value when the dialog closes. notifyOnDismiss decides
 * whether dismissal may fire dismissListener at all.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class AnnouncementDialog(
    context: Context,
    private var session: Session,
    private var notifyOnDismiss: Boolean,
    private var announcement: UnionAnnouncements,
    private var dismissListener: FloatDialogListener?
) : BaseDialog(context) {

    /**
     * Shared by trackJump and openIntentLink to open deep links and to build the one-step intent
     * URL.
     */
    private val jumpHelper = DeepLinkHelper()
    private var coverImageView: RadiusImageView? = null
    /**
     * Chosen in setupContent from orientation and tablet check; it picks the cover aspect ratio
     * and the reserved scroll space.
     */
    private var centered = false
    /**
     * Set only when the web view receives dismissListener, so notifyDismissListener stays silent
     * from then on.
     */
    private var jumpHandled = false
    private var hideTodayCheckBox: CheckBox? = null
    private var scrollView: MaxHeightScrollView? = null
    private var bottomGradation: View? = null
    /**
     * Kept in a field so the close button can remove the same instance it registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Starts at 484 and is returned by getHorizontalWidth until setHorizontalWidth replaces it.
     */
    private var horizontalWidth = 484

    /**
     * The hideToday argument is passed as the dialog's notifyOnDismiss flag; newDialog builds a
     * fresh dialog from the DialogTask context each time it is called.
     */
    class AnnouncementDialogBuilder(
        session: Session,
        private val hideToday: Boolean,
        private val announcement: UnionAnnouncements,
        private val dismissListener: FloatDialogListener?
    ) : DialogTask<AnnouncementDialog>(session, 0, {}) {

        override fun newDialog(): AnnouncementDialog = createDialog()

        fun createDialog(): AnnouncementDialog =
            AnnouncementDialog(context!!, session, hideToday, announcement, dismissListener)
    }

    /**
     * Makes the window background transparent and disables outside-touch cancel before the content
     * is built, so only the close button, back key or a jump can close it.
     */
    init {
        if (window != null) {
            window!!.setBackgroundDrawable(
                context.resources.getDrawable(appColorId(context, "game_sdk_transparent", DrawableRes.transparent))
            )
        }
        setCanceledOnTouchOutside(false)
        setupContent(announcement)
    }

    /**
     * Runs from the constructor and from onScreenSizeChanged. Each run re-inflates the layout for
     * the current orientation, looks up every view again and re-attaches all listeners. It sets
     * centered only when the window has a window manager; otherwise the previous value stays.
     */
    private fun setupContent(announcement: UnionAnnouncements) {
        if (window?.windowManager != null) {
            // Portrait phones show the sheet at the bottom, landscape and pads show it centered
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isTabletDevice()) {
                centered = false
                setContentView(appLayoutId(context, "gcjoint_sdk_item_announcements", LayoutRes.announcementsFallback))
                window?.setGravity(Gravity.BOTTOM)
            } else {
                centered = true
                setContentView(appLayoutId(context, "gcjoint_sdk_item_announcements_center", LayoutRes.announcementsCenterFallback))
                window?.setGravity(Gravity.CENTER)
            }
        }

        val titleView: TextView? = findViewById(appViewId(context, "tv_title", ViewIds.tv_title))
        coverImageView = findViewById(appViewId(context, "iv_cove", ViewIds.IV_COVE))
        val participateButton: Button? = findViewById(appViewId(context, "btn_participate", ViewIds.btnParticipate))
        val closeButton: ImageView? = findViewById(appViewId(context, "iv_dialog_close", ViewIds.ivDialogClose))
        hideTodayCheckBox = findViewById(appViewId(context, "cb_not_show", ViewIds.CB_NOT_SHOW))

        // shieldLogic selects the checkbox label: 1 shows the single hide-today string, 3 shows
        // the plural string with quantity and argument 3, and 0 or below hides the box.
        if (announcement.shieldLogic == 1) {
            hideTodayCheckBox?.visibility = View.VISIBLE
            hideTodayCheckBox?.text =
                context.resources.getText(
                    appStringId(context, "game_sdk_honor_sdk_activity_hide_today", ResourceIdsString.defaultStringId)
                )
        } else if (announcement.shieldLogic > 1) {
            hideTodayCheckBox?.visibility = View.VISIBLE
            hideTodayCheckBox?.text = context.resources.getQuantityString(
                appPluralsId(context, "game_sdk_honor_sdk_activity_hide_someday", TextIds.singleTextId),
                announcement.shieldLogic,
                announcement.shieldLogic
            )
        } else {
            hideTodayCheckBox?.visibility = View.GONE
        }

        // Starts from the stored isCheck, so a re-inflated layout keeps the user's choice. Only
        // checking the box is reported, but both checking and unchecking are written back.
        hideTodayCheckBox?.isChecked = announcement.isCheck
        hideTodayCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                session.notificationHandler.reportActivityType(announcement.id.toString(), "3", "2")
            }
            announcement.isCheck = isChecked
        }

        initViews()
        titleView?.text = announcement.contentName

        // The adjuster is added to the decor view's tree observer and runs on every global layout
        // until the close button removes it.
        layoutListener = ButtonHeightAdjuster(participateButton, this)
        if (window != null && window!!.decorView != null && window!!.decorView.viewTreeObserver != null) {
            window!!.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        // The close path removes the layout listener, records the checkbox choice, dismisses,
        // clears the box and reports the close, in that order.
        closeButton?.setOnClickListener {
            if (layoutListener != null) {
                SDKLog.d("AND", "removeOnGlobalLayoutListener -> $layoutListener")
                if (window != null && window!!.decorView != null && window!!.decorView.viewTreeObserver != null) {
                    window!!.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                }
            }
            recordShieldLogic()
            dismiss()
            // Cleared only after recordShieldLogic has read isCheck. Unchecking fires the checkbox
            // listener, which also resets announcement.isCheck to false.
            hideTodayCheckBox?.isChecked = false
            reportClose()
        }

        // The button and the cover open the same link and differ only in the type code they
        // report.
        participateButton?.setOnClickListener {
            openAnnouncementLink(announcement)
            session.notificationHandler.reportActivityType(announcement.id.toString(), "1", "2")
        }

        coverImageView?.setOnClickListener {
            openAnnouncementLink(announcement)
            session.notificationHandler.reportActivityType(announcement.id.toString(), "4", "2")
        }

        // Sent on every setupContent run, so a screen size change reports the notice again.
        session.notificationHandler.reportActivityNotice(announcement.id.toString(), "2")
    }

    private fun reportClose() {
        session.notificationHandler.reportActivityType(announcement.id.toString(), "2", "2")
    }

    /**
     * A null linkURL only logs an error. A URL accepted by InterceptValidator opens a web page.
     * Any other URL goes to handleLink together with the announcement's jumpType.
     */
    private fun openAnnouncementLink(announcement: UnionAnnouncements) {
        var dialogHostType: Int? = null
        val url = announcement.linkURL
        url?.let {
            if (InterceptValidator.isValidUrl(it)) {
                dialogHostType = dialogTask?.hostType
                SDKLog.d("AND", "setOnClickListener startAct dialogHostType -> $dialogHostType")
                // For any hostType other than 1, the page opens without the listener and this
                // dialog stays open.
                if (dialogHostType == null || dialogHostType != 1) {
                    WebViewActivity.launch(it, announcement.subTitle, session, 0)
                    return
                }
                WebViewActivity.launchWithListener(
                    it,
                    announcement.subTitle,
                    false,
                    session,
                    dismissListener,
                    notifyOnDismiss,
                    1
                )
                // Set before dismiss() so the notifyDismissListener call inside dismiss skips the
                // listener that now belongs to the web view. Showing the next queued dialog is
                // turned off before dismissing.
                jumpHandled = true
                session.dialog.setCanShowNext(false)
                dismiss()
            } else {
                handleLink(it, announcement.jumpType)
            }
            return
        }
        SDKLog.e("AND", "onClick  linkURL is empty")
    }

    /**
     * Links with the contents scheme prefix need isGameCenterInstalled to be true to open
     * directly; otherwise a download tip dialog is shown and its pop event is reported. All other
     * links are opened as deep links after dismissal.
     */
    private fun handleLink(linkUrl: String, jumpType: Int) {
        if (linkUrl.startsWith("gamecenter://contents")) {
            if (DeviceInfo2.isGameCenterInstalled()) {
                openIntentLink(linkUrl, jumpType)
            } else {
                // Confirm closes the tip dialog, dismisses this dialog, opens the download page
                // for session.appName and notifies the listener; cancel and dismiss only report
                // their click codes.
                session.scheduler.showDownloadGcTipDialog(object : DialogListener {
                    override fun onConfirm(singleConfirmDialog: SingleConfirmDialog) {
                        singleConfirmDialog.dismiss()
                        dismissFromUserClickToJumpToOtherApp()
                        session.updateManager.openDownloadPage(session.appName)
                        notifyDismissListener()
                        session.notificationHandler.reportPopClick("31", "1", null)
                    }

                    override fun onCancel() {
                        session.notificationHandler.reportPopClick("31", "4", null)
                    }

                    override fun onDismiss() {
                        session.notificationHandler.reportPopClick("31", "3", null)
                    }
                }) { }
                session.notificationHandler.reportPopEvent("31", null)
            }
        } else {
            dismissFromUserClickToJumpToOtherApp()
            notifyDismissListener()
            trackJump(linkUrl)
        }
    }

    // Notifies the listener once, unless the web view took over the listener
    private fun notifyDismissListener() {
        // The listener is nulled after the call, so later calls from dismiss() or the jump paths
        // do nothing.
        if (notifyOnDismiss && !jumpHandled) {
            SDKLog.i("sdkInit", "AnnouncementNormalDialog dismiss ")
            if (dismissListener != null) {
                dismissListener!!.onDismiss()
            }
            dismissListener = null
        }
    }

    /**
     * Opens the link through DeepLinkHelper with the fixed source codes also used for the one-step
     * intent.
     */
    private fun trackJump(linkUrl: String) {
        jumpHelper.openDeepLink(linkUrl, session, "12", "01")
    }

    /**
     * If jumpHelper allows a one-step jump for jumpType, the dialog is dismissed and a VIEW intent
     * opens the URL with source info appended. Otherwise it falls back to the deep-link path. Each
     * branch reports its own status value.
     */
    private fun openIntentLink(linkUrl: String, jumpType: Int) {
        if (jumpHelper.canUseOneStep(jumpType)) {
            dismiss()
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(jumpHelper.appendSourceInfo(linkUrl, session.packageName, "12", "01"))
            intent.addFlags(335544320)
            try {
                // A Throwable from the start call is only logged; the status report below still
                // runs.
                ActivityManagerEx.startActivityOneStep(AppContext.INSTANCE.appContext, intent, 102)
            } catch (e: Throwable) {
                SDKLog.e("AND", "error:" + e.message)
            }
            session.notificationHandler.reportAuthtifyStatus(0, 7)
        } else {
            dismissFromUserClickToJumpToOtherApp()
            trackJump(linkUrl)
            notifyDismissListener()
            session.notificationHandler.reportAuthtifyStatus(1, 7)
        }
    }

    /**
     * Queues the announcement with its day count only when the box is checked and shieldLogic is
     * positive, so nothing is queued when the box is hidden.
     */
    private fun recordShieldLogic() {
        if (announcement.isCheck && announcement.shieldLogic > 0) {
            UnionPromptManager().queueAnnouncement(announcement.shieldLogic, announcement, session)
        }
    }

    /**
     * Links the bottom gradient to scroll state: shown while scrolling or while content can
     * scroll, hidden at the bottom or when content fits.
     */
    private fun initViews() {
        scrollView = findViewById(appViewId(context, "scrollview", ViewIds.scrollview))
        bottomGradation = findViewById(appViewId(context, "bottom_gradation", ViewIds.bottomGradation))
        scrollView?.setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun onScrolled(dy: Int) {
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
     * INVISIBLE rather than GONE, so the gradient keeps its layout space and hiding it does not
     * shift the views.
     */
    private fun setGradationVisible(visible: Boolean) {
        if (visible) {
            bottomGradation?.visibility = View.VISIBLE
        } else {
            bottomGradation?.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: centered with the checkbox visible gives 50 + 36 = 86; bottom layout with the box
     * hidden gives 54. The centered flag goes along so the scroll view can use it.
     */
    private fun updateScrollMaxHeight() {
        val reservedDp = if (centered) 50 else 54
        val maxHeightDp = reservedDp + if (hideTodayCheckBox != null && hideTodayCheckBox!!.visibility == View.VISIBLE) 36 else 0
        scrollView?.applyMaxHeight(centered, maxHeightDp)
    }

    /**
     * Example: window width 1080 px at a density where 48 dp is 144 px gives (1080 - 144) = 936.
     * Bottom layout: 936 * 9 / 21 = 401 after integer division. Centered layout: 936 * 9 / 27 =
     * 312. A null window or attributes gives width 0.
     */
    private fun updateCoverSize() {
        val imageUrl: String?
        val targetHeight: Int
        val width = if (window != null && window!!.attributes != null) window!!.attributes.width else 0
        if (centered) {
            // The centered layout prefers the horizontal image and falls back to imageURL when
            // that is null or empty.
            imageUrl = announcement.horizonImageURL?.takeIf { it.isNotEmpty() } ?: announcement.imageURL
            targetHeight = (width - DeviceInfo2.dpToPx(48)) * 9 / 27
        } else {
            imageUrl = announcement.imageURL
            targetHeight = (width - DeviceInfo2.dpToPx(48)) * 9 / 21
        }
        coverImageView?.let {
            val coverParams = it.layoutParams
            if (coverParams != null) {
                coverParams.height = targetHeight
            }
            it.layoutParams = coverParams
            Picasso.with(it.context).load(imageUrl).placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER).error(ResourceIdsDrawable.IMAGE_PLACEHOLDER).into(it)
        }
    }

    /**
     * Every dismissal, including those from jump paths, goes through here to the once-only
     * listener notification.
     */
    override fun dismiss() {
        super.dismiss()
        notifyDismissListener()
    }

    override fun getHorizontalWidth(): Int = horizontalWidth

    override fun setHorizontalWidth(width: Int) {
        horizontalWidth = width
    }

    /**
     * Back does the same record, dismiss and report as the close button, but does not remove the
     * layout listener or clear the checkbox.
     */
    override fun onBackPressed() {
        SDKLog.d("AND", "back pressed")
        recordShieldLogic()
        dismiss()
        reportClose()
    }

    /**
     * On API 28 and later, the cutout mode and an extra window flag are set on the attributes
     * before setWindowConfig applies the window configuration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var attributes: WindowManager.LayoutParams? = null
        if (window?.windowManager != null) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = window?.attributes
                if (attributes != null) {
                    attributes.layoutInDisplayCutoutMode = 1
                }
                window?.attributes = attributes
                window?.addFlags(256)
            }
            setWindowConfig(window)
        }
    }

    /**
     * Content is rebuilt before sizing, because updateCoverSize and updateScrollMaxHeight act on
     * the newly found views and the recomputed centered flag.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        setupContent(announcement)
        updateCoverSize()
        updateScrollMaxHeight()
    }

    /**
     * Sizing runs after super.show() and reads the window width at that moment; the font scale is
     * reset first.
     */
    override fun show() {
        super.show()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        updateCoverSize()
        updateScrollMaxHeight()
    }

    companion object

    // Gives the participate button its default height when it was laid out with none
    private class ButtonHeightAdjuster(private val button: Button?, private val dialog: AnnouncementDialog) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Runs on every layout pass; it assigns the dimen height whenever either the measured
         * height or the laid-out height is zero.
         */
        override fun onGlobalLayout() {
            if (button!!.measuredHeight == 0 || button.height == 0) {
                val params = button.layoutParams
                params.height = dialog.context.resources.getDimensionPixelSize(
                    appDimenId(dialog.context, "game_sdk_dialog_btn_height_long_shadow", DimenRes.btnHeightLongShadow)
                )
                button.layoutParams = params
            }
        }
    }
}
