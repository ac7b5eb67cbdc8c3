// Stand-in for the vivo ad SDK's log helper (letter-named c.i.b.b_2): a, b, c write to the Android log.
package c.i.b;

import android.util.Log;

public class b_2 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
