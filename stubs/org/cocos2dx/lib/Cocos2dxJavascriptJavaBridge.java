// Stand-in for the cocos engine's JS <-> Java bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge and the
// engine's jsb.reflection): no JS engine is here. evalString prints each script it is handed, in order.
// callStaticMethod plays the JS side's reflection call: a static method by class, name and JNI signature,
// with its arguments, run on the GL thread as the engine runs it; a class or method not in the build is
// reported and the run goes on.
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        System.out.println(value);
    }

    /** One call per line: {@code className methodName signature arg...}; the last argument takes the rest of the line. */
    public static void callStaticMethod(String line) throws InterruptedException {
        try {
            Cocos2dxActivity.GL_THREAD.submit(() -> invoke(line)).get();
            Cocos2dxActivity.GL_THREAD.submit(() -> { }).get(); // what the call queued on the GL thread has run
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    private static void invoke(String line) {
        String[] head = line.trim().split("\\s+", 4);
        if (head.length < 3) {
            System.out.println("[bridge] not a call: " + line);
            return;
        }
        List<Class<?>> types = new ArrayList<>();
        String sig = head[2];
        for (int i = sig.indexOf('(') + 1; i > 0 && i < sig.indexOf(')'); i++) {
            char c = sig.charAt(i);
            if (c == 'L') {
                types.add(String.class);
                i = sig.indexOf(';', i);
            } else if (c == 'I' || c == 'F' || c == 'Z') {
                types.add(c == 'I' ? int.class : c == 'F' ? float.class : boolean.class);
            } else {
                System.out.println("[bridge] argument type " + c + " not taken: " + line);
                return;
            }
        }
        String[] raw = types.isEmpty() ? new String[0]
                : (head.length > 3 ? head[3] : "").split("\\s+", types.size());
        Object[] args = new Object[types.size()];
        String className = head[0].replace('/', '.');
        try {
            for (int i = 0; i < args.length; i++) {
                String a = i < raw.length ? raw[i] : "";
                Class<?> t = types.get(i);
                args[i] = t == int.class ? (Object) Integer.valueOf(a) : t == float.class ? (Object) Float.valueOf(a)
                        : t == boolean.class ? (Object) Boolean.valueOf(a) : a;
            }
            Method m = Class.forName(className).getMethod(head[1], types.toArray(new Class<?>[0]));
            // The method's return value is dropped in this stub, whereas
            // jsb.reflection.callStaticMethod hands the result back to the JS caller.
            m.invoke(null, args);
        } catch (NumberFormatException e) {
            System.out.println("[bridge] bad argument in: " + line);
        } catch (ClassNotFoundException e) {
            System.out.println("[bridge] no class " + className + ", call skipped");
        } catch (NoSuchMethodException e) {
            System.out.println("[bridge] no method " + className + "." + head[1] + sig + ", call skipped");
        } catch (InvocationTargetException e) {
            System.out.println("[bridge] " + className + "." + head[1] + " threw " + e.getCause());
        } catch (IllegalAccessException e) {
            System.out.println("[bridge] " + className + "." + head[1] + " is not public: " + e);
        }
    }
}
