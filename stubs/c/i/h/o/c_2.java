// Stand-in for the vivo ad SDK's init config (letter-named c.i.h.o.c_2) and its builder a_2:
// d = media app id, c = debug, b = custom (privacy) controller, a = build.
package c.i.h.o;

public class c_2 {
    public final String appId;
    public final boolean debug;
    public final d_2 controller;

    private c_2(a_2 b) {
        appId = b.appId;
        debug = b.debug;
        controller = b.controller;
    }

    public static class a_2 {
        private String appId;
        private boolean debug;
        private d_2 controller;

        public a_2 d(String appId) {
            this.appId = appId;
            return this;
        }

        public a_2 c(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 b(d_2 controller) {
            this.controller = controller;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
