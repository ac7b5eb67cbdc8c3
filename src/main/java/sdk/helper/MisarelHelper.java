/*
 * Runs a one-time setup through c.c.e_2, only on devices whose brand matches one of two fixed
 * names and whose region resolves to CN. The region comes from system properties: getCountry reads
 * a primary property, falls back to a second one, and keeps only "normal" or a two-letter value.
 * getRegion then maps "normal" to "MY". A static flag set after the setup calls return makes later
 * init calls no-ops, and any Throwable during init is logged instead of thrown.
 */
package sdk.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.resource.ResourceIdResolver;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.framework.common.SystemPropUtils;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MisarelHelper {
    @NotNull
    public static final MisarelHelper INSTANCE;
    
    private static boolean initialized;
    
    private MisarelHelper() {
        super();
    }
    
    /**
     * Upper-casing with Locale.ROOT keeps the comparison independent of the device language, so a
     * brand in any letter case matches.
     */
    private final boolean isHonorDevice() {
        final String brand = Build.BRAND;
        Intrinsics.checkNotNull((Object)brand);
        final Locale root = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue((Object)root, "ROOT");
        final String upperCase = brand.toUpperCase(root);
        Intrinsics.checkNotNullExpressionValue((Object)upperCase, "this as java.lang.String).toUpperCase(locale)");
        return TextUtils.equals((CharSequence)"HONOR", (CharSequence)upperCase) || TextUtils.equals((CharSequence)"RONGYAO", (CharSequence)upperCase);
    }
    
    private final String getCountry() {
        // "UNKNOWN" is passed as the default, and getting it back here triggers the lookup of the
        // second property.
        final String property = SystemPropUtils.getProperty("get", "msc.sys.country", "android.os.SystemProperties", "UNKNOWN");
        Object defaultValue;
        if (Intrinsics.areEqual((Object)"UNKNOWN", (Object)property)) {
            defaultValue = SystemPropUtils.getProperty("get", "ro.hw.country", "android.os.SystemProperties", "UNKNOWN");
        }
        else {
            defaultValue = property;
        }
        String s;
        // Example: "cn" has length 2 and is kept, while "CHN" or an empty value becomes "UNKNOWN".
        if (TextUtils.equals((CharSequence)"normal", (CharSequence)(String)defaultValue)) {
            s = (String)defaultValue;
            Intrinsics.checkNotNull((Object)s);
        }
        else {
            String s2;
            if ((s2 = (String)defaultValue) != null && ((String)defaultValue).length() == 2) {
                s2 = (String)defaultValue;
            }
            else {
                s2 = "UNKNOWN";
            }
            s = s2;
        }
        return s;
    }
    
    private final String getRegion() {
        final String country = this.getCountry();
        String s;
        if (TextUtils.equals((CharSequence)"normal", (CharSequence)country)) {
            s = "MY";
        }
        else {
            s = country;
        }
        return s;
    }
    
    private final boolean isChinaRegion() {
        // The comparison ignores case, so a lower-case "cn" from the property also counts.
        return StringsKt.equals((String)this.getRegion(), "CN", true);
    }
    
    public final void init(@NotNull final Context context, @Nullable final String s, @NotNull final String s2, @NotNull final String s3) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        Intrinsics.checkNotNullParameter((Object)s2, "openId");
        Intrinsics.checkNotNullParameter((Object)s3, "unionId");
        try {
            if (!this.isHonorDevice() || !this.isChinaRegion()) {
                SDKLog.INSTANCE.i("MisarelHelper", "unsupported device, ignore");
                return;
            }
            // The flag is set only after all three calls return, so if one of them throws, a later
            // init runs them again from the start.
            if (MisarelHelper.initialized) {
                SDKLog.INSTANCE.i("MisarelHelper", "already init");
                return;
            }
            c.c.e_2.c(false);
            c.c.e_2.b(s2, s3);
            // The last argument is the string resource named game_sdk_misarel_host, located
            // through ResourceIdResolver; s may be null.
            c.c.e_2.a(context, s, "", context.getString(ResourceIdResolver.INSTANCE.getStringId(context, "game_sdk_misarel_host", ResourceIdsString.game_sdk_misarel_host)));
            MisarelHelper.initialized = true;
            SDKLog.INSTANCE.i("MisarelHelper", "initMisarel finished");
        }
        catch (final Throwable t) {
            SDKLog.INSTANCE.e("MisarelHelper", "initMisarel failed: " + t.getMessage());
        }
    }
    
    static {
        INSTANCE = new MisarelHelper();
    }
}
