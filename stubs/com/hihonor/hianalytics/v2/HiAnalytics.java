// Stand-in for the platform analytics SDK's static facade (outside code, not served): keeps the user id that
// later events are recorded under, for a test to read back.
package com.hihonor.hianalytics.v2;

public final class HiAnalytics {
    private static volatile String upid;

    private HiAnalytics() {
    }

    public static void setUPID(String id) {
        upid = id;
    }

    public static String getUPID() {
        return upid;
    }
}
