// Stand-in for the ad SDK's view id helper (app.ads.util.IdGenerator, not here).
package app.ads.util;

import android.view.View;

public class IdGenerator {
    public static int generate() {
        return View.generateViewId();
    }
}
