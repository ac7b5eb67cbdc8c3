/*
 * Defines the Binder interface that sends a Message2 together with an ICallback that receives its
 * outcome. CallerProxy writes the message behind a presence flag, passes the callback as a strong
 * binder and transacts code 1. CallerStub reads these back in that order, turns the binder into an
 * ICallback through CallbackStub.asInterface, and calls send. The stub's reply holds only the
 * no-exception marker, so any result travels back on a separate Binder call through the callback.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICaller extends IInterface {
    void send(Message2 message2, ICallback iCallback) throws RemoteException;

    abstract class CallerStub extends Binder implements ICaller {
        public CallerStub() {
            // Registering under the Caller descriptor lets asInterface return this object directly
            // for in-process binders.
            this.attachInterface(this, "com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller");
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller");
                // A zero flag gives a null message, so send receives null whenever the proxy was
                // given null.
                Message2 message2 = parcel.readInt() != 0 ? Message2.CREATOR.createFromParcel(parcel) : null;
                // A null binder becomes a null callback, because asInterface returns null for null
                // input. An in-process callback comes back as the original object, and a remote
                // one comes back as a proxy.
                send(message2, ICallback.CallbackStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // Answers code 1598968902 with the descriptor string.
                parcel2.writeString("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller");
                return true;
            }
        }
        public static ICaller getDefaultImpl() {
            return CallerProxy.defaultImpl;
        }
        public static ICaller asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller");
            // A local interface that is not an ICaller fails the instanceof check, and its binder
            // is wrapped in a proxy instead.
            if (queryLocalInterface != null && (queryLocalInterface instanceof ICaller)) {
                return (ICaller) queryLocalInterface;
            }
            return new CallerProxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
        private static class CallerProxy implements ICaller {
            public static ICaller defaultImpl;

            private IBinder remote;

            CallerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            public void send(Message2 message2, ICallback iCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.gamecenter.gamesdk.common.framework.aidl.Caller");
                    if (message2 != null) {
                        obtain.writeInt(1);
                        message2.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is written as a null binder, which the stub turns back into
                    // a null callback.
                    IBinder iBinder = null;
                    if (iCallback != null) {
                        iBinder = iCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // Blocking call. If the remote side does not handle code 1 and a fallback is
                    // set, the fallback gets the same message and callback. Otherwise
                    // readException rethrows any remote exception.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && CallerStub.getDefaultImpl() != null) {
                        CallerStub.getDefaultImpl().send(message2, iCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    // Recycled in finally so the parcels go back to the pool even when parceling
                    // or the transaction throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
