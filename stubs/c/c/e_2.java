// Stand-in for the risk-monitoring SDK's entry point that MisarelHelper starts (the SDK is not here):
// keeps the debug flag, the player ids and the init arguments it is given.
package c.c;

import android.content.Context;

public final class e_2 {
    static boolean debug;
    static String openId, unionId, oaid, host;
    static Context context;

    private e_2() {
    }

    public static void c(boolean debugMode) {
        debug = debugMode;
    }

    public static void b(String openId, String unionId) {
        e_2.openId = openId;
        e_2.unionId = unionId;
    }

    public static void a(Context context, String oaid, String channel, String host) {
        e_2.context = context.getApplicationContext();
        e_2.oaid = oaid;
        e_2.host = host;
    }
}
