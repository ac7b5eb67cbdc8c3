// Stand-in for the ad SDK's view id helper (app.ads.sdk.util.IdGenerator, not here).
package app.ads.sdk.util;

import android.view.View;

public class IdGenerator {
    public static int generateId() {
        return View.generateViewId();
    }
}
