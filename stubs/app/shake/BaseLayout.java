// Stand-in for the ad SDK's base card layout (app.shake.BaseLayout, not here): a RelativeLayout.
package app.shake;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseLayout extends RelativeLayout {
    public BaseLayout(Context context) {
        super(context);
    }
}
