/*
 * Receiving side of the paid-event listener interface. Subclasses supply onPaidEvent and
 * isEnabled, and dispatchTransaction unpacks each incoming transaction and calls them. asInterface
 * gives callers a local listener, or an OnPaidEventListenerProxy over a remote binder.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import core.ParcelHelper;
import core.RemoteStub;

public abstract class OnPaidEventListenerStub extends RemoteStub implements OnPaidEventListener {
    public OnPaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static OnPaidEventListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        return localInterface instanceof OnPaidEventListener ? (OnPaidEventListener) localInterface : new OnPaidEventListenerProxy(iBinder);
    }

    // Transaction 1 delivers a paid event, transaction 2 queries isEnabled()
    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code == 1) {
            VersionInfo versionInfo = (VersionInfo) ParcelHelper.readParcelable(parcel, VersionInfo.CREATOR);
            ParcelHelper.checkEnd(parcel);
            onPaidEvent(versionInfo);
            // The exception status goes first in the reply, because the calling side reads it
            // before any result.
            reply.writeNoException();
            return true;
        } else if (code != 2) {
            // Returning false reports that this code was not handled here.
            return false;
        } else {
            int isEnabled = isEnabled() ? 1 : 0;
            reply.writeNoException();
            // The boolean travels as the int 1 or 0, which the proxy reads back as readInt() != 0.
            reply.writeInt(isEnabled);
            return true;
        }
    }
}
