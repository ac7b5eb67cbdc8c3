/*
 * Shows a non-cancelable consent dialog with three links (user agreement, permission description,
 * privacy statement) and reports the user's choice to a SignCallback. initView picks a centered
 * layout for landscape or tablets, or a bottom-anchored portrait layout. It then binds the views,
 * fills the summary and the linked message, and wires the buttons and the scroll listener;
 * onScreenSizeChanged runs it again. The isClickDismiss flag links the click handlers to
 * dismiss(): each handler that closes the dialog sets it first, so any other dismissal reports
 * onError(2). The nested Builder lets a DialogTask create the dialog from its session's context.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import union.sign.SignCallback;
import app.sdk.api.util.AgreementUrls;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.DeviceUtils;
import app.sdk.api.util.OsInfoUtil;
import app.resource.ResourceIdResolver;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor"})
@Keep
public final class CnPrivacyAgreementDialog extends BaseDialog {
    @NotNull
    private final Session session;
    @NotNull
    private final SignCallback listener;
    @Nullable
    private TextView hwdialogpattern_summary;
    @Nullable
    private TextView tv_sub_message;
    @Nullable
    private ImageView btn_cancel;
    @Nullable
    private TextView btn_confirm;
    @Nullable
    private MaxHeightScrollView scrollView;
    @Nullable
    private View mLayout;
    // Returned to BaseDialog through getHorizontalWidth; it starts at 336 and can be replaced
    // through setHorizontalWidth.
    private int horizontalWidth;
    // Passed with isCenterLayout to MaxHeightScrollView.applyMaxHeight at the end of initView, so
    // the constructor must set it before calling initView.
    private int mOtherHeight;
    // Target of the user-agreement link; AgreementUrls key 0 is resolved once at construction and
    // is not refreshed when initView runs again.
    @NotNull
    private String mUserAgreementUrl;
    // Target of the privacy-statement link, taken from AgreementUrls key 1 at construction.
    @NotNull
    private String mPrivacyStatementUrl;
    // True when initView chose the centered layout (landscape or tablet), false for the
    // bottom-anchored portrait layout.
    private boolean isCenterLayout;
    // Set before the dialog's own controls close it, so dismiss() can tell those closings from any
    // other and send onError(2) only for the others.
    private boolean isClickDismiss;

    // Fields are assigned before initView because initView reads mOtherHeight, and the click
    // handlers it installs read listener and the URL fields.
    public CnPrivacyAgreementDialog(@NotNull Context context, @NotNull Session session, @NotNull SignCallback listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.session = session;
        this.listener = listener;
        this.horizontalWidth = 336;
        AgreementUrls instance = AgreementUrls.instance;
        this.mUserAgreementUrl = instance.getUrl(0, context);
        this.mPrivacyStatementUrl = instance.getUrl(1, context);
        this.mOtherHeight = 50;
        initView();
    }

    @Nullable
    public final TextView getHwdialogpattern_summary() {
        return this.hwdialogpattern_summary;
    }

    public final void setHwdialogpattern_summary(@Nullable TextView hwdialogpattern_summary) {
        this.hwdialogpattern_summary = hwdialogpattern_summary;
    }

    @Nullable
    public final TextView getTv_sub_message() {
        return this.tv_sub_message;
    }

    public final void setTv_sub_message(@Nullable TextView tv_sub_message) {
        this.tv_sub_message = tv_sub_message;
    }

    @Nullable
    public final ImageView getBtn_cancel() {
        return this.btn_cancel;
    }

    public final void setBtn_cancel(@Nullable ImageView btn_cancel) {
        this.btn_cancel = btn_cancel;
    }

    @Nullable
    public final TextView getBtn_confirm() {
        return this.btn_confirm;
    }

    public final void setBtn_confirm(@Nullable TextView btn_confirm) {
        this.btn_confirm = btn_confirm;
    }

    public final boolean isClickDismiss() {
        return this.isClickDismiss;
    }

    // Setting this to true before an outside dismiss() call stops that call from sending
    // onError(2).
    public final void setClickDismiss(boolean isClickDismiss) {
        this.isClickDismiss = isClickDismiss;
    }

    @Override
    protected int getHorizontalWidth() {
        return this.horizontalWidth;
    }

    @Override
    protected void setHorizontalWidth(int value) {
        this.horizontalWidth = value;
    }

    // Each call replaces the content view and rebinds every view field and listener, which lets
    // onScreenSizeChanged call it again after a configuration change.
    private final void initView() {
        Window window = getWindow();
        if (window != null) {
            Context context = getContext();
            ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            // Makes the window background the transparent resource resolved through
            // ResourceIdResolver.
            window.setBackgroundDrawable(context.getDrawable(resourceIdResolver.getColorId(context2,
                    "game_sdk_transparent", DrawableRes.transparentId)));
        }
        Window currentWindow = getWindow();
        // A layout is set only when the window and its window manager exist; the view lookups
        // below rely on that layout.
        if ((currentWindow != null ? currentWindow.getWindowManager() : null) != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape or a tablet gets the
            // land layout centered with gravity 17 (Gravity.CENTER); otherwise the portrait layout
            // is anchored with gravity 80 (Gravity.BOTTOM).
            if (getConfiguration().orientation == 2 || DeviceUtils.INSTANCE.isTabletDevice()) {
                this.isCenterLayout = true;
                ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                setContentView(resourceIdResolver.getLayoutId(context3, "gcjoint_sdk_dialog_privacy_sign_land",
                        LayoutRes.signLandscape));
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(17);
                }
            } else {
                this.isCenterLayout = false;
                ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
                Context context4 = getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                setContentView(resourceIdResolver.getLayoutId(context4, "gcjoint_sdk_dialog_privacy_sign_port",
                        LayoutRes.signPortrait));
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(80);
                }
            }
        }
        // With cancelable off, the back key and outside taps do not close the dialog. It closes
        // only through its buttons, the permission link or a direct dismiss() call.
        setCancelable(false);
        ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        // The view that updateGradationView shows or hides as the message scrolls.
        this.mLayout = findViewById(resourceIdResolver.getIdId(context5, "ll_button_gradient_sign",
                ViewIds.llButtonGradientSign));
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        this.scrollView = (MaxHeightScrollView) findViewById(resourceIdResolver.getIdId(context6,
                "scroll_view_sign", ViewIds.scrollViewSign));
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        this.hwdialogpattern_summary = (TextView) findViewById(resourceIdResolver.getIdId(context7,
                "hwdialogpattern_summary", ViewIds.hwdialogpatternSummary));
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        this.btn_cancel = (ImageView) findViewById(resourceIdResolver.getIdId(context8, "btn_cancel",
                ViewIds.btnCancel));
        Context context9 = getContext();
        Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
        this.btn_confirm = (TextView) findViewById(resourceIdResolver.getIdId(context9, "btn_confirm",
                ViewIds.btnConfirm));
        Context context11 = getContext();
        Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
        this.tv_sub_message = (TextView) findViewById(resourceIdResolver.getIdId(context11, "tv_sub_message",
                ViewIds.tvSubMessage));
        TextView confirmView = this.btn_confirm;
        if (confirmView != null) {
            Resources resources = this.getContext().getResources();
            Context context12 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
            confirmView.setText(resources.getString(resourceIdResolver.getStringId(context12,
                    "game_sdk_agree", ResourceIdsString.stringAgree)));
        }
        Resources resources2 = getContext().getResources();
        Context context13 = getContext();
        Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
        String string = resources2.getString(resourceIdResolver.getStringId(context13,
                "game_sdk_china_game_full_service_tip", ResourceIdsString.stringFullServiceTip));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The summary string holds HTML markup. SDK 24 and newer use the flags overload with 0
        // (FROM_HTML_MODE_LEGACY); older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            TextView summaryView = this.hwdialogpattern_summary;
            if (summaryView != null) {
                summaryView.setText(new SpannableStringBuilder(new SpannableString(
                        Html.fromHtml(string, 0))));
            }
        } else {
            TextView summaryView = this.hwdialogpattern_summary;
            if (summaryView != null) {
                summaryView.setText(new SpannableStringBuilder(new SpannableString(
                        Html.fromHtml(string))));
            }
        }
        // Runs after tv_sub_message is bound above, since it writes the linked text into that
        // view.
        setAALAPrivacyMessage();
        ImageView cancelButton = this.btn_cancel;
        if (cancelButton != null) {
            // The flag is set before dismiss() so the override does not also send onError(2); the
            // caller receives only onError(1).
            cancelButton.setOnClickListener(view -> {
                this.isClickDismiss = true;
                this.dismiss();
                this.listener.onError(1);
            });
        }
        TextView confirmButton = this.btn_confirm;
        if (confirmButton != null) {
            // Same order as cancel: the flag suppresses onError(2), so the caller receives only
            // onSuccess.
            confirmButton.setOnClickListener(view -> {
                this.isClickDismiss = true;
                this.dismiss();
                this.listener.onSuccess();
            });
        }
        final MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMeasureMaxHeight(true);
            // mLayout is shown while the content scrolls or is scrollable, and hidden once the
            // bottom is reached or the content no longer scrolls.
            maxHeightScrollView.setOnScrollListener(new MaxHeightScrollView.ScrollListener() {
                @Override
                public void onScrolled(int currentY) {
                    CnPrivacyAgreementDialog.this.updateGradationView(true);
                }

                @Override
                public void onBottomReached() {
                    CnPrivacyAgreementDialog.this.updateGradationView(false);
                }

                @Override
                public void onScrollableChanged(boolean scrollable) {
                    CnPrivacyAgreementDialog.this.updateGradationView(scrollable);
                }
            });
            maxHeightScrollView.applyMaxHeight(this.isCenterLayout, this.mOtherHeight);
        }
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        OsInfoUtil.applyDefaultFontScale(getContext().getResources());
        initView();
    }

    @Keep
    private final void jumpToWeb(String url, boolean isPrivacyStatement) {
        String string;
        if (isPrivacyStatement) {
            Resources resources = getContext().getResources();
            ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            string = resources.getString(resourceIdResolver.getStringId(context, "game_sdk_honor_sdk_privacy_statement",
                    ResourceIdsString.stringPrivacyStatement));
        } else {
            Resources resources = getContext().getResources();
            ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            string = resources.getString(resourceIdResolver.getStringId(context, "game_sdk_honor_sdk_user_agreement",
                    ResourceIdsString.stringUserAgreement));
        }
        Intrinsics.checkNotNull(string);
        WebViewActivity.launch(url, string, this.session, 0);
    }

    @SuppressLint("StringFormatInvalid")
    private final void setAALAPrivacyMessage() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Resources resources = getContext().getResources();
        ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String string = resources.getString(resourceIdResolver.getStringId(context,
                "game_sdk_china_game_full_service_agreement", ResourceIdsString.stringFullServiceAgreement));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Resources resources2 = getContext().getResources();
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        String string2 = resources2.getString(resourceIdResolver.getStringId(context2,
                "game_sdk_china_game_full_service_permission", ResourceIdsString.stringFullServicePermission));
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        Resources resources3 = getContext().getResources();
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        String string3 = resources3.getString(resourceIdResolver.getStringId(context3,
                "game_sdk_china_game_full_service_privacy", ResourceIdsString.stringFullServicePrivacy));
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        Spanned html;
        // The same SDK split as the summary; formatting happens before HTML parsing, so the
        // phrases pass through the HTML parser as part of the template.
        if (Build.VERSION.SDK_INT >= 24) {
            Resources resources4 = getContext().getResources();
            Context context4 = getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            html = Html.fromHtml(
                    resources4.getString(resourceIdResolver.getStringId(context4,
                            "game_sdk_china_service_privacy_agreement_new", ResourceIdsString.stringServicePrivacyAgreementNew),
                            string, string2, string3),
                    0
            );
        } else {
            Resources resources5 = getContext().getResources();
            Context context5 = getContext();
            Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
            html = Html.fromHtml(resources5.getString(resourceIdResolver.getStringId(context5,
                    "game_sdk_china_service_privacy_agreement_new", ResourceIdsString.stringServicePrivacyAgreementNew),
                    string, string2, string3));
        }
        Intrinsics.checkNotNull(html);
        // Case-sensitive search from index 0, so only the first occurrence of the phrase is
        // linked. Each phrase must appear in the parsed text, because indexOf returns -1 and
        // setSpan rejects a negative start. For a 14-character phrase found at 10, the spans cover
        // [10, 24).
        int agreementStart = StringsKt.indexOf(html, string, 0, false);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(html);
        View.OnClickListener onClickListener = view -> jumpToWeb(mUserAgreementUrl, false);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the link
        // is not added to it.
        spannableStringBuilder2.setSpan(new ClickableLinkSpan(onClickListener), agreementStart,
                string.length() + agreementStart, 33);
        Resources resources6 = getContext().getResources();
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        int defaultColorId = DrawableRes.defaultColorId;
        int colorId = resourceIdResolver.getColorId(context6, "game_sdk_color_dialog_btn_emphasize_enable", defaultColorId);
        spannableStringBuilder2
                .setSpan(new ForegroundColorSpan(resources6.getColor(colorId)), agreementStart,
                        string.length() + agreementStart, 33);
        // Searched in the parsed text, not the builder, which is valid because spans do not change
        // character positions.
        int permissionStart = StringsKt.indexOf(html, string2, 0, false);
        // The permission link closes this dialog and shows the permission description instead
        View.OnClickListener onClickListener2 = view -> AsyncExecutor.INSTANCE.execute(() -> {
            // isClickDismiss is set before the scheduler closes the privacy dialogs, so if this
            // dialog is among them, its dismiss() sends no onError(2).
            isClickDismiss = true;
            session.getScheduler().dismissPrivacyDialogs();
            session.getScheduler().showPermissionDescDialog();
        });
        spannableStringBuilder2.setSpan(new ClickableLinkSpan(onClickListener2), permissionStart,
                string2.length() + permissionStart, 33);
        Resources resources7 = getContext().getResources();
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        int colorId2 = resourceIdResolver.getColorId(context7, "game_sdk_color_dialog_btn_emphasize_enable", defaultColorId);
        spannableStringBuilder2
                .setSpan(new ForegroundColorSpan(resources7.getColor(colorId2)), permissionStart,
                        string2.length() + permissionStart, 33);
        // The privacy phrase gets the same click span and color, opening the privacy-statement URL
        // with its own title.
        int privacyStart = StringsKt.indexOf(html, string3, 0, false);
        View.OnClickListener onClickListener3 = view -> jumpToWeb(mPrivacyStatementUrl, true);
        spannableStringBuilder2.setSpan(new ClickableLinkSpan(onClickListener3), privacyStart,
                string3.length() + privacyStart, 33);
        Resources resources8 = getContext().getResources();
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        int colorId3 = resourceIdResolver.getColorId(context8, "game_sdk_color_dialog_btn_emphasize_enable", defaultColorId);
        spannableStringBuilder2
                .setSpan(new ForegroundColorSpan(resources8.getColor(colorId3)), privacyStart,
                        string3.length() + privacyStart, 33);
        // The linked text is copied into an outer builder, which is the text given to
        // tv_sub_message.
        spannableStringBuilder.append(spannableStringBuilder2);
        TextView textView = this.tv_sub_message;
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
        TextView textView2 = this.tv_sub_message;
        if (textView2 != null) {
            // Without LinkMovementMethod, the TextView does not pass taps to ClickableLinkSpan,
            // and the links would not respond.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView textView3 = this.tv_sub_message;
        if (textView3 != null) {
            Resources resources9 = getContext().getResources();
            Context context9 = getContext();
            Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
            // A transparent highlight color stops a tapped link from drawing a selection
            // background.
            int colorId4 = resourceIdResolver.getColorId(context9, "game_sdk_transparent", DrawableRes.transparentId);
            textView3.setHighlightColor(resources9.getColor(colorId4));
        }
    }

    // true sets visibility 0 (View.VISIBLE); false sets 4 (View.INVISIBLE), which hides the view
    // but keeps its space in the layout.
    private final void updateGradationView(boolean visibility) {
        if (visibility) {
            View view = this.mLayout;
            if (view != null) {
                view.setVisibility(0);
            }
        } else {
            View view2 = this.mLayout;
            if (view2 != null) {
                view2.setVisibility(4);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.isClickDismiss) {
            this.listener.onError(2);
        }
    }

    // DialogTask entry point: newDialog delegates to create, which builds the dialog from the
    // task's context, session and the callback given here.
    public static final class Builder extends DialogTask {
        @NotNull
        private final SignCallback listener;

        public Builder(@NotNull Session session, @NotNull SignCallback listener) {
            super(session, 0, null, 4, null);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public CallbackDialog newDialog() {
            return create();
        }

        @NotNull
        public CnPrivacyAgreementDialog create() {
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            return new CnPrivacyAgreementDialog(context, this.getSession(), this.listener);
        }
    }

}
