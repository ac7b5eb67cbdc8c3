// Stand-in for the vivo ad SDK's custom (privacy) controller (letter-named c.i.h.o.d_2): what the SDK may
// read from the device; b gives a location (e_2) or null.
package c.i.h.o;

public abstract class d_2 {
    public abstract boolean h();

    public abstract boolean k();

    public abstract boolean f();

    public abstract e_2 b();

    public abstract boolean j();

    public abstract String c();

    public abstract String a();

    public abstract boolean d();
}
