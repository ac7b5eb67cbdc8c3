// Stand-in for the vivo ad SDK's native ad loader (letter-named): a() loads and answers the listener on the
// main thread with the ad view (ready) or an error.
package c.i.h.p.i;

import android.app.Activity;

import com.vivo.mobilead.manager.b_2;

public class a_2 {
    private final Activity activity;
    private final c.i.h.p.e.a_2 params;
    private final c.i.h.p.i.b_2 listener;

    public a_2(Activity activity, c.i.h.p.e.a_2 params, c.i.h.p.i.b_2 listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void a() {
        b_2.post(() -> {
            c.i.h.p.e.b_2 error = c.i.h.p.e.b_2.loadError(params);
            if (error != null) {
                listener.a(error);
                return;
            }
            c_2 ad = new c_2(activity, params.positionId);
            listener.b(ad);
            listener.c(ad);
        });
    }
}
