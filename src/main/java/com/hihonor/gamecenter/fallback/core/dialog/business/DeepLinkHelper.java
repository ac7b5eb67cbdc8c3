package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.sdk.api.util.ReflectionHelper;
import app.sdk.util.DeviceInfo2;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * 打开deeplink
 */
public final class DeepLinkHelper {

    public static final Companion Companion = new Companion(null);

    private static final String PARAM_SOURCE = "sourceInfo";

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The key is put into the regex as-is, so regex metacharacters in it would be interpreted. All
     * matches are replaced, including a key that only ends with this name, such as xsourceInfo.
     */
    private final String replaceQueryParam(String uriString, String str, String str2) {
        if (TextUtils.isEmpty(uriString) || TextUtils.isEmpty(str)) {
            return uriString;
        }
        return new Regex("(" + str + "=[^&]*)").replace(uriString, str + "=" + str2);
    }

    /**
     * Appends source info to the given URI string.
     *
     * @param uriString the original URI string
     * @param pkgName package name
     * @param pitPosition pit position
     * @param type source type
     * @return the modified URI string with source info added
     */
    @NotNull
    public final String appendSourceInfo(@NotNull String uriString, @NotNull String pkgName, @NotNull String pitPosition, @NotNull String type) {
        Intrinsics.checkNotNullParameter(uriString, "uriString");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(pitPosition, "pitPosition");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            Uri parse = Uri.parse(uriString);
            String scheme = parse.getScheme();
            CharSequence param = parse.getQueryParameter(PARAM_SOURCE);
            // Only links with the gamecenter scheme get source info; every other link is returned
            // unchanged.
            if (!Intrinsics.areEqual(scheme, "gamecenter")) {
                return uriString;
            }
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The widths in %1s, %2s and %3s are minimum widths, so no padding is added here.
            // Spaces are then stripped from the whole value, including any inside the arguments.
            String format = String.format("%1s|src_channel=unionsdk|src_pg=00|src_ssd=%2s|src_pos=00|src_type=%3s", Arrays.copyOf(new Object[]{pkgName, pitPosition, type}, 3));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            // The value is encoded once here for the replace branch. appendQueryParameter encodes
            // on its own, so it is given the unencoded value and both branches encode it once.
            String paramValue = Uri.encode(format.replace(" ", ""));
            if (param == null || param.length() == 0) {
                Uri.Builder uriBuilder = Uri.parse(uriString).buildUpon();
                uriBuilder.appendQueryParameter(PARAM_SOURCE, format.replace(" ", ""));
                String uri = uriBuilder.build().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                return uri;
            }
            Intrinsics.checkNotNull(paramValue);
            // An existing non-empty sourceInfo is overwritten rather than having a second one
            // appended.
            return replaceQueryParam(uriString, PARAM_SOURCE, paramValue);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("GCJH", "get Add Param DeepLink Url fail " + e.getMessage());
            return uriString;
        }
    }

    /**
     * open deeplink
     *
     * @param link uri
     * @param session session
     * @param pitPosition pit position
     * @param type source type
     */
    public final void openDeepLink(@NotNull String link, @NotNull Session session, @NotNull String pitPosition, @NotNull String type) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(pitPosition, "pitPosition");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appendSourceInfo(link, session.getPackageName(), pitPosition, type)));
            // The intent flags are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK. NEW_TASK is
            // needed because the intent is started outside an Activity task.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            session.getServiceBridge().startActivity(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("GCJH", "deeplink Exception: " + e.getMessage());
        }
    }

    /**
     * Checks if one-step is supported.
     *
     * @return true if one-step is supported, false otherwise
     */
    public final boolean isOneStepSupported() {
        Class[] clsArr = {Context.class, Intent.class, Integer.TYPE};
        // Checks the device type first, so the reflection lookup runs only on Honor devices.
        return DeviceInfo2.INSTANCE.isHonorDevice() && ReflectionHelper.hasMethod("com.hihonor.android.app.ActivityManagerEx", "startActivityOneStep", clsArr);
    }

    /**
     * Can Use OneStep
     *
     * @param oneStep one-step mode
     * @return true if oneStep is not 1 and one-step is supported, false otherwise
     */
    public final boolean canUseOneStep(int oneStep) {
        return oneStep != 1 && isOneStepSupported();
    }
}
