// Stand-in for the vivo ad SDK's ad error (letter-named c.i.h.p.e.b_2): a() is the code.
package c.i.h.p.e;

public class b_2 {
    private final int code;
    private final String msg;

    public b_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int a() {
        return code;
    }

    /** The error a load ends in, or null when it gives an ad: no params (SDK not started) or ads.result=fail. */
    public static b_2 loadError(a_2 params) {
        if (params == null) {
            return new b_2(402, "ad SDK not started");
        }
        if ("fail".equals(com.vivo.mobilead.manager.b_2.result())) {
            return new b_2(40218, "no ad for " + params.positionId);
        }
        return null;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", msg=" + msg + "}";
    }
}
