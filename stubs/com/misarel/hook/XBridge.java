// Stand-in for the hook framework's bridge (see XC_MethodHook): keeps the hooks registered per method and calls
// an original method by reflection.
package com.misarel.hook;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XBridge {
    private static final Map<Member, List<XC_MethodHook>> HOOKS = new ConcurrentHashMap<>();

    private XBridge() {
    }

    public static XC_MethodHook.Unhook hookMethod(Member member, XC_MethodHook callback) {
        HOOKS.computeIfAbsent(member, m -> new CopyOnWriteArrayList<>()).add(callback);
        return new XC_MethodHook.Unhook(member, callback);
    }

    static void unhook(Member member, XC_MethodHook callback) {
        List<XC_MethodHook> hooks = HOOKS.get(member);
        if (hooks != null) {
            hooks.remove(callback);
        }
    }

    public static List<XC_MethodHook> hooksOf(Member member) {
        List<XC_MethodHook> hooks = HOOKS.get(member);
        return hooks == null ? java.util.Collections.emptyList() : hooks;
    }

    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        if (method instanceof Method) {
            ((Method) method).setAccessible(true);
            return ((Method) method).invoke(thisObject, args);
        }
        try {
            ((Constructor<?>) method).setAccessible(true);
            return ((Constructor<?>) method).newInstance(args);
        } catch (InstantiationException e) {
            throw new IllegalAccessException(e.getMessage());
        }
    }
}
