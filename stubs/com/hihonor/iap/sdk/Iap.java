/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

public final class Iap {
    public static String sAppId;
    public static String sCpId;
}
