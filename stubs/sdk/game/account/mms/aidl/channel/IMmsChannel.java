/* Stand-in for the account app's MMS channel service interface (another program, not here). */
package sdk.game.account.mms.aidl.channel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMmsChannel extends IInterface {
    String getChannelInfo(int type) throws RemoteException;

    abstract class Stub {
        /** A binder that is this interface in process; any other binder has no channel here. */
        public static IMmsChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IMmsChannel.class.getName());
            // A generated AIDL Stub wraps a remote binder in a proxy, so a service in another
            // process still works; this stub returns null for it.
            return local instanceof IMmsChannel ? (IMmsChannel) local : null;
        }
    }
}
