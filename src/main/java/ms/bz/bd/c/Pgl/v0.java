/*
 * Obtains a string from one of several reader classes chosen by upper-casing Build.MANUFACTURER
 * and comparing it with a chain of strings from pblk.a. Some branches read synchronously and keep
 * the result in a local. Others hand the stored pblb callback to a reader. The branches that call
 * b defer the choice to a Runnable passed to a separate object, which checks the manufacturer
 * again. d looks up a static (String, String) method by reflection, and c and g test its result to
 * cover cases the manufacturer name alone does not. f ends by reporting the local value through
 * the callback.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Objects;

public class v0 {

    /**
     * Static, but takes the instance so the anonymous Runnable in b can call it as e(v0.this). A
     * null argument throws NullPointerException, and upper-casing uses the default locale.
     */
    static String e(v0 classObj) {
		Objects.requireNonNull(classObj);
		return Build.MANUFACTURER.toUpperCase();
    }


	// Picks a reader by device manufacturer; some readers run on a background thread.
	public void f(Context context) {
		String oaid = null;
		String manufacturer = Build.MANUFACTURER;
		// The first match wins. Later || terms, including the reflective g() and c() calls, are
		// evaluated only when every earlier comparison has failed.
		if ((((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))) {
			b(context);
		} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
			// This branch passes the callback to the reader instead of setting oaid, so oaid stays
			// null for the final report.
			new y0(context).b(this.a);
		} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
			z0 readerObj = new z0(context);
			// Readers in these branches return their value directly, and it is delivered at the
			// end of f.
			oaid = readerObj.a();
		} else if ((((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))) {
			b(context);
		} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
			b1 readerObj = new b1(context);
			oaid = readerObj.a();
		} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
			c1 readerObj = new c1(context);
			oaid = readerObj.a();
		} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase())) {
			c1 readerObj = new c1(context);
			oaid = readerObj.a();
		} else if ((((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| g()
				|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(manufacturer.toUpperCase().toUpperCase()))
				|| c()) {
			b(context);
		}
		
		// Runs on every path, including when no branch matched. After b or the y0 branch the value
		// reported here is null, because those paths never assign oaid.
		if (a != null)
			a.u(oaid);
	}
    
    /**
     * Callback handed to readers and to the final report. It may be null: f checks for that, but b
     * passes it on unchanged.
     */
    private final pblb a;

	public v0(pblb callback) {
		this.a = callback;
	}
    
    public interface pblb {
        void u(String oaid);
    }
    
    private void b(Context context) {
		com.bytedance.sdk.component.dr.it.z chore = new com.bytedance.sdk.component.dr.it.z(new Runnable() {
			@Override
			public void run() {
				try {
					// Any Throwable from these readers is swallowed by the catch below, so nothing
					// propagates out of run.
					if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
						new u0(context).a(v0.this.a);
					} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
						new w0(context).a(v0.this.a);
					} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
						new a1(context).b(v0.this.a);
					} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
						new a1(context).b(v0.this.a);
					} else if ((((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase()))
							|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase()))
							|| g()
							|| (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase()))) {
						// no reader for these
					} else if (!c() && !((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
						// Reached only when c() is false and the manufacturer differs from the
						// string tested just above. Both inner branches call x0 the same way.
						if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
							new x0(context).a(v0.this.a);
						} else if (((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{})).equals(e(v0.this).toUpperCase())) {
							new x0(context).a(v0.this.a);
						}
					}
				} catch (Throwable ignore) {}
			}
		}, "");
		chore.start();
	}


    // Invokes a static (String, String) method looked up by reflection; null on any failure.
    private String d(String propName) {
		String result = null;

		// A null name returns null without any reflective lookup.
		if (propName == null) {
			return result;
		}
		try {
			Class rclass = Class.forName((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
			Method method = rclass.getMethod((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}), String.class, String.class);
			// For a static method, invoke ignores the receiver. Any lookup, access, invocation or
			// cast failure lands in the catch and yields null.
			return (String) method.invoke(rclass, propName, (String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		} catch (Exception ignore) {}

		return result;
    }

    public boolean c() {
		String value = d((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		// A null or empty result makes c false. Otherwise c is true for any value other than the
		// compared string, ignoring case.
		if (!TextUtils.isEmpty(value)) {
			return !value.equalsIgnoreCase((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		}
		return false;
    }

    public boolean g() {
		String value = d((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		// Same guard as c, with the opposite test: true only for a non-empty value equal to the
		// compared string, ignoring case.
		if (!TextUtils.isEmpty(value)) {
			return value.equalsIgnoreCase(
					(String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		}
		return false;
    }
}
