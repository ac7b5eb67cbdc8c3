// Stand-in for the vivo ad SDK's native-ad listener (letter-named): a = failed, b = ready, c = show,
// d = click, e = close.
package c.i.h.p.i;

public interface b_2 {
    void a(c.i.h.p.e.b_2 error);

    void b(c_2 nativeResponse);

    void c(c_2 nativeResponse);

    void d(c_2 nativeResponse);

    void e(c_2 nativeResponse);
}
