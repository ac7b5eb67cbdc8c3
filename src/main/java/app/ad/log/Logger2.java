/*
 * Wraps the android.util.Log calls so every tag gets the "_V_" prefix, and each method returns
 * Log's own result.
 */
package app.ad.log;

import android.util.Log;

/**
 * Android 日志工具
 * 为所有日志标签统一加上前缀
 */
public class Logger2 {
	/**
	 * 独特的前缀
	 */
	private static String prefixTag(String tag){
		// A tag "Ad" becomes "_V_Ad", and a null tag becomes "_V_null" through string
		// concatenation.
		return  "_V_" + tag; 
	}
	
	public static int d3(String tag, String msg) {
		return Log.d(prefixTag(tag), msg);
	}

	public static int d2(String tag, String msg, Throwable tr) {
		return Log.d(prefixTag(tag), msg, tr);
	}

	public static int e3(String tag, String msg) {
		return Log.e(prefixTag(tag), msg);
	}

	public static int e2(String tag, String msg, Throwable tr) {
		return Log.e(prefixTag(tag), msg, tr);
	}

	public static int i2(String tag, String msg) {
		return Log.i(prefixTag(tag), msg);
	}

	public static int v(String tag, String msg) {
		return Log.v(prefixTag(tag), msg);
	}

	public static int w(String tag, String msg) {
		return Log.w(prefixTag(tag), msg);
	}

	public static int w(String tag, String msg, Throwable tr) {
		return Log.w(prefixTag(tag), msg, tr);
	}


}
