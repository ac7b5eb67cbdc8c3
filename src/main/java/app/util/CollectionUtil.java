package app.util;

import java.util.Collection;

public abstract class CollectionUtil {

	/**
	 * Treats null the same as an empty collection.
	 */
	public static boolean isEmpty(Collection c) {
		return c == null || c.isEmpty();
	}



}
