// Stand-in for the vivo ad SDK's banner ad (letter-named): b() loads and answers the listener on the main
// thread with the banner view (a placeholder) or an error; a() destroys it.
package c.i.h.p.d;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.b_2;
import com.vivo.mobilead.unified.base.AdView;

public class a_2 {
    private final Activity activity;
    private final c.i.h.p.e.a_2 params;
    private final c.i.h.p.d.b_2 listener;
    private View view;

    public a_2(Activity activity, c.i.h.p.e.a_2 params, c.i.h.p.d.b_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void b() {
        b_2.post(() -> {
            c.i.h.p.e.b_2 error = c.i.h.p.e.b_2.loadError(params);
            if (error != null) {
                listener.a(error);
                return;
            }
            view = AdView.make(activity, params.positionId, Color.rgb(0, 90, 160));
            listener.e(view);
            listener.onAdShow();
        });
    }

    public void a() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
