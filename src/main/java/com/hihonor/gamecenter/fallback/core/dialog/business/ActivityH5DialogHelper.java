/*
 * Answers a web page's JavaScript bridge requests for device information and also pushes that
 * information to the page. handleJsBridgeCall parses the request JSON. Only "get_device_info" gets
 * a real reply, built on AsyncExecutor; any other or unparseable request gets an error reply at
 * once. The reply wraps, as a JSON string, an H5DeviceInfoRspDataBean holding orientation, device
 * type and fold state, each read by a private getter that falls back to a default when a device
 * query throws. callNativeToH5 sends the same payload unprompted through the web view's
 * "call_native_to_h5" handler, with success "0".
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.res.Configuration;

import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.DeviceUtils;
import app.sdk.api.util.DeviceTraits;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;

import common.foundation.core.base.app.web.JsCallback;

import com.hihonor.gamecenter.fallback.core.base.animation.XWebView;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.H5DeviceInfoRspDataBean;
import com.hihonor.gamecenter.fallback.core.bean.unionActivity.JsBridgeRspDataBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityH5DialogHelper {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Returns a device-type code: "1" by default, "2" for a tablet, "3" for a foldable device and
     * "4" when isFoldable() is true. Later checks override earlier ones, so a device that is both
     * a tablet and a foldable device yields "3", and isFoldable() wins over both. If a query
     * throws, the code reached so far is returned, e.g. "2" if the tablet check passed before the
     * fold check failed.
     */
    private final String getDeviceType() {
        String str = "1";
        try {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            if (!deviceUtils.isFoldable()) {
                deviceUtils.isFoldableDevice();
            }
            if (deviceUtils.isTabletDevice()) {
                str = "2";
            }
            if (deviceUtils.isFoldableDevice()) {
                str = "3";
            }
            if (deviceUtils.isFoldable()) {
                return "4";
            }
            return str;
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", Intrinsics.stringPlus("getDeviceType: ", e));
            return str;
        }
    }

    /**
     * Runs on the AsyncExecutor thread. The device-info JSON becomes requestInfoJson of a success
     * ("0") response. An exception while building or serializing answers the callback with the
     * "get_device_info" error response instead.
     */
    private static final void handleJsBridgeCall$lambda$0(ActivityH5DialogHelper helper, Configuration config, JsCallback function) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(config, "$config");
        Intrinsics.checkNotNullParameter(function, "$function");
        try {
            JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
            jsBridgeRspDataBean.setRequestMethod("get_device_info");
            jsBridgeRspDataBean.setRequestInfoJson(helper.getOrientationJson(config));
            jsBridgeRspDataBean.setSuccess("0");
            function.onResult(JsonUtil.INSTANCE.toJson(jsBridgeRspDataBean));
        } catch (Exception e) {
            function.onResult(helper.getErrorResponseJson("get_device_info"));
        }
    }

    /**
     * Returns "notFoldDevice" for non-foldable devices. On a foldable device it returns "open"
     * when DeviceTraits reports folded and "close" otherwise. An exception falls back to
     * "notFoldDevice", or to "open" if the first check had already set it.
     */
    private final String getFoldOpenType() {
        String str = "notFoldDevice";
        try {
            DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
            if (deviceUtils.isFoldableDevice() && DeviceTraits.INSTANCE.isFolded()) {
                str = "open";
            }
            if (deviceUtils.isFoldableDevice() && !DeviceTraits.INSTANCE.isFolded()) {
                return "close";
            }
            return str;
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", Intrinsics.stringPlus("getFoldOpenType: ", e));
            return str;
        }
    }

    /**
     * Configuration.orientation 2 is landscape and maps to "2"; portrait, square and undefined all
     * map to "1".
     */
    private final String getOrientation(Configuration configuration) {
        String str = "1";
        try {
            if (configuration.orientation == 2) {
                str = "2";
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", Intrinsics.stringPlus("getOrientation: ", e));
        }
        return str;
    }

    @NotNull
    public final String getErrorResponseJson(@NotNull String requestMethod) {
        Intrinsics.checkNotNullParameter(requestMethod, "requestMethod");
        JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
        jsBridgeRspDataBean.setRequestMethod(requestMethod);
        jsBridgeRspDataBean.setRequestInfoJson("");
        jsBridgeRspDataBean.setSuccess("1");
        return JsonUtil.INSTANCE.toJson(jsBridgeRspDataBean);
    }

    @NotNull
    public final String getOrientationJson(@NotNull Configuration config) {
        Intrinsics.checkNotNullParameter(config, "config");
        try {
            H5DeviceInfoRspDataBean h5DeviceInfoRspDataBean = new H5DeviceInfoRspDataBean();
            h5DeviceInfoRspDataBean.setOrientation(getOrientation(config));
            h5DeviceInfoRspDataBean.setDeviceType(getDeviceType());
            h5DeviceInfoRspDataBean.setFoldingScreenFullStatus(getFoldOpenType());
            String json = JsonUtil.INSTANCE.toJson(h5DeviceInfoRspDataBean);
            SDKLog.INSTANCE.d("ActivityH5DialogHelper", Intrinsics.stringPlus("onGlobalLayout()--orientation: ", json));
            return json;
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ActivityH5DialogHelper", Intrinsics.stringPlus("getOrientationJson: ", e));
            return "";
        }
    }

    public final void callNativeToH5(@NotNull XWebView webView, @NotNull String requestMethod, @NotNull Configuration config) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(requestMethod, "requestMethod");
        Intrinsics.checkNotNullParameter(config, "config");
        JsBridgeRspDataBean jsBridgeRspDataBean = new JsBridgeRspDataBean();
        jsBridgeRspDataBean.setRequestMethod(requestMethod);
        jsBridgeRspDataBean.setSuccess("0");
        jsBridgeRspDataBean.setRequestInfoJson(getOrientationJson(config));
        // No reply callback is passed, so any answer from the page is not read.
        webView.callHandler("call_native_to_h5", JsonUtil.INSTANCE.toJson(jsBridgeRspDataBean), null);
    }

    public final void handleJsBridgeCall(@NotNull String data, @NotNull final JsCallback function, @NotNull final Configuration config) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(config, "config");
        try {
            // A null from jsonToBean and any thrown exception both produce an error response with
            // an empty method name.
            JsBridgeRspDataBean jsBridgeRspDataBean = JsonUtil.INSTANCE.jsonToBean(data, JsBridgeRspDataBean.class);
            if (jsBridgeRspDataBean == null) {
                function.onResult(getErrorResponseJson(""));
            } else if (Intrinsics.areEqual(jsBridgeRspDataBean.getRequestMethod(), "get_device_info")) {
                // Device info is collected off the calling thread
                final ActivityH5DialogHelper helper = this;
                AsyncExecutor.INSTANCE.execute(() -> handleJsBridgeCall$lambda$0(helper, config, function));
            } else {
                // Any method other than "get_device_info" is answered with an error that echoes
                // the method name.
                function.onResult(getErrorResponseJson(jsBridgeRspDataBean.getRequestMethod()));
            }
        } catch (Exception e) {
            function.onResult(getErrorResponseJson(""));
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
