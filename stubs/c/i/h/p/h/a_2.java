// Stand-in for the vivo ad SDK's float-icon ad (letter-named): b() loads (ready or failed, on the main
// thread); c(activity) shows the icon, a placeholder laid over the activity's content at its top end.
package c.i.h.p.h;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.b_2;
import com.vivo.mobilead.unified.base.AdView;

public class a_2 {
    private final c.i.h.p.e.a_2 params;
    private final c.i.h.p.h.b_2 listener;
    private boolean loaded;

    public a_2(Activity activity, c.i.h.p.e.a_2 params, c.i.h.p.h.b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    public void b() {
        b_2.post(() -> {
            c.i.h.p.e.b_2 error = c.i.h.p.e.b_2.loadError(params);
            if (error != null) {
                listener.a(error);
            } else {
                loaded = true;
                listener.c();
            }
        });
    }

    public void c(Activity activity) {
        if (!loaded) {
            return;
        }
        activity.addContentView(AdView.make(activity, params.positionId, Color.rgb(200, 60, 0)),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onAdShow();
    }
}
