/*
 * Thin wrappers over Java reflection: load a class by name, invoke a method, resolve a public
 * method whose parameter types are given as Class objects or class names, and test whether a
 * method exists.
 */
package app.sdk.api.util;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionHelper {
    private static Map<String, Constructor<?>> constructorCache = new HashMap<>();
    private static Map<String, Object> instanceCache = new HashMap<>();

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(receiver, args);
    }

    /**
     * Builds the parameter-type array one entry at a time: a Class is used as it is, and a String
     * is loaded with Class.forName. Any other element, including null, leaves a null slot that is
     * passed on to getMethod. Only public methods, inherited ones included, are found.
     */
    public static Method getMethod2(Class<?> receiverClz, String methodName, Object... classes) throws ClassNotFoundException, NoSuchMethodException {
        Class<?>[] argumentClasses = new Class[classes.length];

        for (int i = 0; i < classes.length; ++i) {
            if (classes[i] instanceof Class) {
                argumentClasses[i] = (Class<?>) classes[i];
            } else if (classes[i] instanceof String) {
                argumentClasses[i] = loadClass((String) classes[i]);
            }
        }

        return receiverClz.getMethod(methodName,argumentClasses);
    }

    /**
     * Returns true only when the class loads and getMethod finds a public method with exactly
     * these parameter types. Any failure, a missing method included, is logged with its stack
     * trace and gives false.
     */
    public static boolean hasMethod(String className, String methodName, Class[] parameterTypes) {
        try {
            Class<?> clz = Class.forName(className);
            Method method = clz.getMethod(methodName, parameterTypes);
            return method != null;
        } catch (Exception e) {
            Log.e("ReflectionHelper", "Error of check: " + className, e);
        }

        return false;
    }
}
