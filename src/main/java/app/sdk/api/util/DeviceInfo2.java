/*
 * Caches five Android Build values (brand, model, OS release, manufacturer, display) in static
 * fields behind a single shared instance. Each getter reads its Build field the first time it
 * finds its cached copy null or empty. The getters share no state beyond their own field and need
 * no call order. If reading Build throws, a getter returns an empty string and leaves its cache
 * unset.
 */
package app.sdk.api.util;

import android.os.Build;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceInfo2 {

    /**
     * Cache for Build.BRAND, null until getBrand first runs. None of these static caches are
     * locked, so concurrent first calls may each read Build.
     */
    @Nullable
    private static String brand;
    @Nullable
    private static String model;
    @Nullable
    private static String release;
    @Nullable
    private static String manufacturer;
    @Nullable
    private static String display;

    @NotNull
    public static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    private DeviceInfo2() {
    }

    /**
     * Returns the cached brand when it is non-empty; otherwise it copies Build.BRAND into the
     * cache and returns that. A throwable from the read becomes a failure result, the method
     * returns "" and the cache stays unset, so the next call tries again. An empty Build.BRAND is
     * stored but fails the length check again, so it is read again on every call.
     */
    @Nullable
    public final String getBrand() {
        CharSequence charSequence = brand;
        if (charSequence == null || charSequence.length() == 0) {
            Object obj;
            try {
                Result.Companion companion = Result.Companion;
                brand = Build.BRAND;
                obj = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                obj = ResultKt.createFailure(e);
            }
            // The failure object comes only from the catch, so this branch means reading Build
            // threw.
            if (obj instanceof Result.Failure) {
                return "";
            }
        }
        return brand;
    }

    /**
     * Same lazy read, cache and empty-on-failure rule as getBrand, applied to Build.MODEL.
     */
    @Nullable
    public final String getModel() {
        CharSequence charSequence = model;
        if (charSequence == null || charSequence.length() == 0) {
            Object obj;
            try {
                Result.Companion companion = Result.Companion;
                model = Build.MODEL;
                obj = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                obj = ResultKt.createFailure(e);
            }
            if (obj instanceof Result.Failure) {
                return "";
            }
        }
        return model;
    }

    /**
     * Same pattern for Build.VERSION.RELEASE, the user-visible Android version string.
     */
    @Nullable
    public final String getRelease() {
        CharSequence charSequence = release;
        if (charSequence == null || charSequence.length() == 0) {
            Object obj;
            try {
                Result.Companion companion = Result.Companion;
                release = Build.VERSION.RELEASE;
                obj = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                obj = ResultKt.createFailure(e);
            }
            if (obj instanceof Result.Failure) {
                return "";
            }
        }
        return release;
    }

    /**
     * Same pattern for Build.MANUFACTURER.
     */
    @Nullable
    public final String getManufacturer() {
        CharSequence charSequence = manufacturer;
        if (charSequence == null || charSequence.length() == 0) {
            Object obj;
            try {
                Result.Companion companion = Result.Companion;
                manufacturer = Build.MANUFACTURER;
                obj = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                obj = ResultKt.createFailure(e);
            }
            if (obj instanceof Result.Failure) {
                return "";
            }
        }
        return manufacturer;
    }

    /**
     * Same pattern for Build.DISPLAY.
     */
    @Nullable
    public final String getDisplay() {
        CharSequence charSequence = display;
        if (charSequence == null || charSequence.length() == 0) {
            Object obj;
            try {
                Result.Companion companion = Result.Companion;
                display = Build.DISPLAY;
                obj = Unit.INSTANCE;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                obj = ResultKt.createFailure(e);
            }
            if (obj instanceof Result.Failure) {
                return "";
            }
        }
        return display;
    }
}
