package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.SharedPreferences;

final class s extends pblb.pgla {
	// The key holds the preferences file name and the entry key, split by a separator.
	@Override
	public Object b(int id, long time, String key, Object value) throws Throwable {
		Context ctx = pgla.b().a();
		String valueStr = (String) value;

		String[] keyParts = key.split((String) pblk.a(0x1000001, 0x0, 0x0L, "", new byte[]{}));
		String prefName = keyParts[0];
		String prefKey = keyParts[1];

		SharedPreferences prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKey, valueStr);
		editor.commit();

		return null;
	}
}
