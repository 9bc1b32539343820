package ads.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import core.ParcelHelper;
import core.RemoteProxy;

final class OnPaidEventListenerProxy extends RemoteProxy implements OnPaidEventListener {
    /**
     * The descriptor must equal the one OnPaidEventListenerStub registers, or the interface token
     * check fails.
     */
    OnPaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    /**
     * Transaction 1 hands the paid event to the remote listener, in the form the stub reads.
     */
    @Override
    public final void onPaidEvent(VersionInfo versionInfo) throws RemoteException {
        Parcel transactionAndReadException = transactionAndReadException();
        ParcelHelper.writeParcelable(transactionAndReadException, versionInfo);
        transact(1, transactionAndReadException).recycle();
    }

    /**
     * Transaction 2 asks the remote listener whether it is enabled.
     */
    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel transact = transact(2, transactionAndReadException());
        boolean enabled = transact.readInt() != 0;
        transact.recycle();
        return enabled;
    }
}
