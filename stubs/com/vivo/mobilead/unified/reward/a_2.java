// Stand-in for the vivo ad SDK's reward video (letter-named): b(listener) takes the video listener, a()
// loads (ready and video cached, or failed, on the main thread), c(activity) plays the video: with
// ads.result=close it is closed before its end, otherwise it runs to its end and the reward is verified.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private final c.i.h.p.e.a_2 params;
    private final b_2 listener;
    private c.i.h.p.e.e.a_2 videoListener;
    private boolean loaded;

    public a_2(Context context, c.i.h.p.e.a_2 params, b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    public void b(c.i.h.p.e.e.a_2 videoListener) {
        this.videoListener = videoListener;
    }

    public void a() {
        com.vivo.mobilead.manager.b_2.post(() -> {
            c.i.h.p.e.b_2 error = c.i.h.p.e.b_2.loadError(params);
            if (error != null) {
                listener.a(error);
                return;
            }
            loaded = true;
            listener.c();
            if (videoListener != null) {
                videoListener.onVideoCached();
            }
        });
    }

    public void c(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        boolean toEnd = !"close".equals(com.vivo.mobilead.manager.b_2.result());
        listener.onAdShow();
        if (videoListener != null) {
            videoListener.onVideoStart();
            videoListener.a();
            if (toEnd) {
                videoListener.j();
            }
        }
        if (toEnd) {
            listener.d();
        }
        listener.onAdClose();
    }
}
