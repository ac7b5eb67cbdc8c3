// Stand-in for the platform extras' user-handle helper (com.hihonor.android.*, not on a stock platform): the user
// id comes from the calling uid; a stock platform gives no user a custom label (0).
package com.hihonor.android.os;

public final class UserHandleEx {
    private static final int PER_USER_RANGE = 100000;

    private UserHandleEx() {
    }

    public static int myUserId() {
        return android.os.Process.myUid() / PER_USER_RANGE;
    }

    public static int getCustomLabel(int userId) {
        return 0;
    }
}
