// Stand-in for the runtime method-hook framework behind com.misarel.hook (an Xposed-style library, outside code,
// not served; nothing patches methods on this host): a hook is a callback object, called with the hooked call's
// MethodHookParam before (checkUrl) and after (redirect) the original method.
package com.misarel.hook;

import java.lang.reflect.Member;

public abstract class XC_MethodHook {

    public void checkUrl(MethodHookParam param) throws Throwable {
    }

    public void redirect(MethodHookParam param) throws Throwable {
    }

    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
    }

    /** A hook that is in place; unhook() takes it out again. */
    public static final class Unhook {
        private final Member member;
        private final XC_MethodHook callback;

        Unhook(Member member, XC_MethodHook callback) {
            this.member = member;
            this.callback = callback;
        }

        public Member getHookedMethod() {
            return member;
        }

        public void unhook() {
            XBridge.unhook(member, callback);
        }
    }
}
