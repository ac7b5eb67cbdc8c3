/*
 * Answers whether a country code appears in one of five string-array resources of the application
 * context. Each method reloads its array from resources on every call and does an exact,
 * case-sensitive match with ArraysKt.contains. The methods share no state and need no order, but
 * getAppContext must return a non-null context or the resource call throws.
 */
package app.sdk.api.util;

import app.sdk.core.base.common.ids.RegionArrayIds;
import app.context.AppContext;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RegionChecker {

    @NotNull
    public static final RegionChecker INSTANCE = new RegionChecker();

    private RegionChecker() {
    }

    /**
     * A null code is rejected with an exception before any resource is read. "CN" matches only an
     * entry spelled exactly "CN", not "cn".
     */
    public final boolean isRegionOne(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContext.INSTANCE.getAppContext().getResources()
                .getStringArray(RegionArrayIds.REGION_ONE);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    /**
     * Same lookup and exact match, against the REGION_TWO array.
     */
    public final boolean isRegionTwo(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContext.INSTANCE.getAppContext().getResources()
                .getStringArray(RegionArrayIds.REGION_TWO);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    /**
     * Same lookup and exact match, against the REGION_THREE array.
     */
    public final boolean isRegionThree(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContext.INSTANCE.getAppContext().getResources()
                .getStringArray(RegionArrayIds.REGION_THREE);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    /**
     * Same lookup and exact match, against the REGION_FOUR array.
     */
    public final boolean isRegionFour(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContext.INSTANCE.getAppContext().getResources()
                .getStringArray(RegionArrayIds.REGION_FOUR);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return ArraysKt.contains(stringArray, countryCode);
    }

    /**
     * Same lookup and exact match, against the REGION_FIVE array.
     */
    public final boolean isRegionFive(@NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        String[] stringArray = AppContext.INSTANCE.getAppContext().getResources()
                .getStringArray(RegionArrayIds.REGION_FIVE);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return ArraysKt.contains(stringArray, countryCode);
    }
}
