/*
 * Shows a permission description that cannot be cancelled, with a layout chosen by orientation.
 * Landscape or tablet screens get a centred landscape layout; other screens get a portrait layout
 * anchored to the bottom. initViews inflates the layout, fills the description from a formatted
 * HTML string resource, and wires up the got-it button and the scroll view. It runs in the
 * constructor and again on each screen size change. LineCountListener sends the title's line count
 * and measured height back through the static accessors, and refreshScrollHeight turns them into
 * the scroll view's height limit. A gradient view shows while more text can be scrolled and hides
 * once the bottom is reached. Pressing got-it schedules the privacy agreement dialog and closes
 * this one.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.sdk.util.DeviceInfo2;
import app.sdk.api.util.DeviceUtils;
import app.sdk.api.util.OsInfoUtil;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class PermissionDescDialog extends BaseDialog {
    // Base cap of 44 for the scroll view; refreshScrollHeight adds a value from pxToDp to it, so
    // the cap is kept in the same unit.
    private int baseMaxHeight;
    // Starts at 1 so refreshScrollHeight uses the plain base limit until LineCountListener stores
    // the measured count.
    private int lineCount;
    private boolean landscape;
    @Nullable
    private MaxHeightScrollView scrollView;
    @Nullable
    private View gradientContainer;

    @NotNull
    private final Session session;

    public PermissionDescDialog(@NotNull Session session, @NotNull Context context) {
        super(context);
        this.session = session;
        this.baseMaxHeight = 44;
        this.lineCount = 1;
        initViews();
    }

    // Static accessors like this one let LineCountListener read and write the dialog's private
    // state.
    public static final int lineCountOf(PermissionDescDialog dialog) {
        return dialog.lineCount;
    }

    private final void initViews() {
        Window window = getWindow();
        if (window != null) {
            Context context = getContext();
            ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
            Context context2 = getContext();
            window.setBackgroundDrawable(context.getDrawable(resourceIdResolver.getColorId(context2, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
        }
        Window window2 = getWindow();
        // If the window or its manager is absent, no layout is set here and the landscape flag
        // keeps its earlier value.
        if (window2 != null && window2.getWindowManager() != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; tablets take the landscape
            // layout in either orientation.
            if (getConfiguration().orientation == 2 || DeviceUtils.INSTANCE.isTabletDevice()) {
                this.landscape = true;
                ResourceIdResolver resourceIdResolver2 = ResourceIdResolver.instance;
                Context context3 = getContext();
                setContentView(resourceIdResolver2.getLayoutId(context3, "gcjoint_sdk_dialog_permission_desc_land", LayoutRes.dialogPermissionDescLand));
                Window window3 = getWindow();
                if (window3 != null) {
                    // Gravity.CENTER.
                    window3.setGravity(17);
                }
            } else {
                this.landscape = false;
                ResourceIdResolver resourceIdResolver3 = ResourceIdResolver.instance;
                Context context4 = getContext();
                setContentView(resourceIdResolver3.getLayoutId(context4, "gcjoint_sdk_dialog_permission_desc_port", LayoutRes.dialogPermissionDescPort));
                Window window4 = getWindow();
                if (window4 != null) {
                    // Gravity.BOTTOM, so the portrait layout sits at the lower edge of the screen.
                    window4.setGravity(80);
                }
            }
        }
        setCancelable(false);
        ResourceIdResolver resourceIdResolver4 = ResourceIdResolver.instance;
        Context context5 = getContext();
        TextView textView = (TextView) findViewById(resourceIdResolver4.getIdId(context5, "desc_title", ViewIds.descTitle));
        Context context6 = getContext();
        TextView textView2 = (TextView) findViewById(resourceIdResolver4.getIdId(context6, "tv_permission_desc", ViewIds.tvPermissionDesc));
        Context context7 = getContext();
        View gotItButton = findViewById(resourceIdResolver4.getIdId(context7, "btn_got_it", ViewIds.btnGotIt));
        Context context8 = getContext();
        this.scrollView = (MaxHeightScrollView) findViewById(resourceIdResolver4.getIdId(context8, "scroll_view", ViewIds.scrollView));
        Context context9 = getContext();
        this.gradientContainer = findViewById(resourceIdResolver4.getIdId(context9, "ll_button_gradient", ViewIds.llButtonGradient));
        Resources resources = getContext().getResources();
        Context context10 = getContext();
        String string = resources.getString(resourceIdResolver4.getStringId(context10, "game_sdk_china_ams_permission_dialog_content", ResourceIdsString.gameSdkChinaAmsPermissionDialogContent));
        Spanned spanned;
        // Html.fromHtml(String, int) exists from API 24; older versions use the one-argument form.
        // Both branches first format the resource with "6" as its only argument.
        if (Build.VERSION.SDK_INT >= 24) {
            String format = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            spanned = Html.fromHtml(format, 0);
        } else {
            String format2 = String.format(string, Arrays.copyOf(new Object[]{"6"}, 1));
            spanned = Html.fromHtml(format2);
        }
        textView2.setText(spanned);
        textView2.setVisibility(0);
        // The listener is registered on the title, not the description. Each initViews call adds a
        // new one-shot listener, since the previous one removed itself after it ran.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new LineCountListener(textView, this));
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onGotItClick(PermissionDescDialog.this, v);
            }
        });
        MaxHeightScrollView maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMeasureMaxHeight(true);
            // The gradient shows while the user scrolls or whenever the content becomes
            // scrollable, and hides when the bottom is reached.
            maxHeightScrollView.setOnScrollListener(new MaxHeightScrollView.ScrollListener() {
                @Override
                public void onScrolled(int dy) {
                    updateGradientVisibility(PermissionDescDialog.this, true);
                }

                @Override
                public void onBottomReached() {
                    updateGradientVisibility(PermissionDescDialog.this, false);
                }

                @Override
                public void onScrollableChanged(boolean isScrollable) {
                    updateGradientVisibility(PermissionDescDialog.this, isScrollable);
                }
            });
        }
    }

    // In landscape on a regular screen, a title of two or more lines adds half its height to the limit
    private final void refreshScrollHeight(float textHeight) {
        MaxHeightScrollView maxHeightScrollView;
        boolean largeScreen = DeviceUtils.INSTANCE.isTabletDevice();
        Configuration configuration = getConfiguration();
        int extraHeight = 0;
        // Example: a landscape phone with lineCount 2 and a title 60 px high, on a screen where 30
        // px converts to 10 dp, gets an extraHeight of 10 and a limit of 54. With textHeight 0 the
        // limit stays 44. Tablets always get 44, and portrait phones get 44 with false as the
        // first argument.
        if (configuration.orientation == 2 || largeScreen) {
            if (largeScreen || this.lineCount < 2) {
                maxHeightScrollView = this.scrollView;
                if (maxHeightScrollView != null) {
                    maxHeightScrollView.applyMaxHeight(true, this.baseMaxHeight);
                    return;
                }
                return;
            }
            // A zero height, as passed from show and onScreenSizeChanged, leaves the extra at 0.
            if (textHeight > 0.0f) {
                extraHeight = DeviceInfo2.INSTANCE.pxToDp(textHeight / 2);
            }
            MaxHeightScrollView maxHeightScrollView2 = this.scrollView;
            if (maxHeightScrollView2 != null) {
                maxHeightScrollView2.applyMaxHeight(true, this.baseMaxHeight + extraHeight);
                return;
            }
            return;
        }
        maxHeightScrollView = this.scrollView;
        if (maxHeightScrollView != null) {
            maxHeightScrollView.applyMaxHeight(false, this.baseMaxHeight);
        }
    }

    public static final void applyScrollHeight(PermissionDescDialog dialog, float textHeight) {
        dialog.refreshScrollHeight(textHeight);
    }

    public static final void storeLineCount(PermissionDescDialog dialog, int lineCount) {
        dialog.lineCount = lineCount;
    }

    private static final void onGotItClick(PermissionDescDialog dialog, View view) {
        // The listener is fetched from the session at click time, and the next dialog is requested
        // before this one is dismissed.
        dialog.session.getScheduler().showPrivacyAgreementDialog(dialog.session.requireListener());
        dialog.dismiss();
    }

    public static final void updateGradientVisibility(PermissionDescDialog dialog, boolean scrollable) {
        dialog.setGradientVisible(scrollable);
    }

    // INVISIBLE rather than GONE keeps the gradient's space in the layout, so hiding it does not
    // change the layout's size.
    private final void setGradientVisible(boolean visible) {
        if (visible) {
            View view = this.gradientContainer;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            View view2 = this.gradientContainer;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static final Configuration configurationOf(PermissionDescDialog dialog) {
        return dialog.getConfiguration();
    }

    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        // The font scale is reset before initViews inflates the views again, so the new views are
        // measured with it.
        OsInfoUtil.applyDefaultFontScale(getContext().getResources());
        initViews();
        // Passing zero applies only the base limit for now; the new LineCountListener added by
        // initViews can raise it after the next layout.
        refreshScrollHeight(0.0f);
    }

    @Override
    public void show() {
        super.show();
        refreshScrollHeight(0.0f);
    }

    public static final class PermissionDescDialogFactory extends DialogTask {
        public PermissionDescDialogFactory(@NotNull Session session) {
            super(session, 0, null, 6, null);
        }

        @NotNull
        public PermissionDescDialog createDialog() {
            Session session = getSession();
            Context context = getContext();
            return new PermissionDescDialog(session, context);
        }

        @Override
        public CallbackDialog newDialog() {
            return createDialog();
        }
    }
}
