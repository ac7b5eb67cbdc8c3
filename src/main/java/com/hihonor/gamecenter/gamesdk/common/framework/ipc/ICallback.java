/*
 * Defines a one-method Binder interface that returns an ApiException and a Bundle to a caller.
 * CallbackStub is the receiving side and CallbackProxy is the sending side. The proxy writes the
 * interface token, then a presence flag and the object for each argument, and transacts code 1.
 * The stub checks the token and reads the same sequence back before calling onResult. asInterface
 * returns the local object when the binder lives in this process and wraps it in a proxy
 * otherwise.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

public interface ICallback extends IInterface {
    void onResult(ApiException apiException, Bundle bundle) throws RemoteException;

    public static abstract class CallbackStub extends Binder implements ICallback {
        public CallbackStub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it in-process, and calls then skip parceling.
            attachInterface(this, "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback");
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                // Throws if the caller's token does not name this descriptor, before any argument
                // is read.
                parcel.enforceInterface("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback");
                // Each argument is preceded by an int flag: nonzero means an object follows and
                // zero means null. Java evaluates the arguments left to right, so the ApiException
                // is read before the Bundle, matching the proxy's write order.
                onResult(parcel.readInt() != 0 ? ApiException.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            }
            // Code 1598968902 is answered with the descriptor string, and any other code goes to
            // Binder's default handling.
            if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback");
            return true;
        }

        public static ICallback getDefaultImpl() {
            return CallbackProxy.defaultImpl;
        }

        public static ICallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ICallback)) {
                return (ICallback) queryLocalInterface;
            }
            return new CallbackProxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class CallbackProxy implements ICallback {
            /**
             * Read by the proxy when transact returns false. If it is null, that case falls
             * through to readException instead.
             */
            public static ICallback defaultImpl;
            private IBinder remote;

            CallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(ApiException apiException, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Callback");
                    if (apiException != null) {
                        obtain.writeInt(1);
                        apiException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 0 makes transact a blocking call. If transact reports the call was not
                    // handled and a fallback exists, the fallback gets the same arguments.
                    // Otherwise readException rethrows any exception the remote side wrote into
                    // the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && CallbackStub.getDefaultImpl() != null) {
                        CallbackStub.getDefaultImpl().onResult(apiException, bundle);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    // Both parcels go back to the pool even when a write or the transaction
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
