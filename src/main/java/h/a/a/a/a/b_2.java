package h.a.a.a.a;

/**
 * String helpers for removing whitespace and testing for null or empty.
 */
public abstract class b_2 {
	public static String a(String str) {
		// Null and empty input are returned as they are, so null stays null.
		if (b(str)) {
			return str;
		}

		int sz = str.length();
		char[] chs = new char[sz];
		int count = 0;
		for (int i = 0; i < sz; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				chs[count++] = str.charAt(i);
			}
		}
		// Returns the original instance when nothing was removed, avoiding a copy.
		if (count == sz) {
			return str;
		}
		return new String(chs, 0, count);
	}

	/**
	 * Checks if the CharSequence is empty ("") or null.
	 *
	 *
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return {@code true} if the CharSequence is null or empty
	 *
	 */
	public static boolean b(final CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

}
