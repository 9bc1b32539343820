/*
 * Supplies the three ways a CreationTask can produce a rewarded ad for one context, ad unit id and
 * callback. These are a remote creator, a local factory, or a fallback object.
 */
package ads.internal;

import android.content.Context;
import android.os.RemoteException;

import core.AdCreationCallback;
import core.RewardedAdFactory;
import dynamic.ObjectWrapper;

final class RewardedAdCreationTask extends CreationTask {
    final MobileAdsCreator owner;
    final Context context;
    final String adUnitId;
    /**
     * Despite its name this holds the AdCreationCallback, passed unchanged to both remote and
     * local creation.
     */
    final AdCreationCallback options;

    RewardedAdCreationTask(
            MobileAdsCreator mobileAdsCreator, Context context, String str, AdCreationCallback adCreationCallback) {
        super();
        this.owner = mobileAdsCreator;
        this.context = context;
        this.adUnitId = str;
        this.options = adCreationCallback;
    }

    @Override
    protected final Object createFallback() {
        // The fallback path calls trackCreation with "rewarded" before returning a
        // FallbackRewardedAd.
        MobileAdsCreator.trackCreation(this.context, "rewarded");
        return new FallbackRewardedAd();
    }

    @Override
    public final Object createFromRemote(RemoteAdCreator remoteAdCreator) throws RemoteException {
        // The context crosses the binder wrapped by ObjectWrapper.wrap, and the version is the
        // same fixed constant AdManagerCreatorProxy sends.
        return remoteAdCreator.createRewardedAd(ObjectWrapper.wrap(this.context), this.adUnitId, this.options, 234310000);
    }

    @Override
    public final Object createLocal() {
        return RewardedAdFactory.create(this.context, this.adUnitId, this.options);
    }
}
