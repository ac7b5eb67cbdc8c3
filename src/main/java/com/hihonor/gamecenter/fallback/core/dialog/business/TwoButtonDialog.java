/*
 * Base for the two-button confirm dialogs: the constructor inflates a shared layout, finds the
 * title, the message and both buttons, and wires the buttons to answer. Subclasses set their texts
 * through text() and implement onPositive and onNegative. The answered flag is shared by answer
 * and the dismiss override, and it makes each dialog report exactly once in its lifetime,
 * whichever path closes it.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.resource.ResourceIdResolver;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ViewIds;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;

/**
 * A title, a message and two buttons: the shape of the confirm dialogs DialogProxy queues for
 * switching account, real-name re-authentication and the game's self-update. Each button reports
 * once; a dismissal that came from neither button reports onOtherDismiss.
 */
abstract class TwoButtonDialog extends BaseDialog {
    /**
     * Set before any hook runs and never reset: after the first report, a later dismiss or re-show
     * reports nothing more.
     */
    private boolean answered;
    protected final TextView titleView;
    protected final TextView messageView;
    protected final Button negativeButton;
    protected final Button positiveButton;

    TwoButtonDialog(Context context) {
        super(context);
        ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getDrawable(resolver.getColorId(context, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
        }
        setContentView(resolver.getLayoutId(context, "gcjoint_sdk_dialog_two_button", LayoutRes.dialogTwoButton));
        // Back presses and outside taps cannot close the dialog, so it closes only through a
        // button or through code that calls dismiss.
        setCancelable(false);
        titleView = (TextView) findViewById(resolver.getIdId(context, "game_sdk_hwdialogpattern_title", ViewIds.DIALOG_TITLE));
        messageView = (TextView) findViewById(resolver.getIdId(context, "tv_message", ViewIds.MESSAGE));
        negativeButton = (Button) findViewById(resolver.getIdId(context, "btn_negative", ViewIds.btnNegative));
        positiveButton = (Button) findViewById(resolver.getIdId(context, "btn_positive", ViewIds.btnPositive));
        negativeButton.setOnClickListener(v -> answer(false));
        positiveButton.setOnClickListener(v -> answer(true));
    }

    protected final String text(String name, int fallbackId) {
        Context context = getContext();
        return context.getString(ResourceIdResolver.INSTANCE.getStringId(context, name, fallbackId));
    }

    private void answer(boolean positive) {
        // Must be set before dismiss, because the dismiss override checks it; set afterwards, a
        // positive tap would report onOtherDismiss (so onNegative) and then onPositive.
        answered = true;
        dismiss();
        if (positive) {
            onPositive();
        } else {
            onNegative();
        }
    }

    protected abstract void onPositive();

    protected abstract void onNegative();

    /**
     * By default, a close that came from neither button counts as the negative answer.
     */
    protected void onOtherDismiss() {
        onNegative();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!answered) {
            answered = true;
            onOtherDismiss();
        }
    }

    protected final void hideNegative() {
        negativeButton.setVisibility(View.GONE);
    }
}
