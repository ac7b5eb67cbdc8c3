/*
 * Shows a full-screen dialog that hosts an H5 activity page in an XWebView, built from a
 * UnionActivities record and a Session. onCreate calls setupContentView, which sets up the web
 * view through setupWebView, adds showDays, checked and themeMode query parameters to the activity
 * link, and loads it. Page events and JS bridge handlers then drive reporting, browser and
 * deep-link launches, and closing. A 3000 ms timer posted on each page start closes the dialog
 * unless pageLoaded was set by progress or page finish. Every close path calls dismiss and then
 * reportCloseEvent, and session cookies are synced in onStart and cleared in onStop.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.sdk.util.DeviceInfo2;
import app.union.data.UnionPromptManager;
import event.report.ReportManager;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import app.sdk.api.util.OsInfoUtil;
import app.sdk.api.util.ThemeUtil;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.TextIds;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.base.animation.XWebViewClient;
import com.hihonor.gamecenter.fallback.core.bean.H5ReportBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsDataBean;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.ActivitiesJsOpenBrowserDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.cookie.SessionCookies;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
public final class ActivityWebDialog extends BaseDialog {
    // Set true once progress reaches 80 or the page finishes, and never reset, so after the first
    // load any later timer runnable does nothing.
    private boolean pageLoaded;

    @NotNull
    private Session session;

    // When true, dismiss forwards to floatDialogListener.onDismiss, at most once per dialog
    // because hasDismissed is set first.
    private boolean notifyOnDismiss;

    private boolean hasDismissed;

    @Nullable
    private ViewGroup constraintLayout;

    @Nullable
    private XWebView webView;

    /** 页面未在限定时间内加载完成时关闭对话框 */
    @NotNull
    private final Runnable dismissRunnable = () -> {
        // The flag is read when the timer fires, not when it is posted, so a page that loads
        // within 3000 ms keeps the dialog open.
        if (!pageLoaded) {
            SDKLog.INSTANCE.i(TAG, "dismiss");
            ActivityWebDialog.this.dismiss();
            // Reports close code 11 for the timeout; like every close, reportCloseEvent may also
            // queue the activity if its check flag is set.
            ActivityWebDialog.this.reportCloseEvent("11");
        }
    };

    // Mutable activity record: the checkbox handler changes its check flag, and reportCloseEvent
    // reads that flag together with shieldLogic.
    @NotNull
    private UnionActivities unionActivity;

    @NotNull
    private FloatDialogListener floatDialogListener;

    // Query values handed to the page: showDays is a URL-encoded label for the hide option and
    // checked is the initial checkbox state; both stay empty when shieldLogic is 0 or below.
    @NotNull
    private String showDays;

    @NotNull
    private String checked;

    private boolean useCustomWidth;

    private final boolean useCustomAnimation;

    // Bound to the main looper, so the timeout close runs on the UI thread.
    @NotNull
    private Handler handler;

    // Answers call_h5_to_native requests and pushes configuration changes to the page in
    // onScreenSizeChanged.
    @NotNull
    private ActivityH5DialogHelper jsBridge;

    // Read once at construction; setupWebView compares the web view scale with it and derives the
    // initial scale from it.
    private float density;

    @NotNull
    private static final String TAG;

    @NotNull
    public static final ActivityWebDialogCompanion Companion = new ActivityWebDialogCompanion(null);

    // Stores the inputs, creates the handler and bridge helper, gives the window a transparent
    // background and turns off outside-touch and cancel; the content itself is built later in
    // onCreate.
    public ActivityWebDialog(@NotNull Context context, @NotNull Session session, boolean notifyOnDismiss, @NotNull UnionActivities mUnionActivity, @NotNull FloatDialogListener mOnFloatDialogListener) {
        super(context);
        this.session = session;
        this.notifyOnDismiss = notifyOnDismiss;
        unionActivity = mUnionActivity;
        floatDialogListener = mOnFloatDialogListener;
        showDays = "";
        checked = "";
        useCustomWidth = true;
        useCustomAnimation = true;
        handler = new Handler(Looper.getMainLooper());
        jsBridge = new ActivityH5DialogHelper();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getResources().getDrawable(ResourceIdResolver.INSTANCE.getColorId(context, "game_sdk_transparent", DrawableRes.transparent)));
        }
        setCanceledOnTouchOutside(false);
        this.density = context.getResources().getDisplayMetrics().density;
        SDKLog.INSTANCE.d(TAG, "init density=" + this.density + " ");
        setCancelable(false);
    }

    // loadStart is a holder shared by the client below: onPageStarted writes the start time and
    // onPageFinished measures the load duration from it.
    private final void setupWebView(final XWebView it) {
        final Ref.LongRef loadStart = new Ref.LongRef();
        SDKLog.INSTANCE.d(TAG, "WebView scale=" + it.getScale());
        // Example: density 2.625 gives setInitialScale(262), because the int cast drops the half
        // percent.
        if (it.getScale() > this.density || OsInfoUtil.isOsVersionAtLeastSeven()) {
            it.getSettings().setUseWideViewPort(false);
            it.setInitialScale((int) (this.density * 100));
        }
        // Color 0 is fully transparent, matching the transparent window background set in the
        // constructor.
        it.setBackgroundColor(0);
        it.setLongClickable(true);
        // Returning true consumes every long press, so the web view's default long-press handling
        // never runs.
        it.setOnLongClickListener(view -> {
            return true;
        });
        it.setWebViewClient(new XWebViewClient(it) {
            @Override
            public void onPageFinished(@NotNull WebView view, @NotNull String url) {
                super.onPageFinished(view, url);
                SDKLog.INSTANCE.d(TAG, "onPageFinished");
                // 页面加载完成
                ActivityWebDialog.access$setPageLoaded(ActivityWebDialog.this, true);
                // Reports the milliseconds elapsed since the latest onPageStarted together with
                // the fixed codes 2 and 15.
                ReportManager.reportLoadTimeWithDefaults(ActivityWebDialog.access$getSession(ActivityWebDialog.this).getNotificationHandler(), "2", "15", SystemClock.elapsedRealtime() - loadStart.element, null, 0, null, 56, null);
            }

            @Override
            public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadStart.element = SystemClock.elapsedRealtime();
                // 页面已开始加载
                ActivityWebDialog.access$getHandler(ActivityWebDialog.this).postDelayed(ActivityWebDialog.access$getDismissRunnable(ActivityWebDialog.this), 3000L);
            }

            @Override
            public void onReceivedError(@Nullable WebView view, @Nullable WebResourceRequest request, @Nullable WebResourceError error) {
                super.onReceivedError(view, request, error);
                SDKLog.INSTANCE.d(TAG, "onReceivedError " + error);
                // Sub-resource errors are ignored; only a main-frame failure, or one without a
                // request, closes the dialog with code 12.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                // 页面加载失败
                ActivityWebDialog.this.dismiss();
                ActivityWebDialog.access$reportCloseFromPage(ActivityWebDialog.this, "12");
            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
                boolean z;
                // A null or empty URL is swallowed by returning true, so the web view does not
                // navigate.
                if (url != null && url.length() != 0) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    return true;
                }
                // Game-center content links, and links carrying linkType=13, leave the web view
                // and open as an external intent; all other URLs fall through to the
                // XWebViewClient default.
                if (StringsKt.contains(url, "gamecenter://contents", false) || StringsKt.contains(url, "&linkType=13", false)) {
                    ActivityWebDialog.access$openDeepLinkFromPage(ActivityWebDialog.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        it.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(@Nullable WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                SDKLog.INSTANCE.d(TAG, "newProgress: " + newProgress);
                // Progress of 80 already counts as loaded, so a page with slow trailing resources
                // is not closed by the timer.
                if (newProgress >= 80) {
                    ActivityWebDialog.access$setPageLoaded(ActivityWebDialog.this, true);
                }
            }
        });
        // Generic page-to-native call: the helper receives the payload, the reply callback and the
        // current configuration.
        it.registerHandler("call_h5_to_native", (jsCallFormNativeOK, responseCallback) -> {
            SDKLog sDKLog = SDKLog.INSTANCE;
            sDKLog.i(TAG, "call method");
            jsBridge.handleJsBridgeCall(jsCallFormNativeOK, responseCallback, getConfiguration());
        });
        // Lets the page confirm the bridge is connected by replying with ready set to true as
        // JSON.
        it.registerHandler("GCSDK_bridge_is_ready", (jsCallFormNativeOK, responseCallback) -> {
            HashMap hashMap = new HashMap();
            hashMap.put("ready", "true");
            responseCallback.respond(JsonUtil.INSTANCE.toJson(hashMap));
        });
        // Page cancel button, using the same close path as back press and the close listener, with
        // code 2.
        it.registerHandler("dialog_onclick_cancel", (jsCallFormNativeOK, responseCallback) -> {
            SDKLog.INSTANCE.d(TAG, "dialog onclick cancel");
            dismiss();
            reportCloseEvent("2");
        });
        it.registerHandler("dialog_onclick_checkbox", (jsCallFormNativeOK, responseCallback) -> {
            ActivitiesJsDataBean objectEntity;
            SDKLog.INSTANCE.i(TAG, "dialog_onclick_checkbox");
            // Payloads without the text checked are ignored. Only the values 0 and 1 change the
            // check flag, and only 1 sends click report 9. Example: checked 1 sets the flag, so a
            // later close queues the activity if shieldLogic is above 0.
            if (jsCallFormNativeOK != null && StringsKt.contains(jsCallFormNativeOK, "checked", false)) {
                objectEntity = JsonUtil.INSTANCE.parse(jsCallFormNativeOK, ActivitiesJsDataBean.class);
                if (objectEntity == null) {
                    return;
                }
                if ("0".equals(objectEntity.getChecked())) {
                    unionActivity.setCheck(false);
                } else if ("1".equals(objectEntity.getChecked())) {
                    unionActivity.setCheck(true);
                    ReportManager reportUtils = session.getNotificationHandler();
                    String id = unionActivity.getId();
                    if (id == null) {
                        id = "";
                    }
                    reportUtils.reportClickActivity("9", id, "2");
                }
            }
        });
        it.registerHandler("GCSDK_bridge_open_browser", (jsCallFormNativeOK, responseCallback) -> {
            SDKLog sDKLog = SDKLog.INSTANCE;
            sDKLog.i(TAG, "GCSDK_bridge_open_browser");
            sDKLog.d("dialog-js-bridge", "open browser");
            // Nothing opens unless the payload contains url, parses, and holds a non-empty url,
            // and the VIEW intent resolves to an activity.
            if (jsCallFormNativeOK != null && StringsKt.contains(jsCallFormNativeOK, "url", false)) {
                ActivitiesJsOpenBrowserDataBean activitiesJsOpenBrowserDataBean = JsonUtil.INSTANCE.parse(jsCallFormNativeOK, ActivitiesJsOpenBrowserDataBean.class);
                if (activitiesJsOpenBrowserDataBean == null) {
                    return;
                }
                String url = activitiesJsOpenBrowserDataBean.getUrl();
                if (url != null && url.length() != 0) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activitiesJsOpenBrowserDataBean.getUrl()));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector keeps the intent implicit and limited to
                    // browsable handlers; 268435456 is FLAG_ACTIVITY_NEW_TASK, set as the only
                    // flag.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(268435456);
                    ComponentName resolveInfo = intent.resolveActivity(getContext().getPackageManager());
                    if (resolveInfo != null) {
                        session.getServiceBridge().startActivity(intent);
                    }
                }
            }
        });
        // The payload is parsed twice: as H5ReportBean for the event id and the maintenance and
        // timely flags, and as a raw JSON object whose top-level entries become the report
        // parameters.
        it.registerHandler("GCSDK_ObtainAppInformation", (jsCallFormNativeOK, responseCallback) -> {
            if (jsCallFormNativeOK == null) {
                return;
            }
            try {
                H5ReportBean objectEntity = JsonUtil.INSTANCE.parse(jsCallFormNativeOK, H5ReportBean.class);
                if (objectEntity == null) {
                    return;
                }
                JsonObject asJsonObject = new JsonParser().parse(jsCallFormNativeOK).getAsJsonObject();
                if (asJsonObject == null) {
                    return;
                }
                SDKLog.INSTANCE.d(TAG, "JS_HANDLE_NAME_OBTAIN_APP_INFO:" + asJsonObject);
                // LinkedHashMap keeps the payload's key order. A JSON null is stored as the text
                // null, while a value that getAsString cannot convert throws; the catch below logs
                // it and nothing is reported.
                LinkedHashMap paramMap = new LinkedHashMap();
                for (final Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    if (entry.getValue().isJsonNull()) {
                        String jsonElement = entry.getValue().toString();
                        paramMap.put(entry.getKey(), jsonElement);
                    } else {
                        String asString = entry.getValue().getAsString();
                        paramMap.put(entry.getKey(), asString);
                    }
                }
                session.getNotificationHandler().reportWithMap(objectEntity.getEventId(), paramMap, objectEntity.isMaintenance(), objectEntity.isTimely());
            } catch (Exception e) {
                SDKLog sDKLog = SDKLog.INSTANCE;
                String str = TAG;
                String message2 = e.getMessage();
                if (message2 == null) {
                    message2 = "";
                }
                sDKLog.e(str, message2);
            }
        });
        // Replies with the host app's package name and a fixed load_web_type value.
        it.registerHandler("request_client_caller_info", (jsCallFormNativeOK, responseCallback) -> {
            try {
                HashMap map = new HashMap();
                String packageName = getContext().getPackageName();
                map.put("launch_package", packageName);
                map.put("load_web_type", "com.hihonor.gamecenter.gcjointsdk");
                JsonUtil gson = JsonUtil.INSTANCE;
                String json = gson.toJson(map);
                responseCallback.respond(json);
                SDKLog.INSTANCE.d(TAG, "request_client_caller_info: " + json);
            } catch (Exception e) {
                SDKLog.INSTANCE.e(TAG, "request_client_caller_info exception:" + e);
            }
        });
        // Replies dark or light from the current system theme, plus a fixed versionCode string.
        it.registerHandler("theme_mode_changed", (jsCallFormNativeOK, responseCallback) -> {
            try {
                HashMap map = new HashMap();
                if (ThemeUtil.isDarkMode(getContext())) {
                    map.put("themeMode", "dark");
                } else {
                    map.put("themeMode", "light");
                }
                map.put("versionCode", "80016302");
                JsonUtil gson = JsonUtil.INSTANCE;
                String json = gson.toJson(map);
                responseCallback.respond(json);
                SDKLog.INSTANCE.d(TAG, "theme_mode_changed: " + json);
            } catch (Exception e) {
                SDKLog.INSTANCE.e(TAG, "theme_mode_changed exception:" + e);
            }
        });
    }

    // Inflates the layout, stretches the window to full screen, finds the web view and its
    // container, and loads the link. The activity code report at the end is sent even when no web
    // view is found.
    @SuppressLint({"CutPasteId"})
    private final void setupContentView(UnionActivities unionActivities) {
        LayoutInflater from = LayoutInflater.from(getContext());
        ResourceIdResolver resourceIdResolver = ResourceIdResolver.INSTANCE;
        Context context = getContext();
        setContentView(from.inflate(resourceIdResolver.getLayoutId(context, "gcjoint_sdk_dialog_activities_web", LayoutRes.activitiesWeb), null));
        View decorView = null;
        Window window = getWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        if (decorView != null) {
            // The -1 values are MATCH_PARENT, so the decor view and window fill the screen.
            decorView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(-1, -1);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // 1024 is FLAG_FULLSCREEN, which hides the status bar for this window.
            window3.addFlags(1024);
        }
        Context context2 = getContext();
        this.webView = (XWebView) findViewById(resourceIdResolver.getIdId(context2, "web_view", ViewIds.webView));
        Context context3 = getContext();
        this.constraintLayout = (ViewGroup) findViewById(resourceIdResolver.getIdId(context3, "constraintlayout", ViewIds.constraintLayout));
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            XWebView it = xWebView;
            setupWebView(it);
            // shieldLogic picks the hide label: 1 gives the hide-today text, and a value above 1
            // gives the plural text formatted with that count. Example: 3 uses the quantity-3 form
            // with 3 filled in. In both cases checked starts as 0.
            if (unionActivity.getShieldLogic() == 1) {
                String encode = Uri.encode(getContext().getResources().getText(resourceIdResolver.getStringId(getContext(), "game_sdk_honor_sdk_activity_hide_today", ResourceIdsString.defaultStringId)).toString());
                showDays = encode;
                checked = "0";
            } else if (unionActivity.getShieldLogic() > 1) {
                String encode2 = Uri.encode(getContext().getResources().getQuantityString(resourceIdResolver.getPluralsId(getContext(), "game_sdk_honor_sdk_activity_hide_someday", TextIds.singleTextId), unionActivity.getShieldLogic(), Integer.valueOf(unionActivity.getShieldLogic())));
                showDays = encode2;
                checked = "0";
            } else {
                showDays = "";
                checked = "";
            }
            // Page close button, using the same dismiss and code-2 report as the cancel handler.
            it.addCloseListener(() -> {
                SDKLog.INSTANCE.d("dialog-cancel", "it.addCloseListener");
                dismiss();
                reportCloseEvent("2");
            });
            String themeMode = ThemeUtil.isDarkMode(getContext()) ? "dark" : "light";
            // Example: in light mode with shieldLogic 0, a link with query id=1 ends as
            // id=1&showDays=&checked=&themeMode=light.
            Uri.Builder buildUpon = Uri.parse(unionActivities.getLinkURL()).buildUpon();
            buildUpon.appendQueryParameter("showDays", showDays);
            buildUpon.appendQueryParameter("checked", checked);
            buildUpon.appendQueryParameter("themeMode", themeMode);
            String uri = buildUpon.build().toString();
            it.loadUrl(uri);
        }
        // Null id and content type are reported as empty strings.
        ReportManager reportUtils = session.getNotificationHandler();
        String id = unionActivities.getId();
        if (id == null) {
            id = "";
        }
        Integer contentType = unionActivities.getContentType();
        String num = contentType != null ? contentType.toString() : null;
        if (num == null) {
            num = "";
        }
        reportUtils.reportActivityCode(id, num);
    }

    // Sends the click report for the given close code. If the check flag is set and shieldLogic is
    // above 0, it then passes the activity and session to UnionPromptManager.queueActivity.
    private final void reportCloseEvent(String eventId) {
        ReportManager reportUtils = this.session.getNotificationHandler();
        String id = this.unionActivity.getId();
        if (id == null) {
            id = "";
        }
        reportUtils.reportClickActivity(eventId, id, "2");
        if (this.unionActivity.isCheck()) {
            this.unionActivity.getShieldLogic();
            if (this.unionActivity.getShieldLogic() > 0) {
                new UnionPromptManager().queueActivity(this.unionActivity, this.session);
            }
        }
    }

    @Override
    public boolean getUseCustomAnimation() {
        return this.useCustomAnimation;
    }

    @Override
    protected boolean getUseCustomWidth() {
        return this.useCustomWidth;
    }

    // Dialog's default back handling cancels only when the dialog is cancelable, which the
    // constructor turned off; this override dismisses and reports code 2 on back anyway.
    @Override
    public void onBackPressed() {
        SDKLog.INSTANCE.i(TAG, "onBackPressed");
        dismiss();
        reportCloseEvent("2");
    }

    // 67108864 is FLAG_TRANSLUCENT_STATUS. From API 28, cutout mode 1 lets the layout use
    // short-edge display cutouts, and 256 is FLAG_LAYOUT_IN_SCREEN. The content is built only
    // after these window settings.
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(67108864);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Window window2 = getWindow();
            WindowManager.LayoutParams attributes = window2 != null ? window2.getAttributes() : null;
            if (attributes != null) {
                attributes.layoutInDisplayCutoutMode = 1;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                window4.addFlags(256);
            }
        }
        setupContentView(this.unionActivity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing every pending timer stops a later timeout from closing again and sending an
        // extra code-11 report.
        this.handler.removeCallbacks(this.dismissRunnable);
        SDKLog.INSTANCE.i(TAG, "activity web dialog dismiss -> " + this.notifyOnDismiss);
        if (this.notifyOnDismiss) {
            // The listener hears the first dismiss only.
            if (!this.hasDismissed) {
                this.hasDismissed = true;
                this.floatDialogListener.onDismiss();
            }
        }
    }

    // Sends the new configuration to the page as native_screen_orientation_change, and does
    // nothing if no web view was found.
    @Override
    public void onScreenSizeChanged() {
        super.onScreenSizeChanged();
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            this.jsBridge.callNativeToH5(xWebView, "native_screen_orientation_change", getConfiguration());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Session session = this.session;
        // Cookies are synced each time the dialog starts and cleared in onStop, so the pair
        // follows the dialog's visible lifetime.
        SessionCookies.INSTANCE.syncSessionCookies(session.getSessionCookies());
    }

    @Override
    protected void onStop() {
        super.onStop();
        SessionCookies.INSTANCE.clearSessionCookies();
    }

    @Override
    protected void setUseCustomWidth(boolean z) {
        this.useCustomWidth = z;
    }

    // The window is marked not focusable (flag 8) while it is shown and the system UI is hidden
    // through DeviceInfo2, then made focusable again.
    @Override
    public void show() {
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setFlags(8, 8);
        }
        super.show();
        DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
        Window window3 = getWindow();
        deviceInfo.hideSystemUi(window3 != null ? window3.getDecorView() : null);
        Window window4 = getWindow();
        if (window4 != null) {
            window4.clearFlags(8);
        }
    }

    // DialogTask that builds a new ActivityWebDialog from the held session, flag, activity and
    // listener each time newDialog is called.
    public static final class ActivityWebDialogBuilder extends DialogTask {

        @NotNull
        private FloatDialogListener floatDialogListener;

        private boolean notifyOnDismiss;

        @NotNull
        private UnionActivities unionActivity;

        public ActivityWebDialogBuilder(@NotNull Session session, boolean notifyOnDismiss, @NotNull UnionActivities mUnionActivity, @NotNull FloatDialogListener mOnFloatDialogListener) {
            super(session, 0, null, 4, null);
            this.notifyOnDismiss = notifyOnDismiss;
            this.unionActivity = mUnionActivity;
            this.floatDialogListener = mOnFloatDialogListener;
        }

        @Override
        public CallbackDialog newDialog() {
            return createDialog();
        }

        @NotNull
        public ActivityWebDialog createDialog() {
            Context context = getContext();
            return new ActivityWebDialog(context, getSession(), this.notifyOnDismiss, this.unionActivity, this.floatDialogListener);
        }
    }

    // Exposes the shared log tag to callers outside this class.
    public static final class ActivityWebDialogCompanion {
        private ActivityWebDialogCompanion() {
        }

        @NotNull
        public final String getTag() {
            return ActivityWebDialog.TAG;
        }

        public ActivityWebDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        TAG = "AWebviewDialog";
    }

    // These static accessors let the anonymous web view and chrome clients reach the dialog's
    // private session, handler, timer, pageLoaded flag, close reporting and deep-link opening.
    public static final Session access$getSession(ActivityWebDialog activityWebDialog) {
        return activityWebDialog.session;
    }

    public static final String access$getTAG() {
        return TAG;
    }

    public static final void access$setPageLoaded(ActivityWebDialog activityWebDialog, boolean z) {
        activityWebDialog.pageLoaded = z;
    }

    public static final Handler access$getHandler(ActivityWebDialog activityWebDialog) {
        return activityWebDialog.handler;
    }

    public static final Runnable access$getDismissRunnable(ActivityWebDialog activityWebDialog) {
        return activityWebDialog.dismissRunnable;
    }

    public static final void access$reportCloseFromPage(ActivityWebDialog activityWebDialog, String str) {
        activityWebDialog.reportCloseEvent(str);
    }

    public static final void access$openDeepLinkFromPage(ActivityWebDialog activityWebDialog, String str) {
        activityWebDialog.openDeepLink(str);
    }

    // Starts the link as an implicit browsable VIEW intent with FLAG_ACTIVITY_CLEAR_TOP and
    // FLAG_ACTIVITY_NEW_TASK through the session's service bridge. Unlike the browser handler it
    // does not check resolution first, and any exception is only logged.
    private final void openDeepLink(String deeplink) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            this.session.getServiceBridge().startActivity(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "deeplink Exception: " + e.getMessage());
        }
    }
}
