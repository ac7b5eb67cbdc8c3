/*
 * Shows an exit-game dialog built from the session's exit config, where the user can quit,
 * continue, or follow a promoted link. Each path reports a click code through the session's
 * notification handler and passes 0, 1 or 2 to the ExitCallback. The shared dismissReason field
 * lets the overridden dismiss tell a user-driven close from any other close. If there is no
 * network or the cover image fails to load, updateDialogViews swaps in a fallback layout whose
 * buttons lead to the game center instead of the configured link. ExitDialogBuilder creates the
 * dialog through DialogTask.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import app.context.AppContext
import app.resource.ResourceIdResolver
import app.sdk.api.util.NetworkState
import app.sdk.util.DeviceInfo2
import app.ui.styleables.DrawableRes
import app.ui.styleables.LayoutRes
import app.ui.styleables.ResourceIdsDrawable
import app.ui.styleables.ResourceIdsString
import app.ui.styleables.ViewIds

import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback
import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.fallback.core.utils.cookie.InterceptValidator
import com.hihonor.gamecenter.fallback.core.widgets.RadiusImageView
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@SuppressLint("UseCompatLoadingForDrawables")
class ExitDialog(
    context: Context,
    private val session: Session,
    private val exitCallback: ExitCallback
) : BaseDialog(context) {
    override fun getHorizontalWidth(): Int = 336
    /**
     * Chooses between a one-step launch and a plain deep-link open in launchUri, and adds source
     * info to one-step URLs.
     */
    private var reporter = DeepLinkHelper()

    // 2 until a user action closes the dialog, then 1; a dismiss while still 2 is reported as system dismiss
    private var dismissReason = 2
    /**
     * Replaced in init by the session's exit config, so every listener and report below reads the
     * session's data.
     */
    private var exitData: ExitDataBean = ExitDataBean()
    /**
     * Bound to the more button and the cover image only when the config has a link. The cover
     * click reports "1" and the button reports "3".
     */
    private val viewMoreListener = View.OnClickListener {
        val typeFrom =
            if (it.id == ResourceIdResolver.getIdId(context, "iv_cove", ViewIds.IV_COVE)) "1" else "3"
        session.notificationHandler.reportConfigClick(
            typeFrom,
            exitData.id,
            checkedStatus()
        )
        val link = exitData.link
        if (!link.isNullOrEmpty()) {
            // URLs the validator accepts open in the in-app WebView. Anything else goes through
            // handleLink, which may only open a download prompt and leave onExit to that prompt.
            if (InterceptValidator.isValidUrl(link)) {
                WebViewActivity.launch(link, "", session, 0)
                exitCallback.onExit(2)
            } else {
                handleLink(link, exitData.jumpType)
            }
            // Must be set before dismiss(), or the overridden dismiss would also report "8" and
            // call onExit(0).
            dismissReason = 1
            dismiss()
        }
    }
    /**
     * Reports "2" and passes 1 to the callback. The reason is set before closing so the close is
     * not treated as a system dismiss.
     */
    private val quitListener = View.OnClickListener {
        session.notificationHandler.reportConfigClick(
            "2",
            exitData.id,
            checkedStatus()
        )
        exitCallback.onExit(1)
        dismissReason = 1
        dismissImmediately()
    }
    /**
     * Used for the cancel image, and for the more button when there is no link. It reports "5" and
     * passes 0 to the callback.
     */
    private val continueListener = View.OnClickListener {
        session.notificationHandler.reportConfigClick(
            "5",
            exitData.id,
            checkedStatus()
        )
        exitCallback.onExit(0)
        dismissReason = 1
        this.dismiss()
    }
    private lateinit var moreButton: Button
    private lateinit var quitButton: Button
    private lateinit var coverImage: RadiusImageView
    private lateinit var cancelImage: ImageView
    /**
     * Nullable because the layout may lack the checkbox. checkedStatus falls back to "1" in that
     * case.
     */
    private var notShowCheckBox: CheckBox? = null

    init {
        this.exitData = session.exitData
        this.window?.setBackgroundDrawable(
            context.resources.getDrawable(
                ResourceIdResolver.getColorId(context, "game_sdk_transparent", DrawableRes.Transparent)
            )
        )
        this.window?.setLayout(-1, -2)
        setContentView(
            ResourceIdResolver.getLayoutId(
                context,
                "gcjoint_sdk_dialog_quit_game",
                LayoutRes.QUIT_GAME_DIALOG
            )
        )
        // Back presses do not close the dialog, so closing goes through the listeners or another
        // caller of dismiss.
        setCancelable(false)
        moreButton = this.findViewById<Button>(
            ResourceIdResolver.getIdId(context, "btn_more", ViewIds.BTN_MORE)
        )!!
        quitButton = this.findViewById<Button>(
            ResourceIdResolver.getIdId(context, "btn_quit", ViewIds.BTN_QUIT)
        )!!
        coverImage = this.findViewById<RadiusImageView>(
            ResourceIdResolver.getIdId(context, "iv_cove", ViewIds.IV_COVE)
        )!!
        cancelImage = this.findViewById<ImageView>(
            ResourceIdResolver.getIdId(context, "iv_cancel", ViewIds.IV_CANCEL)
        )!!
        notShowCheckBox = this.findViewById<CheckBox>(
            ResourceIdResolver.getIdId(context, "cb_not_show", ViewIds.CB_NOT_SHOW)
        )
        notShowCheckBox?.setText(context.resources.getText(ResourceIdsString.NOT_SHOW_AGAIN))

        // The "not show again" box appears only when the config's todayReminderIsOpen flag is set.
        if (exitData.todayReminderIsOpen) {
            notShowCheckBox?.visibility = View.VISIBLE
        } else {
            notShowCheckBox?.visibility = View.GONE
        }

        // Reports "7" when checked and "6" when cleared. It then stores the new checked state and
        // the current time through statsCollector.
        notShowCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                session.notificationHandler.reportConfigClick(
                    "7",
                    exitData.id,
                    checkedStatus()
                )
            } else {
                session.notificationHandler.reportConfigClick(
                    "6",
                    exitData.id,
                    checkedStatus()
                )
            }
            SDKLog.d("QGD", "checkBox click")
            session.statsCollector
                .updateExitConfig(
                    session,
                    exitData,
                    false,
                    isChecked,
                    System.currentTimeMillis()
                )
        }

        quitButton.text = context.resources.getString(
            ResourceIdResolver.getStringId(
                context,
                "game_sdk_quit_game",
                ResourceIdsString.QUIT_GAME
            )
        )
        // With no link, the more button acts as "continue" and the cover image gets no click
        // listener. With a link, both open the link.
        if (exitData.link.isNullOrEmpty()) {
            moreButton.text = context.resources.getText(
                ResourceIdResolver.getStringId(
                    context,
                    "game_sdk_continue_game",
                    ResourceIdsString.CONTINUE_GAME
                )
            )
            moreButton.setOnClickListener(continueListener)
        } else {
            moreButton.text = context.resources.getText(
                ResourceIdResolver.getStringId(
                    context,
                    "game_sdk_view_more",
                    ResourceIdsString.VIEW_MORE
                )
            )
            moreButton.setOnClickListener(viewMoreListener)
            coverImage.setOnClickListener(viewMoreListener)
        }

        // Server styling applies only when exactly two button entries are present. parseColor
        // throws on a malformed color, and so does the cast in createButtonBackground for a
        // non-layer drawable. Either error is caught and logged, leaving any styling already set
        // in place.
        exitData.buttons?.let {
            try {
                if (it.size == 2) {
                    for (button in it) {
                        if (button.code == "EXIT_GAME") {
                            quitButton.text = button.text
                            quitButton.setTextColor(Color.parseColor(button.textColor))
                            quitButton.background = createButtonBackground(
                                Color.parseColor(button.buttonColor),
                                ResourceIdsDrawable.DIALOG_BTN_BG_NORMAL
                            )
                        } else if (button.code == "SEEK_MORE") {
                            // The SEEK_MORE label replaces the text only when a link exists, so
                            // the "continue" label survives, but the colors are applied in both
                            // cases.
                            val link = exitData.link
                            if (!link.isNullOrEmpty()) {
                                moreButton.text = button.text
                            }
                            moreButton.setTextColor(Color.parseColor(button.textColor))
                            moreButton.background = createButtonBackground(
                                Color.parseColor(button.buttonColor),
                                ResourceIdsDrawable.DIALOG_BTN_BG_EMPHASIZE
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
                SDKLog.e("QGD", "set button error:${ex.message}")
            }
        }
        quitButton.setOnClickListener(quitListener)
        cancelImage.setOnClickListener(continueListener)
        // Runs last because a load failure calls updateDialogViews, which rewrites the texts,
        // colors and listeners set above.
        loadCoverImage(exitData.backgroundImage, coverImage)
        // Reports that the config was checked, with "1" if the reminder box is enabled and "0"
        // otherwise.
        session.notificationHandler.reportConfigCheck(
            exitData.id,
            todayReminderFlag()
        )
    }

    /**
     * Mutates the drawable so the tint does not affect other users of the same resource. It tints
     * the first layer with i when that layer is a GradientDrawable. The cast throws when the
     * resource is not a LayerDrawable.
     */
    private fun createButtonBackground(i: Int, i2: Int): LayerDrawable {
        val mutate = context.resources.getDrawable(i2).mutate()
        if (mutate is LayerDrawable) {
            val findDrawableByLayerId = mutate.getDrawable(0)
            if (findDrawableByLayerId is GradientDrawable) {
                findDrawableByLayerId.setColor(i)
            }
            return mutate
        }
        return mutate as LayerDrawable
    }

    private fun todayReminderFlag(): String {
        return if (!exitData.todayReminderIsOpen) {
            "0"
        } else {
            "1"
        }
    }

    /**
     * Builds the status string sent with every click report. For example, reminder enabled and box
     * ticked gives "2", reminder enabled and unticked gives "1", reminder disabled gives "0". A
     * missing checkbox always gives "1".
     */
    private fun checkedStatus(): String {
        if (notShowCheckBox != null) {
            return if (!exitData.todayReminderIsOpen) {
                "0"
            } else {
                if (notShowCheckBox!!.isChecked) {
                    "2"
                } else {
                    "1"
                }
            }
        }
        return "1"
    }

    private fun handleLink(url: String, jumpType: Int) {
        if (url.startsWith("gamecenter://contents")) {
            if (DeviceInfo2.isGameCenterInstalled()) {
                launchUri(url, jumpType)
                exitCallback.onExit(2)
            } else {
                showDownloadDialog()
            }
        } else {
            launchUri(url, jumpType)
            exitCallback.onExit(2)
        }
    }

    private fun launchUri(url: String, jumpType: Int) {
        // One-step launches add CLEAR_TOP and NEW_TASK flags and go through ActivityManagerEx. A
        // thrown error is only logged, and the status report of 0 still follows. The other branch
        // reports 1.
        if (reporter.canUseOneStep(jumpType)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(
                Uri.parse(
                    reporter.appendSourceInfo(
                        url,
                        session.packageName,
                        "09",
                        "01"
                    )
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ActivityManagerEx.startActivityOneStep(
                    AppContext.appContext,
                    intent,
                    102
                )
            } catch (t: Throwable) {
                SDKLog.e("QGD", "error:${t.message}")
            }
            session.notificationHandler.reportAuthtifyStatus(0, 5)
        } else {
            reporter.openDeepLink(url, session, "21", "01")
            session.notificationHandler.reportAuthtifyStatus(1, 5)
        }
    }

    /**
     * Without a network the fallback views are applied at once and no load is attempted. A
     * successful load keeps the config-driven layout, while a load error switches to the fallback.
     */
    private fun loadCoverImage(url: String?, imageView: ImageView) {
        if (!NetworkState.isAvailable()) {
            updateDialogViews()
        } else {
            Picasso.with(imageView.context)
                .load(url)
                .placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER)
                .error(ResourceIdsDrawable.IMAGE_PLACEHOLDER)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError() {
                        updateDialogViews()
                    }
                })
        }
    }

    /**
     * Starts nothing when the package manager returns no launch intent for that package.
     */
    private fun launchGameCenter() {
        val launchIntentForPackage =
            context.packageManager.getLaunchIntentForPackage("com.hihonor.gamecenter")
        launchIntentForPackage?.addFlags(268435456)
        if (launchIntentForPackage != null) {
            session.serviceBridge.startActivity(launchIntentForPackage)
        }
    }

    /**
     * Schedules the prompt and then reports pop event "35". Confirm opens the download page and
     * passes 2. Cancel and dismiss report "3" and "4" and pass 0.
     */
    private fun showDownloadDialog() {
        session.scheduler.showDownloadGcTipDialog(
            object : DialogListener {
                override fun onConfirm(dialog: SingleConfirmDialog) {
                    dialog.dismiss()
                    session.updateManager.openDownloadPage(exitData.gameCenterDownloadUrl)
                    session.notificationHandler.reportPopClick("35", "1", null)
                    exitCallback.onExit(2)
                }

                override fun onCancel() {
                    session.notificationHandler.reportPopClick("35", "3", null)
                    exitCallback.onExit(0)
                }

                override fun onDismiss() {
                    session.notificationHandler.reportPopClick("35", "4", null)
                    exitCallback.onExit(0)
                }
            },
            {

            }
        )
        session.notificationHandler.reportPopEvent("35", null)
    }

    /**
     * Every outcome passes 2 to the callback. Confirm also tries to open system settings and logs
     * a missing settings activity instead of failing.
     */
    private fun showNetworkErrorDialog() {
        session.scheduler.showNetworkErrorDialog(
            object : DialogListener {
                override fun onConfirm(dialog: SingleConfirmDialog) {
                    SDKLog.i("QGD", "showNetworkErrorDialog positive")
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        session.serviceBridge.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        SDKLog.e("QGD", "showNetworkErrorDialog intentStartActivity error:${e.message}")
                    }
                    exitCallback.onExit(2)
                    dismissReason = 1
                    dialog.dismiss()
                }

                override fun onCancel() {
                    exitCallback.onExit(2)
                    SDKLog.i("QGD", "showNetworkErrorDialog negative")
                }

                override fun onDismiss() {
                    exitCallback.onExit(2)
                    SDKLog.i("QGD", "showNetworkErrorDialog abnormal")
                }
            }
        )
    }

    /**
     * Fallback for a missing network or a failed image. It shows the game-center artwork and
     * restores the default quit and more button texts, text colors and backgrounds. The more
     * button text color is reset even when no link exists.
     */
    private fun updateDialogViews() {
        coverImage.setImageResource(
            ResourceIdResolver.getDrawableId(
                context,
                "game_sdk_go_to_gamecenter",
                ResourceIdsDrawable.GO_TO_GAMECENTER
            )
        )
        quitButton.text = context.resources.getString(
            ResourceIdResolver.getStringId(
                context,
                "game_sdk_quit_game",
                ResourceIdsString.QUIT_GAME
            )
        )
        quitButton.setTextColor(
            context.resources.getColor(
                ResourceIdResolver.getColorId(
                    context,
                    "game_sdk_color_dialog_btn_normal_txt",
                    DrawableRes.BtnNormalTxt
                )
            )
        )
        moreButton.setTextColor(
            context.resources.getColor(
                ResourceIdResolver.getColorId(
                    context,
                    "game_sdk_color_btn_txt_emphasize",
                    DrawableRes.BtnEmphasizeTxt
                )
            )
        )

        try {
            quitButton.background = createButtonBackground(
                context.resources.getColor(DrawableRes.BtnNormalBg),
                ResourceIdResolver.getDrawableId(
                    context,
                    "game_sdk_dialog_btn_bg_normal",
                    ResourceIdsDrawable.DIALOG_BTN_BG_NORMAL
                )
            )
            moreButton.background = createButtonBackground(
                context.resources.getColor(DrawableRes.BtnEmphasizeBg),
                ResourceIdResolver.getDrawableId(
                    context,
                    "game_sdk_dialog_btn_bg_emphasize",
                    ResourceIdsDrawable.DIALOG_BTN_BG_EMPHASIZE
                )
            )
        } catch (e: Exception) {
            SDKLog.i("QGD", "layerDrawable fail")
        }

        // Replaces the link flow: the cover reports "1" and the button reports "4". It opens an
        // installed game center, otherwise a network error prompt when offline, otherwise the
        // download prompt.
        val listener = View.OnClickListener {
            val typeFrom =
                if (it.id == ResourceIdResolver.getIdId(context, "iv_cove", ViewIds.IV_COVE)) "1" else "4"
            session.notificationHandler.reportConfigClick(
                typeFrom,
                exitData.id,
                checkedStatus()
            )
            if (DeviceInfo2.isGameCenterInstalled()) {
                launchGameCenter()
                exitCallback.onExit(2)
            } else if (!NetworkState.isAvailable()) {
                showNetworkErrorDialog()
            } else {
                showDownloadDialog()
            }
            // Set so this dialog closes quietly. Any follow-up prompt reports the exit value
            // itself.
            dismissReason = 1
            dismiss()
        }

        // Listeners are rebound only when a link exists. Without one, the more button keeps
        // continueListener from init and only its text is reset.
        if (!exitData.link.isNullOrEmpty()) {
            moreButton.text = context.getString(
                ResourceIdResolver.getStringId(
                    context,
                    "game_sdk_jump_to_gamecenter",
                    ResourceIdsString.JUMP_TO_GAMECENTER
                )
            )
            moreButton.setOnClickListener(listener)
            coverImage.setOnClickListener(listener)
        } else {
            moreButton.text = context.resources.getText(
                ResourceIdResolver.getStringId(
                    context,
                    "game_sdk_continue_game",
                    ResourceIdsString.CONTINUE_GAME
                )
            )
        }
    }

    /**
     * Keeps the cover at a 3:2 ratio of the window width: a width of 900 gives a height of 600. A
     * missing window gives height 0.
     */
    private fun adjustImageHeight() {
        val width = this.window?.attributes?.width ?: 0
        val newHeight = width * 2 / 3
        val rl = coverImage.layoutParams
        rl.height = newHeight
        coverImage.layoutParams = rl
    }

    /**
     * super.dismiss runs first. Only a close with no user action recorded reports "8" and passes 0
     * to the callback.
     */
    override fun dismiss() {
        super.dismiss()
        if (dismissReason == 2) {
            SDKLog.d("QGD", "dismiss by system")
            session.notificationHandler.reportConfigClick(
                "8",
                exitData.id,
                checkedStatus()
            )
            exitCallback.onExit(0)
        }
    }

    /**
     * Recomputes the cover height whenever the base dialog reports a size change.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        adjustImageHeight()
    }

    /**
     * Sizing waits until after super.show so the window attributes are in place. The stats call
     * passes true and an unchecked state, unlike the checkbox handler, which passes false.
     */
    override fun show() {
        super.show()
        adjustImageHeight()
        session.statsCollector.updateExitConfig(
            session,
            exitData,
            true,
            false,
            System.currentTimeMillis()
        )
    }

    companion object

    /**
     * Builds the dialog for DialogTask's scheduling. context!! throws if the task holds no context
     * when the dialog is created.
     */
    class ExitDialogBuilder(
        session: Session,
        private val exitCallback: ExitCallback
    ) : DialogTask<ExitDialog>(session, 0) {
        override fun newDialog(): ExitDialog {
            return createDialog()
        }

        fun createDialog(): ExitDialog {
            return ExitDialog(
                context!!,
                session,
                exitCallback
            )
        }
    }
}
