/*
 * Client-side proxy for a remote ad-manager creator. createAdManager packs a wrapped object, an ad
 * request, a string, a callback, a fixed version number and the ad type into one parcel. It sends
 * them as transaction 2 and returns the binder read from the reply.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import core.AdCreationCallback;
import core.ParcelHelper;
import core.RemoteProxy;
import dynamic.IObjectWrapper;

public final class AdManagerCreatorProxy extends RemoteProxy implements IInterface {
    AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder createAdManager(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String str, AdCreationCallback adCreationCallback, int sdkVersion, int adType) throws RemoteException {
        Parcel transactionAndReadException = transactionAndReadException();
        // The writes follow a fixed order that the receiving side reads in, so reordering or
        // dropping one shifts every later field.
        ParcelHelper.writeStrongInterface(transactionAndReadException, iObjectWrapper);
        ParcelHelper.writeParcelable(transactionAndReadException, adRequestParcel);
        transactionAndReadException.writeString(str);
        ParcelHelper.writeStrongInterface(transactionAndReadException, adCreationCallback);
        // A fixed version is sent regardless of the sdkVersion argument
        transactionAndReadException.writeInt(234310000);
        transactionAndReadException.writeInt(adType);
        Parcel transact = transact(2, transactionAndReadException);
        // The binder is read out before recycle, because the reply parcel must not be touched once
        // recycled.
        IBinder readStrongBinder = transact.readStrongBinder();
        transact.recycle();
        return readStrongBinder;
    }
}
