/*
 * Shows a dialog that cannot be cancelled, with a cancel icon and a quit button, and reports guide
 * events through the session's notification handler. Each button sets handled before closing, so
 * the dismiss override sends onResult(2) only for closings that no button accounted for. The
 * scroll view's height limit is applied again after show and after each screen size change,
 * because the orientation can change while the dialog is open. A nested DialogTask subclass
 * creates new instances from the task's session and context.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.sdk.api.util.DeviceUtils;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoginAbnormityListener;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginAbnormityDialog extends BaseDialog {
    @NotNull
    private final Context context;

    @NotNull
    private Session session;

    @NotNull
    private final LoginAbnormityListener listener;
    @Nullable
    private ImageView cancelIcon;
    @Nullable
    private Button quitButton;
    @Nullable
    private MaxHeightScrollView scrollView;

    /**
     * Becomes true once a button or setHandled has taken over the outcome; while it is false,
     * dismiss reports onResult(2) to the listener.
     */
    private boolean handled;
    /**
     * Starts at 336 and is exchanged with BaseDialog through the getHorizontalWidth and
     * setHorizontalWidth overrides.
     */
    private int horizontalWidth;
    /**
     * Fixed cap of 120 passed to the scroll view whenever updateMaxHeight turns the limit on.
     */
    private final int scrollMaxHeight;

    public LoginAbnormityDialog(@NotNull Context context, @NotNull Session session, @NotNull LoginAbnormityListener listener) {
        super(context);
        this.context = context;
        this.session = session;
        this.listener = listener;
        horizontalWidth = 336;
        scrollMaxHeight = 120;
    }

    // The height limit only applies in landscape or on large screens
    private final void updateMaxHeight() {
        MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.applyMaxHeight(getConfiguration().orientation == 2 || DeviceUtils.INSTANCE.isTabletDevice(), this.scrollMaxHeight);
        }
    }

    @Override
    protected int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(this.context.getResources().getDrawable(ResourceIdResolver.instance.getColorId(this.context, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // Full window width (MATCH_PARENT) with the height wrapped to the content
            // (WRAP_CONTENT).
            window2.setLayout(-1, -2);
        }
        setContentView(ResourceIdResolver.instance.getLayoutId(this.context, "gcjoint_sdk_dialog_login_abnormity", LayoutRes.dialogLoginAbnormity));
        setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog, so it ends only through the
        // buttons or an explicit dismiss.
        setCancelable(false);
        this.cancelIcon = (ImageView) findViewById(ResourceIdResolver.instance.getIdId(this.context, "iv_cancel", ViewIds.ivCancel));
        this.quitButton = (Button) findViewById(ResourceIdResolver.instance.getIdId(this.context, "btn_quit", ViewIds.btnQuit));
        ImageView imageView = this.cancelIcon;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onCancelClick(this, view));
        }
        Button button = this.quitButton;
        if (button != null) {
            button.setOnClickListener(view -> onQuitClick(this, view));
        }
        this.scrollView = (MaxHeightScrollView) findViewById(ResourceIdResolver.instance.getIdId(this.context, "scrollview", ViewIds.scrollview));
        // Reported from onCreate, so it fires when the dialog's content is first built, not on
        // every show.
        this.session.getNotificationHandler().reportGuideEvent();
    }

    private static final void onCancelClick(LoginAbnormityDialog dialog, View view) {
        dialog.session.getNotificationHandler().reportGuideClick("1");
        // Set before dismiss so that the dismiss override does not also send onResult(2) on top of
        // onCancel.
        dialog.handled = true;
        dialog.dismiss();
        dialog.listener.onCancel();
    }

    private static final void onQuitClick(LoginAbnormityDialog dialog, View view) {
        dialog.session.getNotificationHandler().reportGuideClick("2");
        dialog.handled = true;
        // This path is also marked handled first, so the listener receives only onResult(1) here.
        dialog.dismissImmediately();
        dialog.listener.onResult(1);
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        updateMaxHeight();
    }

    /**
     * Lets outside code suppress the onResult(2) that dismiss would otherwise send.
     */
    public final void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    protected void setHorizontalWidth(int width) {
        this.horizontalWidth = width;
    }

    @Override
    public void show() {
        super.show();
        updateMaxHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any closing not marked as handled, such as a dismiss called from elsewhere, is reported
        // as onResult(2).
        if (!this.handled) {
            this.listener.onResult(2);
        }
    }

    public static final class LoginAbnormityDialogFactory extends DialogTask {
        @NotNull
        private final LoginAbnormityListener listener;

        public LoginAbnormityDialogFactory(@NotNull Session session, @NotNull LoginAbnormityListener listener) {
            super(session, 0, null, 4, null);
            this.listener = listener;
        }

        @NotNull
        public LoginAbnormityDialog createDialog() {
            Context context2 = getContext();
            // Each call builds a fresh dialog using the task's current context and session and the
            // factory's shared listener.
            return new LoginAbnormityDialog(context2, getSession(), this.listener);
        }

        @Override
        public CallbackDialog newDialog() {
            return createDialog();
        }
    }
}
