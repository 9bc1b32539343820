/*
 * Remote creator bound to a named implementation class. getRemoteCreator returns null for a null
 * binder and the same-process object when descriptor lookup finds one. Otherwise it returns a new
 * MobileAdsSettingManager wrapping the binder.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class MobileAdsSettingManagerCreator extends RemoteCreator {
    public MobileAdsSettingManagerCreator() {
        super("com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
        return localInterface instanceof MobileAdsSettingManager ? (MobileAdsSettingManager) localInterface : new MobileAdsSettingManager(iBinder);
    }
}
