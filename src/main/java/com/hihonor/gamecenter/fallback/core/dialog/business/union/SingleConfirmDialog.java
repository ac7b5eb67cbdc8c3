/*
 * Builds and runs a one-button confirmation dialog from a Builder's title, message, button text
 * and cancel setting. A caller fills a Builder, attaches a DialogListener, then calls create() to
 * get a DialogCreator task. That task's newDialog() constructs the dialog with the task's own
 * context and session. The constructor inflates the layout and hides the title or message views
 * when their text is empty. Confirm and the close icon mark the dialog as handled before calling
 * the listener, so dismiss() reports onDismiss only for closings that neither handler started. The
 * scroll area's height cap is reapplied on show and on every screen size change.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.union;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.sdk.api.util.DeviceUtils;
import app.ui.styleables.DimenRes;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SingleConfirmDialog extends BaseDialog {

    /**
     * 标记该弹窗是否已经销毁
     */
    private boolean dismissed;

    @NotNull
    private final Session session;

    @NotNull
    private Context context;

    /**
     * 按钮点击回调
     */
    @NotNull
    private com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener;

    //内容框最大高度
    private final int scrollHeight;

    //dialog宽度
    private int horizontalWidth;

    public SingleConfirmDialog(@NotNull Context mContext, @NotNull Session session,
                               @NotNull com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener, @NotNull Builder builder) {
        super(mContext);

        this.context = mContext;
        this.session = session;
        this.clickListener = clickListener;

        horizontalWidth = 336;
        scrollHeight = 120;
        // The window background is replaced with a transparent drawable, so only the inflated
        // layout draws a background.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getResources()
                    .getDrawable(ResourceIdResolver.INSTANCE.getColorId(context, "game_sdk_transparent", DrawableRes.TRANSPARENT)));
        }

        // The layout must be set before the findViewById calls below; without it they would return
        // null and fail the not-null checks.
        setContentView(ResourceIdResolver.INSTANCE.getLayoutId(context, "gcjoint_sdk_dialog_union_common", LayoutRes.DIALOG_UNION_COMMON));
        // Back press and outside touches cannot cancel the dialog, so it closes only through its
        // own controls or an explicit dismiss().
        setCancelable(false);

        View foundTitleLayout = findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "layout_title", ViewIds.LAYOUT_TITLE));
        // Each lookup throws NullPointerException at once if the inflated layout lacks the view,
        // instead of failing later at first use.
        Intrinsics.checkNotNullExpressionValue(foundTitleLayout, "findViewById(...)");
        View layoutTitle = foundTitleLayout;

        View foundTitle = findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "game_sdk_hwdialogpattern_title", ViewIds.DIALOG_TITLE));
        Intrinsics.checkNotNullExpressionValue(foundTitle, "findViewById(...)");
        TextView titleTextView = (TextView) foundTitle;

        View foundCancel = findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "iv_cancel", ViewIds.CANCEL_ICON));
        Intrinsics.checkNotNullExpressionValue(foundCancel, "findViewById(...)");
        ImageView cancelImage = (ImageView) foundCancel;

        View foundMessage = findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "tv_message", ViewIds.MESSAGE));
        Intrinsics.checkNotNullExpressionValue(foundMessage, "findViewById(...)");
        TextView messageTextView = (TextView) foundMessage;

        View foundConfirm = findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "btn_single_confirm", ViewIds.SINGLE_CONFIRM));
        Intrinsics.checkNotNullExpressionValue(foundConfirm, "findViewById(...)");
        Button confirmButton = (Button) foundConfirm;

        // An empty or null title hides the whole title row (GONE); otherwise the row is shown and
        // given the text.
        if (TextUtils.isEmpty(builder.getTitle())) {
            layoutTitle.setVisibility(8);
        } else {
            layoutTitle.setVisibility(0);
            titleTextView.setText(builder.getTitle());
        }
        // An empty or null message hides the message view entirely, and the padding logic below is
        // skipped.
        if (TextUtils.isEmpty(builder.getMessage())) {
            messageTextView.setVisibility(8);
        } else {
            messageTextView.setVisibility(0);
            messageTextView.setText(builder.getMessage());
            // 没有标题时给消息加上顶部间距
            Number topPadding = TextUtils.isEmpty(builder.getTitle()) ? null : 0;
            if (topPadding == null) {
                Resources resources = context.getResources();
                // If Resources is unavailable, no setPadding call is made and the layout's own
                // padding stays.
                if (resources != null) {
                    topPadding = Integer.valueOf((int) resources.getDimension(ResourceIdResolver.INSTANCE.getDimenId(context, "game_sdk_dialog_padding_large", DimenRes.DIALOG_PADDING_LARGE)));
                } else {
                    topPadding = null;
                }
            }
            if (topPadding != null) {
                // Only the top padding is chosen; the left, right and bottom paddings are forced
                // to 0.
                messageTextView.setPadding(0, topPadding.intValue(), 0, 0);
            }
        }
        // A null button text (no setButtonTextId call, or a null id) leaves the button empty.
        confirmButton.setText(builder.getButtonText());

        confirmButton.setOnClickListener(v -> onConfirmClick(SingleConfirmDialog.this, v));

        // Only a cancelable value of exactly true hides the close icon. False, which is the
        // default, and null both show the icon and attach onCancelClick.
        if (Intrinsics.areEqual(builder.getCancelable(), true)) {
            cancelImage.setVisibility(8);
        } else {
            cancelImage.setVisibility(0);
            cancelImage.setOnClickListener(v -> onCancelClick(SingleConfirmDialog.this, v));
        }
    }

    /**
     * Marks the dialog as handled and passes it to onConfirm without dismissing it. Because the
     * flag is already set, a later dismiss() closes the window but does not raise onDismiss.
     */
    private static final void onConfirmClick(SingleConfirmDialog singleConfirmDialog, View view) {
        Intrinsics.checkNotNullParameter(singleConfirmDialog, "singleConfirmDialog");
        singleConfirmDialog.dismissed = true;
        singleConfirmDialog.clickListener.onConfirm(singleConfirmDialog);
    }

    /**
     * The flag is set before dismiss(), so this close reports only onCancel and not onCancel
     * followed by onDismiss.
     */
    private static final void onCancelClick(SingleConfirmDialog singleConfirmDialog, View view) {
        Intrinsics.checkNotNullParameter(singleConfirmDialog, "singleConfirmDialog");
        singleConfirmDialog.dismissed = true;
        singleConfirmDialog.clickListener.onCancel();
        singleConfirmDialog.dismiss();
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first. onDismiss then fires only if no click handler already
        // claimed this closing, and the flag is set before the call so a repeated dismiss() does
        // not fire it again.
        super.dismiss();

        if (!this.dismissed) {
            this.dismissed = true;
            this.clickListener.onDismiss();
        }
    }

    @Override
    protected int getHorizontalWidth() {
        return horizontalWidth;
    }

    @Override
    protected void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }

    /**
     * Reapplies the scroll cap after the base class handles the size change, so rotating the
     * device switches the cap on or off.
     */
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        this.updateScrollHeight();
    }

    /**
     * Does nothing if the scroll view is missing. The cap is enabled in landscape (orientation 2)
     * or on a tablet, and disabled on a phone in portrait; for example, a phone rotated to
     * landscape calls applyMaxHeight(true, 120).
     */
    private void updateScrollHeight() {
        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) this.findViewById(ResourceIdResolver.INSTANCE.getIdId(context, "scrollview", ViewIds.SCROLL_VIEW));
        if (maxHeightScrollView != null) {
            boolean useMaxHeight = false;
            if (getConfiguration().orientation == 2 || DeviceUtils.INSTANCE.isTabletDevice()) {
                useMaxHeight = true;
            }
            maxHeightScrollView.applyMaxHeight(useMaxHeight, this.scrollHeight);
        }
    }

    @Override
    public void show() {
        // Applying the cap after super.show() means it is also set when no size change has
        // happened yet.
        super.show();
        updateScrollHeight();
    }


    /**
     * Collects the dialog's texts, cancel flag and listener. String ids are resolved immediately
     * with the Builder's context, and a listener must be set before create() is called.
     */
    public static final class Builder {


        @NotNull
        private final Context context;

        @Nullable
        private String title;

        @Nullable
        private String message;

        @Nullable
        private String buttonText;

        /**
         * Defaults to false, which shows the close icon; null is accepted and behaves like false.
         */
        @Nullable
        private Boolean cancelable = false;
        @NotNull
        private final Session session;

        /**
         * Stays null until setClickListener or withClickListener runs; getClickListener throws
         * while it is null.
         */
        public com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener;

        public Builder(@NotNull Context context, @NotNull Session session) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(session, "session");
            this.context = context;
            this.session = session;
        }

        /**
         * 设置标题
         *
         * @param titleId 标题String ID
         */
        @NotNull
        public final Builder setTitleId(int titleId) {
            this.title = this.context.getResources().getString(titleId);
            return this;
        }

        @NotNull
        public final Builder setCancelable(@Nullable Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置确认按钮文字
         *
         * @param buttonTextId 按钮文字String ID
         */
        @NotNull
        public final Builder setButtonTextId(@Nullable Integer buttonTextId) {
            if (buttonTextId != null) {
                // A null id keeps any earlier button text; otherwise the resolved text is cast to
                // String.
                this.buttonText = (String) this.context.getResources().getText(buttonTextId.intValue());
            }
            return this;
        }

        @NotNull
        public final Builder setMessage(@NotNull String messageStr) {
            Intrinsics.checkNotNullParameter(messageStr, "messageStr");
            this.message = messageStr;
            return this;
        }

        @Nullable
        public final String getTitle() {
            return title;
        }

        @Nullable
        public final String getMessage() {
            return message;
        }

        @Nullable
        public final String getButtonText() {
            return buttonText;
        }

        @Nullable
        public final Boolean getCancelable() {
            return cancelable;
        }

        /**
         * Throws an uninitialized-property exception naming commonClickListener when no listener
         * has been set.
         */
        @NotNull
        public final com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener getClickListener() {
            com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener listener = this.clickListener;
            if (listener != null) {
                return listener;
            }
            Intrinsics.throwUninitializedPropertyAccessException("commonClickListener");
            return null;
        }

        public final void setClickListener(@NotNull com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener dialogListener) {
            Intrinsics.checkNotNullParameter(dialogListener, "<set-?>");
            this.clickListener = dialogListener;
        }

        @NotNull
        public final DialogTask<SingleConfirmDialog> create() {
            // Reads the listener eagerly, so calling create() before withClickListener throws here
            // and not when the dialog is built.
            return new DialogCreator(this.session, getClickListener(), this);
        }

        @NotNull
        public final Builder setMessageId(int messageId) {
            this.message = this.context.getResources().getString(messageId);
            return this;
        }

        @NotNull
        public final Builder withClickListener(@NotNull com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener) {
            Intrinsics.checkNotNullParameter(clickListener, "listener");
            setClickListener(clickListener);
            return this;
        }
    }

    /**
     * Task that postpones building the dialog until newDialog() is called. The dialog's context
     * comes from the task, not from the Builder.
     */
    public static final class DialogCreator extends DialogTask<SingleConfirmDialog> {


        /**
         * 按钮点击回调的
         */
        @NotNull
        private com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener;

        /**
         * dialog相关属性配置
         */
        @NotNull
        private final Builder builder;

        public DialogCreator(@NotNull Session session, @NotNull com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener clickListener, @NotNull Builder builder) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(builder, "builder");
            this.clickListener = clickListener;
            this.builder = builder;
        }

        @NotNull
        public SingleConfirmDialog createDialog() {
            Context dialogContext = getContext();
            // Throws if the task has no context at the moment the dialog is built.
            Intrinsics.checkNotNull(dialogContext);
            return new SingleConfirmDialog(dialogContext, this.getSession(), this.clickListener, this.builder);
        }

        @Override
        public SingleConfirmDialog newDialog() {
            return createDialog();
        }
    }
}
