// Stand-in for the hook framework's letter-named helpers (see XC_MethodHook): find a method or constructor from
// its parameter types (Class or class name; the last argument is the hook) and register the hook; read an asset.
package com.misarel.hook;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Member;
import java.util.Arrays;

public final class c_2 {
    private c_2() {
    }

    /** Hooks the named method of the class. */
    public static XC_MethodHook.Unhook a(Class<?> clazz, String method, Object... typesAndHook) throws Exception {
        return XBridge.hookMethod(clazz.getDeclaredMethod(method, types(clazz.getClassLoader(), typesAndHook)), hook(typesAndHook));
    }

    /** Hooks a constructor of the class. */
    public static XC_MethodHook.Unhook b(Class<?> clazz, Object... typesAndHook) throws Exception {
        return XBridge.hookMethod(clazz.getDeclaredConstructor(types(clazz.getClassLoader(), typesAndHook)), hook(typesAndHook));
    }

    public static XC_MethodHook.Unhook c(String className, ClassLoader loader, String method, Object... typesAndHook) throws Exception {
        return a(Class.forName(className, false, loader), method, typesAndHook);
    }

    public static XC_MethodHook.Unhook d(String className, ClassLoader loader, Object... typesAndHook) throws Exception {
        return b(Class.forName(className, false, loader), typesAndHook);
    }

    /** The bytes of an asset. */
    public static byte[] i(Resources resources, String path) throws IOException {
        try (InputStream in = resources.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static XC_MethodHook hook(Object[] typesAndHook) {
        if (typesAndHook.length == 0 || !(typesAndHook[typesAndHook.length - 1] instanceof XC_MethodHook)) {
            throw new IllegalArgumentException("no hook given");
        }
        return (XC_MethodHook) typesAndHook[typesAndHook.length - 1];
    }

    private static Class<?>[] types(ClassLoader loader, Object[] typesAndHook) throws ClassNotFoundException {
        Object[] given = Arrays.copyOf(typesAndHook, Math.max(0, typesAndHook.length - 1));
        Class<?>[] types = new Class<?>[given.length];
        for (int k = 0; k < given.length; k++) {
            types[k] = given[k] instanceof Class ? (Class<?>) given[k] : Class.forName(String.valueOf(given[k]), false, loader);
        }
        return types;
    }
}
