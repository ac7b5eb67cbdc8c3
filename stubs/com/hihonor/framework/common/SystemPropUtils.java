// Stand-in for the platform network framework's system-property helper (outside code, not served):
// calls the named static getter of the named properties class, falling back to the default.
package com.hihonor.framework.common;

public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    public static String getProperty(String methodName, String key, String className, String defaultValue) {
        try {
            Object value = Class.forName(className).getMethod(methodName, String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value instanceof String ? (String) value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
