/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.framework.aidl;

import android.os.IBinder;
import android.os.IInterface;

/** The purchase service's binder interface; this host speaks none of its calls. */
public interface IapInvoke extends IInterface {
    abstract class Stub {
        public static IapInvoke asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IapInvoke.class.getName());
            // An AIDL-generated Stub would wrap a remote binder in a Proxy that transacts each
            // call, but here the binder gets an object with only asBinder.
            return local instanceof IapInvoke ? (IapInvoke) local : () -> binder;
        }
    }
}
