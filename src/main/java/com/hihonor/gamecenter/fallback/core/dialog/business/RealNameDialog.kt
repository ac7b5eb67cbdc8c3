/*
 * Shows a non-cancelable real-name verification dialog that collects a full name and an ID card
 * number and passes them to a SubmitCallback. Text watchers and focus listeners on the two inputs
 * update shared flags. Those flags drive the visibility of the clear buttons and whether the
 * confirm button is enabled. Confirm checks the ID number with IdCardValidator, then disables both
 * buttons through submitEnableCallback until the submitter re-enables them. The outcome reaches
 * the callback as notifyResult(1) on cancel, or notifyResult(2) when the dialog closes without
 * onAuthResult("success") or a cancel. Report calls go to session.notificationHandler when the
 * dialog is built, when the help link is opened, on cancel and on a confirm that passes
 * validation.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.sdk.util.DeviceInfo2.dpToPx
import app.sdk.api.util.DeviceUtils
import app.sdk.api.util.IdCardValidator
import app.sdk.api.util.ThemeUtil
import app.sdk.api.util.OsInfoUtil.applyDefaultFontScale
import app.resource.ResourceIdResolver.getColorId
import app.resource.ResourceIdResolver.getIdId
import app.resource.ResourceIdResolver.getLayoutId
import app.resource.ResourceIdResolver.getStringId
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.ViewIds
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback
import com.hihonor.gamecenter.fallback.core.dialog.callback.SubmitCallback
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean
import java.util.regex.Pattern

@SuppressLint("UseCompatLoadingForDrawables")
class RealNameDialog(context: Context, private var session: Session, private val submitCallback: SubmitCallback) :
    BaseDialog(context) {

    /**
     * View references are filled once by initViews; every use goes through a safe call, so a
     * missing view ID in the layout just turns that feature off.
     */
    private var titleView: TextView? = null
    private var nameErrorLine: View? = null
    private var idCardErrorLine: View? = null
    private var scrollView: MaxHeightScrollView? = null
    private var nameInput: EditText? = null
    private var clearNameButton: ImageView? = null
    private var idCardInput: EditText? = null
    private var clearIdCardButton: ImageView? = null
    private var explainView: TextView? = null
    private var confirmButton: Button? = null
    private var cancelButton: ImageView? = null
    private var parentLayout: ViewGroup? = null
    private var messageView: TextView? = null

    /**
     * Feeds the confirm button: true only when the name is non-empty and has no ASCII letter or
     * digit.
     */
    private var isNameFilled = false
    /**
     * Feeds the confirm button: true for any non-empty ID text, because format checking waits
     * until confirm is clicked.
     */
    private var isIdCardFilled = false

    /**
     * The focus flags and the TextEmptyCheck flags together decide whether each clear button
     * shows; a clear button needs both focus and text.
     */
    private var isNameFocused = false
    private var isNameFilledTextEmptyCheck = false
    private var isIdCardFocused = false
    private var isIDCardFilledTextEmptyCheck = false
    /**
     * Set by a cancel or by a successful auth result so that dismiss() does not also send
     * notifyResult(2).
     */
    private var isAuthed = false

    /**
     * True in landscape or on any tablet, whatever its orientation; recomputed by initOrientation.
     */
    private var isLandScape = false

    override fun getHorizontalWidth(): Int = 484

    // Enables the confirm and cancel buttons; turned off while a submit is pending
    private var isInputCallBack = true

    /**
     * Handed to submitCallback.onSubmit. A false result locks both buttons, and a true result
     * unlocks them. Both steps refresh the buttons right away because onSubmitEnableResult only
     * stores the flag.
     */
    private val submitEnableCallback: BooleanCallback = object : BooleanCallback {
        override fun onResult(result: Boolean) {
            onSubmitEnableResult(result)
            refreshConfirmButton()
        }
    }

    private var nameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // Runs after every edit, including the clear button and the programmatic truncation in
        // limitNameLength.
        override fun afterTextChanged(s: Editable) {
            isNameFilledTextEmptyCheck =
                s.isNotEmpty()
            refreshClearNameButton()
            checkNameText(s, this)
        }
    }

    /**
     * The window background is made transparent before the content is set, so only the layout's
     * own background is drawn.
     */
    init {
        window?.setBackgroundDrawable(
            this.context.resources.getDrawable(
                getColorId(
                    context,
                    "game_sdk_transparent",
                    DrawableRes.game_sdk_transparent
                )
            )
        )
        initViews()
    }

    /**
     * Order matters: initOrientation must run before scrollView.applyMaxHeight and
     * setBottomMargin, which read isLandScape. explainView must be found before initExplain uses
     * it.
     */
    private fun initViews() {
        setContentView(
            getLayoutId(
                context,
                "gcjoint_sdk_dialog_common_smrz_title",
                LayoutRes.gcjoint_sdk_dialog_common_smrz_title
            )
        )
        initOrientation()
        // Back presses and outside touches cannot close the dialog, so it closes only through
        // cancel, a successful auth result, or an outside call to dismiss().
        setCancelable(false)
        parentLayout = findViewById(getIdId(context, "rl_parent_layout", ViewIds.rl_parent_layout))
        titleView = findViewById(getIdId(context, "tv_title", ViewIds.tv_title))
        messageView = findViewById(getIdId(context, "tv_message", ViewIds.tv_message))
        nameErrorLine = findViewById(getIdId(context, "line_err_info_name", ViewIds.line_err_info_name))
        idCardErrorLine =
            findViewById(getIdId(context, "line_err_info_id_card", ViewIds.line_err_info_id_card))
        scrollView = findViewById(getIdId(context, "scroll_view", ViewIds.scroll_view))
        scrollView?.applyMaxHeight(isLandScape, 0)
        initCancel()
        initConfirm()
        initNameInput()
        initIdCardInput()
        titleView?.text = context.resources.getString(
            getStringId(
                context,
                "game_sdk_real_name_authentication_chinese",
                ResourceIdsString.game_sdk_real_name_authentication_chinese
            )
        )
        explainView = findViewById(getIdId(context, "tv_explain_message", ViewIds.tv_explain_message))
        initMessage()
        initExplain()

        // Sent once per dialog instance at construction, not on each show().
        session.notificationHandler.reportCheckInfoShow()
        setBottomMargin()
    }

    /**
     * Formats the reminder string with the "can not play game" text as its argument, then colors
     * the first occurrence of that text red.
     */
    private fun initMessage() {
        try {
            val resources = context.resources
            val canNotPlayGame =
                resources.getString(
                    getStringId(
                        context,
                        "game_sdk_can_not_play_game_chinese",
                        ResourceIdsString.game_sdk_can_not_play_game_chinese
                    )
                )
            val messageStr =
                resources.getString(
                    getStringId(
                        context,
                        "game_sdk_honor_sdk_authentication_remind_chinese",
                        ResourceIdsString.game_sdk_honor_sdk_authentication_remind_chinese
                    ), canNotPlayGame
                )

            val spannableStringBuilder = SpannableStringBuilder()
            // If the formatted string does not contain the argument, start is -1 and setSpan
            // throws, so the catch branch is used.
            val start = messageStr.indexOf(canNotPlayGame)
            val style = SpannableStringBuilder(messageStr)
            style.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        getColorId(
                            context,
                            "game_sdk_color_red_text",
                            DrawableRes.game_sdk_color_red_text
                        )
                    )
                ),
                start,
                start + canNotPlayGame.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append(style)
            messageView?.text = spannableStringBuilder

        } catch (e: Exception) {
            // Fallback: the unformatted reminder resource with no coloring.
            messageView?.text =
                context.resources.getString(
                    getStringId(
                        context,
                        "game_sdk_honor_sdk_authentication_remind_chinese",
                        ResourceIdsString.game_sdk_honor_sdk_authentication_remind_chinese
                    )
                )
        }
    }

    private fun initNameInput() {
        nameInput = findViewById(getIdId(context, "tv_name", ViewIds.tv_name))
        nameInput?.setHint(
            context.resources.getString(
                getStringId(
                    context,
                    "game_sdk_input_full_name_hint",
                    ResourceIdsString.game_sdk_input_full_name_hint
                )
            )
        )
        clearNameButton =
            findViewById(getIdId(context, "iv_del_name_input", ViewIds.iv_del_name_input))
        clearNameButton?.setOnClickListener { onClearNameClick(it) }
        nameInput?.addTextChangedListener(nameWatcher)
        nameInput?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onNameFocusChange(v, hasFocus) }
    }

    /**
     * Gaining focus highlights the underline as checked. Losing focus resets it to unchecked.
     */
    private fun onNameFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setLineColor(nameErrorLine, "checked")
            isNameFocused = hasFocus
            refreshClearNameButton()
        } else {
            setLineColor(nameErrorLine, "unchecked")
            isNameFocused = hasFocus
            refreshClearNameButton()
        }
    }

    /**
     * The clear button's visibility is refreshed again by the name watcher once the clear triggers
     * it.
     */
    private fun onClearNameClick(v: View) {
        refreshClearNameButton()
        nameInput?.text?.clear()
    }

    private fun refreshClearNameButton() {
        if (isNameFocused && isNameFilledTextEmptyCheck) {
            clearNameButton?.visibility = View.VISIBLE
        } else {
            clearNameButton?.visibility = View.GONE
        }
    }

    /**
     * Example: "Li3" contains a digit, so the text turns red and isNameFilled is false, which
     * keeps confirm disabled. An all-Chinese name turns the primary text color and sets
     * isNameFilled to true.
     */
    private fun checkNameText(s: Editable, accountTextWatcher: TextWatcher) {
        if (s.isNotEmpty()) {
            val newStr: String = limitNameLength(s, accountTextWatcher)
            if (isContainNumberOrLetter(newStr)) {
                nameInput?.setTextColor(
                    context.resources.getColor(
                        getColorId(
                            context,
                            "game_sdk_red_error_info_color",
                            DrawableRes.game_sdk_red_error_info_color
                        )
                    )
                )
                isNameFilled = false
            } else {
                nameInput?.setTextColor(
                    context.resources.getColor(
                        getColorId(
                            context,
                            "game_sdk_magic_color_text_primary",
                            DrawableRes.game_sdk_magic_color_text_primary
                        )
                    )
                )
                isNameFilled = true
            }
        } else {
            isNameFilled = false
        }
        // Runs in every branch, so clearing the field also disables confirm.
        refreshConfirmButton()
    }

    /**
     * Unknown type strings are ignored. A null line view does nothing.
     */
    private fun setLineColor(view: View?, type: String) {
        if (view == null) {
            return
        }
        val resources = context.resources
        when (type) {
            "checked" -> view.setBackgroundColor(
                resources.getColor(
                    getColorId(
                        context,
                        "game_sdk_color_underline_checked",
                        DrawableRes.game_sdk_color_underline_checked
                    )
                )
            )

            "error" -> view.setBackgroundColor(
                resources.getColor(
                    getColorId(
                        context,
                        "game_sdk_red_error_info_color",
                        DrawableRes.game_sdk_red_error_info_color
                    )
                )
            )

            "unchecked" -> view.setBackgroundColor(
                resources.getColor(
                    getColorId(
                        context,
                        "game_sdk_color_underline_unchecked",
                        DrawableRes.game_sdk_color_underline_unchecked
                    )
                )
            )

            else -> {}
        }
    }

    /**
     * Caps the name at 50 characters. Example: pasting 53 characters leaves the first 50 with the
     * cursor at the end. At exactly 50 the text is reset to the same value.
     */
    private fun limitNameLength(s: Editable, accountTextWatcher: TextWatcher): String {
        var newStr = s.toString()
        if (s.length < 50) {
            return newStr
        }
        try {
            // The watcher is detached around setText so that the replacement does not re-enter
            // afterTextChanged. It is re-attached afterwards for later edits.
            nameInput?.removeTextChangedListener(accountTextWatcher)
            newStr = s.toString().substring(0, 50)
            nameInput?.setText(newStr)
            nameInput?.setSelection(newStr.length)
            nameInput?.addTextChangedListener(accountTextWatcher)
        } catch (e: java.lang.Exception) {
            // If truncation throws, the function still returns the string built so far, which the
            // caller then validates.
            return newStr
        }
        return newStr
    }

    /**
     * True if the string has at least one ASCII letter or digit anywhere. Other scripts, spaces
     * and punctuation do not count.
     */
    private fun isContainNumberOrLetter(newStr: String): Boolean {
        return Pattern.compile("[a-zA-Z0-9]").matcher(newStr).find()
    }

    private fun initIdCardInput() {
        idCardInput =
            findViewById(getIdId(context, "tv_identity_card", ViewIds.tv_identity_card))
        clearIdCardButton =
            findViewById(getIdId(context, "iv_del_id_card_input", ViewIds.iv_del_id_card_input))
        clearIdCardButton?.setOnClickListener { onClearIdCardClick(it) }
        idCardInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any non-empty text marks the ID as filled. Length and format are not checked here.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    isIdCardFilled = true
                    isIDCardFilledTextEmptyCheck = true
                    refreshClearCardButton()
                } else {
                    isIdCardFilled = false
                    isIDCardFilledTextEmptyCheck = false
                    refreshClearCardButton()
                }
                refreshConfirmButton()
            }
        })
        idCardInput?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onIdCardFocusChange(v, hasFocus) }
    }

    /**
     * Losing focus also resets an underline that confirm had turned to error color.
     */
    private fun onIdCardFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setLineColor(idCardErrorLine, "checked")
            isIdCardFocused = hasFocus
            refreshClearCardButton()
        } else {
            setLineColor(idCardErrorLine, "unchecked")
            isIdCardFocused = hasFocus
            refreshClearCardButton()
        }
    }

    private fun onClearIdCardClick(v: View) {
        refreshClearCardButton()
        idCardInput?.text?.clear()
    }

    private fun refreshClearCardButton() {
        if (isIdCardFocused && isIDCardFilledTextEmptyCheck) {
            clearIdCardButton?.visibility = View.VISIBLE
        } else {
            clearIdCardButton?.visibility = View.GONE
        }
    }

    /**
     * Builds the explain text with the help phrase inserted, then makes that phrase both clickable
     * and red. The catch branch falls back to the raw explain resource when the phrase is not
     * found or a resource lookup fails.
     */
    private fun initExplain() {
        try {
            val resources = context.resources
            val regionStr =
                resources.getString(
                    getStringId(
                        context,
                        "game_sdk_honor_sdk_authentication_help_chinese",
                        ResourceIdsString.game_sdk_honor_sdk_authentication_help_chinese
                    )
                )
            val explainStr =
                resources.getString(
                    getStringId(
                        context,
                        "game_sdk_honor_sdk_authentication_explain_chinese",
                        ResourceIdsString.game_sdk_honor_sdk_authentication_explain_chinese
                    ), regionStr
                )
            val spannableStringBuilder = SpannableStringBuilder()
            val start = explainStr.indexOf(regionStr)
            val style = SpannableStringBuilder(explainStr)
            style.setSpan(
                ClickableLinkSpan(View.OnClickListener {
                    // The help page's address comes from the system config's real_auth_helper_url.
                    openHelpPage(session.realAuthHelperUrl)
                }),
                start,
                start + regionStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            style.setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        getColorId(
                            context,
                            "game_sdk_color_red_text",
                            DrawableRes.game_sdk_color_red_text
                        )
                    )
                ),
                start,
                start + regionStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append(style)
            explainView?.text = spannableStringBuilder
            // LinkMovementMethod is what routes taps on the text to the clickable span. Without it
            // the help phrase would not react.
            explainView?.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight avoids a colored flash behind the phrase when it is tapped.
            explainView?.highlightColor =
                context.resources.getColor(
                    getColorId(
                        context,
                        "game_sdk_transparent",
                        DrawableRes.game_sdk_transparent
                    )
                )
        } catch (e: Exception) {
            explainView?.text =
                context.resources.getString(
                    getStringId(
                        context,
                        "game_sdk_honor_sdk_authentication_explain_chinese",
                        ResourceIdsString.game_sdk_honor_sdk_authentication_explain_chinese
                    )
                )
        }
    }

    /**
     * Adds the current theme as a themeMode query parameter before launching the web page.
     * Example: a help URL with query "a=1" in dark mode becomes "a=1&themeMode=dark".
     */
    private fun openHelpPage(url: String) {
        val resources = context.resources
        val title = resources.getString(
            getStringId(
                context,
                "game_sdk_honor_sdk_authentication_common_problem_chinese",
                ResourceIdsString.game_sdk_honor_sdk_authentication_common_problem_chinese
            )
        )
        val themeMode: String =
            if (ThemeUtil.isDarkMode(context)) "dark" else "light"
        val uri = Uri.parse(url)
        val urlWithTheme: String =
            uri.buildUpon().appendQueryParameter("themeMode", themeMode).build().toString()
        WebViewActivity.launch(urlWithTheme, title, session, 0)
        //item参数使用1弹窗出现时，“身份证号码”输入框有输入内容；使用0弹窗出现时，“身份证号码”输入框无输入内容。
        if (idCardInput?.text.toString().isEmpty()) {
            session.notificationHandler
                .reportCheckInfo("2", "0")
        } else {
            session.notificationHandler
                .reportCheckInfo("2", "1")
        }
    }

    private fun initCancel() {
        cancelButton =
            findViewById(getIdId(context, "iv_cancel_dialog", ViewIds.iv_cancel_dialog))
        cancelButton?.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Both filled flags are reset and the buttons refreshed before the listener is attached, so
     * confirm starts disabled.
     */
    private fun initConfirm() {
        confirmButton = findViewById(getIdId(context, "btn_confirm", ViewIds.btn_confirm))
        confirmButton?.text =
            context.resources.getString(
                getStringId(
                    context,
                    "game_sdk_submit_to_chinese",
                    ResourceIdsString.game_sdk_submit_to_chinese
                )
            )
        isNameFilled = false
        isIdCardFilled = false
        refreshConfirmButton()
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Sends notifyResult(1) and reports with first code "1". isAuthed is set before dismiss() so
     * that notifyResult(2) is not sent as well.
     */
    private fun onCancelClick(v: View) {
        submitCallback.notifyResult(1)
        //item参数使用1弹窗出现时，“身份证号码”输入框有输入内容；使用0弹窗出现时，“身份证号码”输入框无输入内容。
        if (idCardInput?.text.toString().isEmpty()) {
            session
                .notificationHandler.reportCheckInfo("1", "0")
        } else {
            session
                .notificationHandler.reportCheckInfo("1", "1")
        }
        isAuthed = true
        dismiss()
    }

    /**
     * Invalid ID: shows a toast and turns the underline red, and the buttons stay enabled for
     * another try. Valid ID: locks both buttons and reports "0","1". It then submits the name
     * untrimmed and the ID trimmed and upper-cased, so a trailing lowercase "x" is sent as "X".
     */
    private fun onConfirmClick(v: View?) {
        if (!IdCardValidator.INSTANCE.isValidIdCard(idCardInput?.text.toString())) {
            val invalid = context.resources.getString(
                getStringId(
                    context,
                    "game_sdk_idcard_input_error_chinese",
                    ResourceIdsString.game_sdk_idcard_input_error_chinese
                )
            )
            showToast(invalid)
            setLineColor(idCardErrorLine, "error")
        } else {
            setLineColor(idCardErrorLine, "unchecked")
            submitEnableCallback.onResult(false)
            session
                .notificationHandler.reportCheckInfo("0", "1")
            val name = nameInput?.text.toString()
            val idStr = idCardInput?.text.toString().uppercase()
                .trim()
            submitCallback
                .onSubmit(
                    name, idStr,
                    submitEnableCallback
                )
        }
    }

    private fun showToast(message: String) {
        session.serviceBridge.showToast(ToastBean(ToastBean.TYPE_TEXT, content = message)) {}
    }

    /**
     * Reads configuration only when the window has a window manager. Otherwise isLandScape keeps
     * its previous value.
     */
    private fun initOrientation() {
        if (window?.windowManager != null) {
            val orientation = configuration.orientation
            isLandScape =
                orientation == Configuration.ORIENTATION_LANDSCAPE || DeviceUtils.isTabletDevice()
        }
    }

    /**
     * Re-evaluates orientation and the bottom margin after a size change so the layout follows
     * rotation.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        applyDefaultFontScale(context.resources)
        initOrientation()
        setBottomMargin()
    }

    override fun show() {
        super.show()
        applyDefaultFontScale(context.resources)
    }

    /**
     * The confirm button needs all three flags. Cancel depends only on isInputCallBack, so it
     * stays usable with empty fields but is locked while a submit is pending.
     */
    private fun refreshConfirmButton() {
        val confirmBtn = confirmButton
        if (confirmBtn != null) {
            confirmBtn.isEnabled = isNameFilled && isIdCardFilled && isInputCallBack
        }
        val cancelBtn = cancelButton
        if (cancelBtn != null) {
            cancelBtn.isEnabled = isInputCallBack
        }
    }

    /**
     * Only stores the flag. The buttons change on the next refreshConfirmButton call.
     */
    fun onSubmitEnableResult(result: Boolean) {
        isInputCallBack = result
    }

    /**
     * Only the exact string "success" closes the dialog. Any other message is shown as a toast and
     * the dialog stays open.
     */
    fun onAuthResult(message: String) {
        if (message == "success") {
            isAuthed = true
            dismiss()
        } else {
            showToast(message)
        }
    }

    /**
     * The parent's layout params must be MarginLayoutParams, or the cast throws. Reassigning
     * layoutParams is what makes the view apply the new margin.
     */
    private fun setBottomMargin() {
        parentLayout?.let {
            val params = it.layoutParams as MarginLayoutParams
            //横屏时底部边距为0
            //竖屏状态，底部边距为24dp
            if (isLandScape) {
                params.bottomMargin = 0
            } else {
                params.bottomMargin = dpToPx(24)
            }
            it.layoutParams = params
        }
    }

    /**
     * Any dismissal without a prior cancel or success, including one started from outside, reports
     * notifyResult(2) after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isAuthed) {
            submitCallback.notifyResult(2)
        }
    }

    /**
     * Builds the dialog from the DialogTask's context. create() throws if that context is null.
     */
    class Factory(session: Session, private val submitCallback: SubmitCallback) : DialogTask<RealNameDialog>(session, 0) {
        override fun newDialog(): RealNameDialog {
            return create()
        }
        fun create(): RealNameDialog = RealNameDialog(
            context = context!!,
            session = session,
            submitCallback = submitCallback
        )
    }

    companion object
}
