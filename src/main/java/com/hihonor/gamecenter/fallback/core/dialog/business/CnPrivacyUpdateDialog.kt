/*
 * Shows a non-cancelable dialog asking the user to accept updated agreement and privacy terms,
 * with optional change logs for each, and reports the outcome to a SignListener. initView picks a
 * centered or bottom layout, binds the views, decides which change-log sections and buttons show,
 * builds a message whose agreement and privacy names open WebViewActivity, and wires the buttons.
 * Each button handler sets isClickDismiss before dismissing, so the dismiss override reports
 * onError(2) only for other dismissals. The scroll view's max height is applied after show and
 * after screen size changes. It is raised for landscape phones once TitleLineListener sees a title
 * of two or more lines.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import app.sdk.api.util.AgreementUrls
import app.sdk.api.util.DeviceUtils
import app.sdk.api.util.OsInfoUtil
import app.sdk.util.DeviceInfo2
import app.resource.ResourceIdResolver
import app.ui.styleables.ColorRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.ViewIds

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep

import union.sign.SignListener

@SuppressLint("UseCompatLoadingForDrawables")
@Keep
class CnPrivacyUpdateDialog(
    context: Context,
    private val session: Session,
    private var agreementUpdateContent: String?,
    private var privacyUpdateContent: String?,
    private val listener: SignListener
) : BaseDialog(context) {

    /**
     * Default width returned by getHorizontalWidth; setHorizontalWidth replaces it.
     */
    private var horizontalWidth = 336
    /**
     * Set by initView from orientation and tablet state, then passed to applyMaxHeight so the
     * scroll view knows which layout it is in.
     */
    private var isCenterLayout = false
    private var tv_sub_message: TextView? = null
    private var tv_sub_message_2: TextView? = null
    private var scrollView: MaxHeightScrollView? = null
    /**
     * Both URLs are resolved once at construction; the link spans open index 0 as the user
     * agreement and index 1 as the privacy statement.
     */
    private var mUserAgreementUrl = AgreementUrls.instance.getUrl(0, context)
    private var mPrivacyStatementUrl = AgreementUrls.instance.getUrl(1, context)
    /**
     * Base value passed to applyMaxHeight; setScrollViewMaxHeight adds to it only for landscape
     * phones with a multi-line title.
     */
    private var mOtherHeight = 50
    /**
     * Written by TitleLineListener after layout and read by setScrollViewMaxHeight; it stays 1
     * until the first layout pass.
     */
    internal var mTitleLineCount = 1
    private var titleTv: TextView? = null
    private var btn_confirm: TextView? = null
    private var btn_cancel: ImageView? = null
    private var mLayout: View? = null
    /**
     * Public flag that the dismiss override checks; a button sets it before calling dismiss so
     * that only the button's own callback fires.
     */
    var isClickDismiss = false

    /**
     * initView runs here and again from onScreenSizeChanged, so it must tolerate being repeated on
     * the same dialog.
     */
    init {
        initView()
    }

    private fun initView() {
        window?.setBackgroundDrawable(context.getDrawable(ResourceIdResolver.getColorId(context, "game_sdk_transparent", ColorRes.transparent)))
        val manager = window?.windowManager
        if (manager != null) {
            // Landscape or any tablet uses the centered land layout; only a portrait phone gets
            // the bottom-anchored port layout.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isTabletDevice()) {
                isCenterLayout = true
                setContentView(ResourceIdResolver.getLayoutId(context, "gcjoint_sdk_dialog_privacy_update_land", LayoutRes.privacyUpdateLand))
                window?.setGravity(Gravity.CENTER)
            } else {
                isCenterLayout = false
                setContentView(ResourceIdResolver.getLayoutId(context, "gcjoint_sdk_dialog_privacy_update_port", LayoutRes.privacyUpdatePort))
                window?.setGravity(Gravity.BOTTOM)
            }
        }
        // Back press and outside touches cannot close the dialog, so the user must leave through a
        // button or a programmatic dismiss.
        setCancelable(false)
        titleTv = findViewById(ResourceIdResolver.getIdId(context, "game_sdk_title", ViewIds.title))
        btn_cancel = findViewById(ResourceIdResolver.getIdId(context, "btn_cancel", ViewIds.btnCancel))
        btn_confirm = findViewById(ResourceIdResolver.getIdId(context, "btn_confirm", ViewIds.btnConfirm))
        tv_sub_message = findViewById(ResourceIdResolver.getIdId(context, "tv_sub_message", ViewIds.subMessage))
        tv_sub_message_2 = findViewById(ResourceIdResolver.getIdId(context, "tv_sub_message_2", ViewIds.subMessage2))
        scrollView = findViewById(ResourceIdResolver.getIdId(context, "scroll_view", ViewIds.scrollView))
        mLayout = findViewById(ResourceIdResolver.getIdId(context, "ll_button_gradient", ViewIds.buttonGradient))
        titleTv?.text = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_privacy_agreement_update", ResourceIdsString.privacyAgreementUpdate))
        btn_confirm?.text = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_agree", ResourceIdsString.agree))

        // These lookups use !!, so both the land and port layouts must contain every one of these
        // IDs.
        val clUpdateInfo = findViewById<ViewGroup>(ResourceIdResolver.getIdId(context, "cl_update_info", ViewIds.updateInfo))!!
        val gotIt = findViewById<Button>(ResourceIdResolver.getIdId(context, "got_it", ViewIds.gotIt))!!
        val agreementUpdateLogTitle = findViewById<TextView>(ResourceIdResolver.getIdId(context, "tv_agreement_update_log_title", ViewIds.agreementUpdateLogTitle))!!
        val agreementUpdateLog = findViewById<TextView>(ResourceIdResolver.getIdId(context, "tv_agreement_update_log", ViewIds.agreementUpdateLog))!!
        val privacyUpdateLogTitle = findViewById<TextView>(ResourceIdResolver.getIdId(context, "tv_privacy_update_log_title", ViewIds.privacyUpdateLogTitle))!!
        val privacyUpdateLog = findViewById<TextView>(ResourceIdResolver.getIdId(context, "tv_privacy_update_log", ViewIds.privacyUpdateLog))!!
        agreementUpdateLog.text = agreementUpdateContent
        privacyUpdateLog.text = privacyUpdateContent
        val isPrivacyEmpty = TextUtils.isEmpty(privacyUpdateContent)
        val isAgreementEmpty = TextUtils.isEmpty(agreementUpdateContent)
        clUpdateInfo.visibility = View.VISIBLE
        // Visibility matrix: both logs empty hides the whole info block and the got-it button;
        // only a privacy log shows it with got-it and hides the cancel icon; any agreement log
        // shows it, shows the privacy log only if present, and hides got-it.
        when {
            isAgreementEmpty -> {
                agreementUpdateLogTitle.visibility = View.GONE
                agreementUpdateLog.visibility = View.GONE
                when {
                    isPrivacyEmpty -> {
                        privacyUpdateLogTitle.visibility = View.GONE
                        privacyUpdateLog.visibility = View.GONE
                        clUpdateInfo.visibility = View.GONE
                        gotIt.visibility = View.GONE
                    }
                    else -> {
                        privacyUpdateLogTitle.visibility = View.VISIBLE
                        privacyUpdateLog.visibility = View.VISIBLE
                        gotIt.visibility = View.VISIBLE
                        btn_cancel?.visibility = View.GONE
                    }
                }
            }
            else -> {
                agreementUpdateLogTitle.visibility = View.VISIBLE
                agreementUpdateLog.visibility = View.VISIBLE
                when {
                    isPrivacyEmpty -> {
                        privacyUpdateLogTitle.visibility = View.GONE
                        privacyUpdateLog.visibility = View.GONE
                    }
                    else -> {
                        privacyUpdateLogTitle.visibility = View.VISIBLE
                        privacyUpdateLog.visibility = View.VISIBLE
                    }
                }
                gotIt.visibility = View.GONE
            }
        }
        // The title's line count is known only after layout, so a listener records it and may then
        // enlarge the scroll view.
        titleTv?.run {
            viewTreeObserver.addOnGlobalLayoutListener(TitleLineListener(this, this@CnPrivacyUpdateDialog))
        }
        setPrivacyUpdateMessage()
        // Each handler sets isClickDismiss before dismiss(); without that, the dismiss override
        // would also send onError(2) after the button's callback.
        gotIt.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onDisagreed()
        }

        btn_cancel?.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onError(1)
        }

        btn_confirm?.setOnClickListener {
            isClickDismiss = true
            dismiss()
            listener.onSuccess()
        }

        // The gradient layout shows while content is scrollable or being scrolled and hides once
        // the bottom is reached.
        scrollView?.run {
            setMeasureMaxHeight(true)
            setOnScrollListener(object : MaxHeightScrollView.ScrollListener {
                override fun onScrolled(scrollY: Int) {
                    updateGradationView(true)
                }

                override fun onBottomReached() {
                    updateGradationView(false)
                }

                override fun onScrollableChanged(isScrollable: Boolean) {
                    updateGradationView(isScrollable)
                }
            })
        }
    }

    /**
     * Chooses the page title from isPrivacyUrl and opens the URL in WebViewActivity under this
     * session.
     */
    @Keep
    private fun jumpToWeb(url: String, isPrivacyUrl: Boolean) {
        val title: String
        if (isPrivacyUrl) {
            title = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_honor_sdk_privacy_statement", ResourceIdsString.privacyStatement))
        } else {
            title = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_honor_sdk_user_agreement", ResourceIdsString.userAgreement))
        }
        WebViewActivity.launch(url, title, session, 0)
    }

    /**
     * Formats the second message with the agreement and privacy names, parses it as HTML, then
     * finds each name in the parsed text and makes that range clickable and colored. Each name
     * must appear verbatim in the parsed text, because a -1 from indexOf would give setSpan an
     * invalid range. Only the first occurrence of each name is linked.
     */
    private fun setPrivacyUpdateMessage() {
        val agreement = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_welcome_service_agerrment_new", ResourceIdsString.welcomeServiceAgreement))
        val privacy = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_welcome_service_privacy_new", ResourceIdsString.welcomeServicePrivacy))
        val content = context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_privacy_update_content_1", ResourceIdsString.privacyUpdateContent1))
        // The mode-taking fromHtml overload needs API 24; older versions use the one-argument
        // form.
        val source = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(
                context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_privacy_update_content_2", ResourceIdsString.privacyUpdateContent2), agreement, privacy),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            Html.fromHtml(context.resources.getString(ResourceIdResolver.getStringId(context, "game_sdk_privacy_update_content_2", ResourceIdsString.privacyUpdateContent2), agreement, privacy))
        }
        // The builder copies the parsed text, so offsets found in source are valid for it too.
        val builder = SpannableStringBuilder(source)
        var start = source.indexOf(agreement)
        builder.setSpan(
            ClickableLinkSpan(View.OnClickListener { jumpToWeb(mUserAgreementUrl, false) }),
            start, start + agreement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Links use the emphasized dialog button color.
        val colorRandom = context.resources.getColor(ResourceIdResolver.getColorId(context, "game_sdk_color_dialog_btn_emphasize_enable", ColorRes.dialogBtnEmphasizeEnable))
        builder.setSpan(ForegroundColorSpan(colorRandom), start, start + agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = source.indexOf(privacy)
        builder.setSpan(
            ClickableLinkSpan(View.OnClickListener { jumpToWeb(mPrivacyStatementUrl, true) }),
            start, start + privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorRandom2 = context.resources.getColor(ResourceIdResolver.getColorId(context, "game_sdk_color_dialog_btn_emphasize_enable", ColorRes.dialogBtnEmphasizeEnable))
        builder.setSpan(ForegroundColorSpan(colorRandom2), start, start + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets the clickable spans receive taps; the transparent highlight
        // stops a colored box from flashing on the tapped link.
        tv_sub_message?.text = content
        tv_sub_message?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message?.highlightColor = context.resources.getColor(ResourceIdResolver.getColorId(context, "game_sdk_transparent", ColorRes.transparent))
        tv_sub_message_2?.text = builder
        tv_sub_message_2?.movementMethod = LinkMovementMethod.getInstance()
        tv_sub_message_2?.highlightColor = context.resources.getColor(ResourceIdResolver.getColorId(context, "game_sdk_transparent", ColorRes.transparent))
    }

    /**
     * Three cases: portrait phone and any tablet use mOtherHeight alone; a landscape phone with a
     * title of two or more lines adds half the title height in dp. Example: height 120f adds
     * pxToDp(60f) to 50. Callers that pass no height get 0 added.
     */
    internal fun setScrollViewMaxHeight(height: Float = 0f) {
        val isLandscapeTablet = DeviceUtils.isTabletDevice()
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && !isLandscapeTablet) { //竖屏且不是平板
            scrollView?.applyMaxHeight(isCenterLayout, mOtherHeight)
        } else if (!isLandscapeTablet && mTitleLineCount >= 2) { //横屏且不是平板，标题行数大于等于2
            val addHeight = if (height > 0) DeviceInfo2.pxToDp(height / 2) else 0
            scrollView?.applyMaxHeight(isCenterLayout, mOtherHeight + addHeight.toInt())
        } else {
            scrollView?.applyMaxHeight(isCenterLayout, mOtherHeight)
        }
    }

    /**
     * true shows the gradient layout and false makes it INVISIBLE, which keeps its space so the
     * buttons do not shift.
     */
    private fun updateGradationView(isScrollBottomReached: Boolean) {
        if (isScrollBottomReached) {
            mLayout?.run {
                visibility = View.VISIBLE
            }
        } else {
            mLayout?.run {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Any dismissal that does not come from a button, including one started from outside, reports
     * onError(2) after the window closes.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isClickDismiss) {
            listener.onError(2)
        }
    }

    override fun getHorizontalWidth(): Int {
        return horizontalWidth
    }

    /**
     * Restores the default font scale and rebuilds the whole view for the new configuration. The
     * max height is reset with no title height, and the new TitleLineListener may raise it after
     * the next layout.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        OsInfoUtil.applyDefaultFontScale(context.resources)
        initView()
        setScrollViewMaxHeight()
    }

    override fun setHorizontalWidth(horizontalWidth: Int) {
        this.horizontalWidth = horizontalWidth
    }

    /**
     * Max height is applied after super.show() so the layout is attached when the scroll view is
     * sized.
     */
    override fun show() {
        super.show()
        setScrollViewMaxHeight()
    }

    /**
     * Lets a DialogTask build this dialog on demand; newDialog needs the task's context to be
     * non-null at that point.
     */
    class DialogFactory(
        session: Session,
        private var agreementUpdateContent: String?,
        private var privacyUpdateContent: String?,
        private val listener: SignListener
    ) : DialogTask<CnPrivacyUpdateDialog>(session, 0) {
        override fun newDialog(): CnPrivacyUpdateDialog {
            return CnPrivacyUpdateDialog(context!!, session, agreementUpdateContent, privacyUpdateContent, listener)
        }
    }

}
