/*
 * Holds the SDK's fixed switches; the one switch shown, SUPPORT_GRS, is a compile-time false that
 * is read through the INSTANCE getter.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

/**
 * Build-wide switches of the SDK.
 */
public final class Constants {
    public static final Constants INSTANCE = new Constants();

    /** The analytics collect URL comes from the fixed server URL, not from the route service. */
    private static final boolean SUPPORT_GRS = false;

    private Constants() {
    }

    public final boolean getSUPPORT_GRS() {
        return SUPPORT_GRS;
    }
}
