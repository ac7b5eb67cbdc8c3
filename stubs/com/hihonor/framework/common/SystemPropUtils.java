// Stand-in for the platform framework's system-property helper (outside code): calls the named
// static getter (e.g. android.os.SystemProperties.get(key, def)) by reflection.
package com.hihonor.framework.common;

public class SystemPropUtils {
    public static String getProperty(String method, String key, String className, String defValue) {
        try {
            Object value = Class.forName(className).getMethod(method, String.class, String.class).invoke(null, key, defValue);
            return value == null ? defValue : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defValue;
        }
    }
}
