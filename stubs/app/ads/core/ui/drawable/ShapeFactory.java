// Stand-in for the ad SDK's shape helper (not here): a filled round rectangle, radius in dp.
package app.ads.core.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShapeFactory {
    public static GradientDrawable createRoundRect(Context context, float radiusDp, String colour) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.parseColor(colour));
        d.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return d;
    }
}
