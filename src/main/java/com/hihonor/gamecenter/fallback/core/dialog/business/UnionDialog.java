/*
 * Top-of-screen toast that is bound in two steps: bindToast sets a plain line, and bindContent
 * later sets the welcome text, the avatar and the switch button. Two functions given through the
 * factory tie the toast to its driver. onShowCheck is asked at show time whether to close instead
 * of showing, and onDismiss runs on every close, through dismiss or through dismissImmediately.
 * The factory stores both functions and builds a new dialog from the task's context on each
 * newDialog call.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ResourceIdResolver;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsDrawable;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;

import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.CompletionCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The login toast at the top of the screen: first "logging in", then the welcome line with the
 * account's avatar and nickname and a Switch account button. UnionDialogHelper drives it.
 */
public final class UnionDialog extends CallbackDialog {
    private final Function0<Boolean> onShowCheck;
    private final Function0<Unit> onDismiss;
    private final ImageView avatarView;
    private final TextView textView;
    private final Button changeAccountButton;

    public UnionDialog(Context context, Function0<Boolean> onShowCheck, Function0<Unit> onDismiss) {
        super(context);
        this.onShowCheck = onShowCheck;
        this.onDismiss = onDismiss;
        ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getDrawable(resolver.getColorId(context, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
            // Gravity TOP puts the window at the top edge instead of in the centre.
            window.setGravity(Gravity.TOP);
        }
        setContentView(resolver.getLayoutId(context, "gcjoint_sdk_dialog_union_toast", LayoutRes.dialogUnionToast));
        avatarView = (ImageView) findViewById(resolver.getIdId(context, "iv_avatar", ViewIds.ivAvatar));
        textView = (TextView) findViewById(resolver.getIdId(context, "tv_toast", ViewIds.tvToast));
        changeAccountButton = (Button) findViewById(resolver.getIdId(context, "btn_change_account", ViewIds.btnChangeAccount));
    }

    /** Shows a plain line of text (the "logging in" toast); the icon, when given, replaces the avatar. */
    public final void bindToast(String text, Integer iconId) {
        textView.setText(text);
        // A null icon leaves whatever image the avatar view already holds.
        if (iconId != null) {
            avatarView.setImageResource(iconId);
        }
        // The toast stage never offers switching; bindContent makes the button visible again.
        changeAccountButton.setVisibility(View.GONE);
    }

    /**
     * Shows the welcome line. Switch account closes the toast, hands over through completion and
     * reports onConfirm.
     */
    public final void bindContent(String nickName, String avatar, UnionDialogListener listener, CompletionCallback completion) {
        Context context = getContext();
        // A null nickname is formatted as an empty string rather than as the text null.
        textView.setText(context.getString(ResourceIdResolver.INSTANCE.getStringId(context, "game_sdk_welcome_back", ResourceIdsString.welcomeBack), nickName == null ? "" : nickName));
        // With no avatar URL nothing is loaded and the view keeps its current image; a failed load
        // shows the same placeholder as the loading state.
        if (!TextUtils.isEmpty(avatar)) {
            Picasso.with(context).load(avatar).placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER).error(ResourceIdsDrawable.IMAGE_PLACEHOLDER).into(avatarView);
        }
        changeAccountButton.setVisibility(View.VISIBLE);
        // This replaces any earlier click listener, so binding twice keeps only the latest
        // listener and completion.
        changeAccountButton.setOnClickListener(v -> {
            // Order matters: completion is told first, then the toast closes (which runs
            // onDismiss), and only after that does the listener get onConfirm.
            completion.onComplete();
            dismiss();
            listener.onConfirm();
        });
    }

    /** The helper may turn the toast down when it comes up (true): it is then closed at once. */
    @Override
    public void show() {
        if (onShowCheck.invoke()) {
            // Closing through dismissImmediately still runs onDismiss, so the driver is told even
            // when the toast never appeared.
            dismissImmediately();
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base close, so the driver hears of the close only once the dialog is
        // already dismissed.
        onDismiss.invoke();
    }

    @Override
    public void dismissImmediately() {
        super.dismissImmediately();
        onDismiss.invoke();
    }

    public static final class UnionDialogFactory extends DialogTask<UnionDialog> {
        private final Function0<Boolean> onShowCheck;
        private final Function0<Unit> onDismiss;

        public UnionDialogFactory(Session session, Function0<Boolean> onShowCheck, Function0<Unit> onDismiss, Function0<Unit> onBound) {
            // onBound goes to DialogTask together with the second argument 0; only the two dialog
            // functions are kept here.
            super(session, 0, onBound);
            this.onShowCheck = onShowCheck;
            this.onDismiss = onDismiss;
        }

        @Override
        public UnionDialog newDialog() {
            return new UnionDialog(getContext(), onShowCheck, onDismiss);
        }
    }
}
