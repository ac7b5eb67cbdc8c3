// Stand-in for the vivo ad SDK's banner listener (letter-named): e = ready with the banner view,
// a = failed, b = click.
package c.i.h.p.d;

import android.view.View;

public interface b_2 {
    void e(View view);

    void onAdShow();

    void onAdClose();

    void a(c.i.h.p.e.b_2 error);

    void b();
}
