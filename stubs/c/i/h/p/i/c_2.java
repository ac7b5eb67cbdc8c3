// Stand-in for the vivo ad SDK's native ad view (letter-named): the view the game adds to its container
// (a placeholder block); setMediaListener takes the video listener, a() releases the ad.
package c.i.h.p.i;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdView;

public class c_2 extends FrameLayout {
    private c.i.h.p.e.e.a_2 mediaListener;

    public c_2(Context context, String positionId) {
        super(context);
        addView(AdView.make(context, positionId, Color.rgb(0, 130, 60)),
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The listener is stored but never called, so no video events come, unlike the SDK.
     */
    public void setMediaListener(c.i.h.p.e.e.a_2 listener) {
        mediaListener = listener;
    }

    public void a() {
        mediaListener = null;
    }
}
