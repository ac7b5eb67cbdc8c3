/*
 * Turns class names written in source form into Class objects. The static block fills a with
 * primitive-name-to-descriptor pairs through c, fills b with primitive-to-wrapper classes, and
 * fills c with the reverse of b. a(loader, name, initialize) loads bare primitives through their
 * one-dimensional array type. It rewrites other names into JVM form with b, and retries with '$'
 * to reach nested classes.
 */
package h.a.a.a.a;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class a_2 {
	/** Map<String, String>: primitive type name -> descriptor, e.g. int -> I */
	public static final Map a = new HashMap();
	
	/** Map<Class<?>, Class<?>>: primitive class -> wrapper class, e.g. boolean.class -> Boolean.class */
	public static final Map b = new HashMap();
	
	/** Map<Class<?>, Class<?>>: wrapper class -> primitive class, e.g. Boolean.class -> boolean.class */
	public static final Map c = new HashMap();
	
	static {
		c("int", "I");
		c("boolean", "Z");
		c("float", "F");
		c("long", "J");
		c("short", "S");
		c("byte", "B");
		c("double", "D");
		c("char", "C");

		b.put(boolean.class, Boolean.class);
		b.put(byte.class, Byte.class);
		b.put(char.class, Character.class);
		b.put(short.class, Short.class);
		b.put(int.class, Integer.class);
		b.put(long.class, Long.class);
		b.put(double.class, Double.class);
		b.put(float.class, Float.class);
		// void maps to itself, so the loop below skips it and c gets no void entry.
		b.put(void.class, void.class);

		for (Iterator iter = b.keySet().iterator();
				iter.hasNext(); ) {
			Class clazz = (Class) iter.next();
			Class wrapperClazz = (Class) b.get(clazz);
			if (!clazz.equals(wrapperClazz)) {
				c.put(wrapperClazz, clazz);
			}
		}
	}

	public static Class a(ClassLoader classLoader,
			String className, boolean initialize)
			throws ClassNotFoundException {

		try {
			if (a.containsKey(className)) {
				// Class.forName cannot load a primitive by name, so "int" becomes "[I", whose
				// component type is int.class.
				return Class.forName("[" + a.get(className),
						initialize, classLoader).getComponentType();
			} else {
				return Class.forName(b(className), initialize,
						classLoader);
			}
		} catch (ClassNotFoundException ex) {
			// Retry with the last '.' replaced by '$' to resolve inner classes
			int lastDotIndex = className.lastIndexOf('.');
			// Each failure moves one more dot: "p.O.M.I" tries "p.O.M$I", then "p.O$M$I", and so
			// on; if all fail, the exception for the original name is thrown.
			if (lastDotIndex != -1) {
				try {
					return a(classLoader,
							className.substring(0, lastDotIndex) + '$'
									+ className.substring(lastDotIndex + 1),
							initialize);
				} catch (ClassNotFoundException ignored) {
				}
			}
			throw ex;
		}
	}

	public static String b(String className) {
		className = b_2.a(className);
		// A null name passes through b_2.a unchanged and fails here with this message.
		Objects.requireNonNull(className, "className must not be null.");

		if (className.endsWith("[]")) {
			StringBuilder buf = new StringBuilder();
			while (className.endsWith("[]")) {
				className = className.substring(0, className.length() - 2);
				buf.append("[");
			}
			// Examples: "int[][]" becomes "[[I", and "java.lang.String[]" becomes
			// "[Ljava.lang.String;". Names without [] come back with only their whitespace
			// removed.
			String abbreviation = (String) a.get(className);
			if (abbreviation != null) {
				buf.append(abbreviation);
			} else {
				buf.append("L").append(className).append(";");
			}

			className = buf.toString();
		}

		return className;
	}

	public static void c(String className,
			String descriptor) {
		a.put(className, descriptor);
	}


}
