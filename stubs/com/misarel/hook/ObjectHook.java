// Stand-in for the hook framework's replacing hook (see XC_MethodHook): invoke() runs instead of the original.
package com.misarel.hook;

public abstract class ObjectHook extends XC_MethodHook {
    public abstract Object invoke(MethodHookParam param) throws Throwable;
}
