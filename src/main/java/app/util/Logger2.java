package app.util;

import android.util.Log;

public abstract class Logger2 {

	public static boolean enabled = false;



	public static void debug(String tag, Object obj) {
		printLog(Log.DEBUG, tag, obj);
	}

	public static void debugThrowable(Throwable t) {
		debug(null, t);
	}

	public static void info(String tag, Object obj) {
		printLog(Log.INFO, tag, obj);
	}

	public static void warn(String tag, Object obj) {
		printLog(Log.WARN, tag, obj);
	}

	public static void warnThrowable(Throwable t) {
		warn(null, t);
	}

	public static void error(String tag, Object obj) {
		// A throwable is reduced to its message before logging, so the stack trace is lost.
		if(obj != null && obj instanceof Throwable){
			obj = ((Throwable) obj).getMessage();
		}
		printLog(Log.ERROR, tag, obj);
	}

	public static void errorThrowable(Throwable t) {
		error(null, t);
	}

	public static void printLog(int type, String tag, Object obj) {
		if (!Logger2.enabled)
			return;

		String flag = "misarel";

		int maxlen = 4000;

		if (tag != null)
			tag = String.format("%s.%s", flag, tag);
		else
			tag = flag;

		// Tags are cut to 23 characters, the Android log tag limit on older releases.
		if (tag.length() > 23)
			tag = tag.substring(0, 23);

		String msg = null;
		if (obj instanceof String)
			msg = (String) obj;
		else if (obj != null && obj instanceof Throwable)
			msg = ((Throwable) obj).getMessage();

		// Objects that are neither strings nor throwables, and throwables without a message, print
		// nothing.
		if (msg == null)
			return;

		// Messages are split into chunks of 4000 characters, so an 8001-character message prints
		// as 4000, 4000 and 1.
		if (msg.length() < maxlen) {
			Log.println(type, tag, msg);
		}
		else {
			int nstart = 0;

			while (nstart < msg.length()) {
				int end = nstart + maxlen;
				if (end >= msg.length())
					end = msg.length();
				Log.println(type, tag, msg.substring(nstart, end));
				nstart = nstart + maxlen;
			}
		}
	}

	/**
	 * Logs even when logging is disabled.
	 */
	public static void infoRaw(String tag, String msg) {
		if (tag != null)
			tag = String.format("%s.%s", "misarel", tag);
		else
			tag = "misarel";
		Log.i(tag, msg);
	}

	public static void setEnabled(boolean enabled) {
		Logger2.enabled = enabled;
	}
}
