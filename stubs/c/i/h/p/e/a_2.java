// Stand-in for the vivo ad SDK's ad params (letter-named c.i.h.p.e.a_2) and their builder a_3:
// the position id, y = WeChat app id, v = banner refresh seconds, x / u = native options; q = build.
package c.i.h.p.e;

public class a_2 {
    public final String positionId;

    private a_2(String positionId) {
        this.positionId = positionId;
    }

    public static class a_3 {
        private final String positionId;

        public a_3(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Drops its argument, unlike the SDK's builder: the built params carry only the position
         * id.
         */
        public a_3 y(String wxAppId) {
            return this;
        }

        public a_3 v(int refreshSeconds) {
            return this;
        }

        public a_3 x(int value) {
            return this;
        }

        public a_3 u(int value) {
            return this;
        }

        public a_2 q() {
            return new a_2(positionId);
        }
    }
}
