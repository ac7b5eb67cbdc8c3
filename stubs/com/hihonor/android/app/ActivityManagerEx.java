// Stand-in for the platform extras' activity manager (com.hihonor.android.*, not on a stock platform): a stock
// platform has no one-step launch, so the activity is started the ordinary way (the launch type is not used).
package com.hihonor.android.app;

import android.content.Context;
import android.content.Intent;

public final class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    public static void startActivityOneStep(Context context, Intent intent, int type) {
        context.startActivity(intent);
    }
}
