package app.util;

import android.text.TextUtils;

import app.context.AppContext;

import com.misarel.hook.XC_MethodHook;
import com.misarel.hook.c_2;

public abstract class HookUtil {

    public static XC_MethodHook.Unhook findAndHook(Object[][] unity) {
        String method = null;
        Object clazz = null;
        try {
            // Expects exactly three rows: the target class or class name, the method name, and the
            // hook arguments.
            if (unity == null || unity.length != 3) {
                return null;
            }
            clazz = unity[0][0];
            method = (String) unity[1][0];
            Object[] args = unity[2];

            // An empty method name selects the variants that take no method name. A class name
            // given as a string is resolved through the app's class loader.
            if(TextUtils.isEmpty(method)){
                // no method name: hook by class and arguments only
                if (clazz instanceof Class<?>)
                    return c_2.b((Class<?>) clazz, args);
                else
                    return c_2.d(String.valueOf(clazz),
                            AppContext.INSTANCE.getAppContext().getClassLoader(),
                            args);
            }else {
                // hook the named method
                if (clazz instanceof Class<?>)
                    return c_2.a((Class<?>) clazz, method, args);
                else
                    return c_2.c(String.valueOf(clazz),
                            AppContext.INSTANCE.getAppContext().getClassLoader(),
                            method, args);
            }

        } catch (Exception e) {
            // Any failure, including a bad cast of the method name, is only logged and gives null.
            Logger2.infoRaw("Utis", "find and hook method error，classname： " + clazz + " method：" + method);
        }

        return null;
    }

    /**
     * The trace includes getStackTrace and this method as its first frames.
     */
    public static String currentStackTrace() {
        StackTraceElement[] stackFrames = Thread.currentThread().getStackTrace();
        StringBuffer buffer = new StringBuffer();
        for (StackTraceElement frame : stackFrames) {
            buffer.append(frame.getClassName() + ".");
            buffer.append(frame.getMethodName());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
