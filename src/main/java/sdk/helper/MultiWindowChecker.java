/*
 * Reports "1" or "0" for whether the activity that ActivityTracker holds as current is shown in
 * multi-window mode.
 */
package sdk.helper;

import android.app.Activity;
import android.os.Build;

import app.activity.ActivityTracker;

import org.jetbrains.annotations.NotNull;

public final class MultiWindowChecker {
    @NotNull
    public static final MultiWindowChecker INSTANCE = new MultiWindowChecker();
    
    private MultiWindowChecker() {
        super();
    }
    
    @NotNull
    public final String getMultiWindowState() {
        // isInMultiWindowMode exists from API 24, so older releases report "0", as does the case
        // with no current activity.
        if (Build.VERSION.SDK_INT >= 24) {
            Activity activity = ActivityTracker.instance.getCurrentActivity();
            boolean bool = false;
            if (activity != null) {
                bool = activity.isInMultiWindowMode();
            }
            if (bool) {
                return "1";
            }
            else {
                return "0";
            }
        }
        else {
            return "0";
        }
    }
}
