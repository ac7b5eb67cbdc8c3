// Stand-in for the vivo ad SDK's float-icon listener (letter-named): a = failed, b = click, c = ready.
package c.i.h.p.h;

public interface b_2 {
    void onAdShow();

    void onAdClose();

    void a(c.i.h.p.e.b_2 error);

    void b();

    void c();
}
