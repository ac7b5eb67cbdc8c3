/*
 * Writes log lines to Android logcat, prefixing every tag with "GCIPC_" and gating each level with
 * static switches. info and debug also require the global enabled switch, and debug additionally
 * requires SdkConstants to report a test environment. error, errorWithCaller and logError ignore
 * enabled. errorWithCaller builds its tag from a class found on the current stack and sends the
 * message through logError, which splits long text into several entries.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils.log;

import android.util.Log;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.SdkConstants;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Logger2 {

    @NotNull
    public static final Logger2 INSTANCE = new Logger2();
    /**
     * The only non-final switch; the per-level switches are fixed at true once the class is
     * initialized.
     */
    private static boolean enabled;
    private static final boolean errorEnabled;
    private static final boolean infoEnabled;
    private static final boolean verboseEnabled;
    private static final boolean warnEnabled;
    private static final boolean debugEnabled;

    static {
        enabled = true;
        warnEnabled = true;
        debugEnabled = true;
        infoEnabled = true;
        verboseEnabled = true;
        errorEnabled = true;
    }

    private Logger2() {
    }

    /**
     * Takes the stack frame at index 2, passing over the two innermost frames, and keeps only the
     * class name after the last dot, so a frame in com.example.Foo gives "GCIPC_Foo". A stack of
     * two or fewer frames gives "GCIPC_".
     */
    private final String callerTag() {
        String replace;
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
        int length = stackTrace.length;
        int i = 2;
        while (true) {
            if (i < length) {
                StackTraceElement stackTraceElement = stackTrace[i];
                if (!Intrinsics.areEqual(stackTraceElement.getClass(), Logger2.class)) {
                    String className = stackTraceElement.getClassName();
                    Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
                    replace = className.substring(StringsKt.lastIndexOf(className, '.', 0, false) + 1);
                    Intrinsics.checkNotNullExpressionValue(replace, "this as java.lang.String).substring(startIndex)");
                    break;
                }
                i++;
            } else {
                replace = "";
                break;
            }
        }
        return "GCIPC_" + replace;
    }

    public final void errorWithCaller(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "mess");
        if (errorEnabled) {
            logError(callerTag(), str, null);
        }
    }

    public final void debug(@NotNull String str, @Nullable String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        // Runs only when isTestEnvironment is true, so nothing is logged while ENV is "prod".
        if (enabled && debugEnabled && SdkConstants.INSTANCE.isTestEnvironment()) {
            str = "GCIPC_" + str;
            // A null message throws a NullPointerException here instead of logging; info and error
            // behave the same way.
            Intrinsics.checkNotNull(str2);
            Log.d(str, str2);
        }
    }

    public final void logError(@NotNull String str, @NotNull String str2, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        int length = str2.length();
        // Long messages are written in chunks of 4000 characters.
        if (length > 4000) {
            // Splitting keeps each entry within logcat's per-entry size limit. For example, a
            // 9,500-character message becomes three entries: characters 0 to 3,999, 4,000 to
            // 7,999, and the last 1,500. A message of exactly 4,000 characters still goes out as
            // one entry.
            int i = 0;
            while (i < str2.length()) {
                int i2 = i + 4000;
                // Once the next boundary reaches or passes the end, the remainder is written and
                // the method returns. The same throwable is attached to every chunk.
                if (i2 < str2.length()) {
                    String chunkTag = "GCIPC_" + str;
                    String substring = str2.substring(i, i2);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Log.e(chunkTag, substring, th);
                    i = i2;
                } else {
                    String chunkTag = "GCIPC_" + str;
                    String substring2 = str2.substring(i);
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                    Log.e(chunkTag, substring2, th);
                    return;
                }
            }
            return;
        }
        Log.e("GCIPC_" + str, str2, th);
    }

    public final void info(@NotNull String str, @Nullable String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        // Unlike debug, info does not depend on the environment, so it logs even with ENV set to
        // "prod".
        if (enabled && infoEnabled) {
            str = "GCIPC_" + str;
            Intrinsics.checkNotNull(str2);
            Log.i(str, str2);
        }
    }

    public final void error(@NotNull String str, @Nullable String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        // Checks only errorEnabled, not the global enabled switch.
        if (errorEnabled) {
            str = "GCIPC_" + str;
            Intrinsics.checkNotNull(str2);
            Log.e(str, str2);
        }
    }
}
