/*
 * Declares what an ad manager exposes as an IInterface, so an implementation can stand behind a
 * binder. It covers lifecycle calls, ways to start a load and query its state, getters for request
 * and response data, and setters that attach listeners and callbacks. Only some methods declare
 * RemoteException, so callers must handle a failed remote call on those alone. No required call
 * order is stated here.
 */
package ads.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import core.AdListener;
import core.AdSizeListener;
import core.AdUrlSource;
import core.EventLogger;
import core.InitializationListener;
import dynamic.IObjectWrapper;

public interface AdManagerService extends IInterface {
    /**
     * destroy, pause and reset may throw RemoteException while resume does not, so lifecycle code
     * must treat them differently.
     */
    void destroy() throws RemoteException;

    Bundle getAdMetadata();

    String getAdUnitId();

    IObjectWrapper getWrappedContext() throws RemoteException;

    boolean isLoading();

    boolean isReady();

    /**
     * A load can start in three ways: this call with a callback, loadAdWithUrl with a URL source,
     * or sendRequest with only a request parcel.
     */
    void loadAd(AdLoadRequest adLoadRequest, AdLoadCallback adLoadCallback) throws RemoteException;

    void loadAdWithUrl(AdUrlSource adUrlSource, String str);

    void pause() throws RemoteException;

    void resume();

    ResponseDetails getResponseDetails() throws RemoteException;

    FullScreenContentCallback getFullScreenContentCallback();

    AppEventListener getAppEventListener();

    AdRequestParcel getAdRequestParcel() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    void setOnCustomRenderedAdListener(OnCustomRenderedAdListener onCustomRenderedAdListener);

    void setWrappedView(IObjectWrapper wrapper) throws RemoteException;

    void setUserId(String str);

    void setImmersive(boolean z) throws RemoteException;

    void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) throws RemoteException;

    void setMuted(boolean z) throws RemoteException;

    void sendRequest(AdRequestParcel adRequestParcel) throws RemoteException;

    void setOnAdMetadataChangedListener(OnAdMetadataChangedListener onAdMetadataChangedListener);

    /**
     * Unlike isLoading and isReady, this check takes a particular load request and can fail
     * remotely.
     */
    boolean isLoaded(AdLoadRequest adLoadRequest) throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void setAdUnitId(String str);

    void setAdSizeListener(AdSizeListener adSizeListener);

    void setAdListenerCallback(AdListenerCallback adListenerCallback) throws RemoteException;

    void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) throws RemoteException;

    void setVideoListener(VideoListener videoListener);

    void reset() throws RemoteException;

    void setEventLogger(EventLogger eventLogger);

    void setRewardedCallback(RewardedCallback rewardedCallback);

    void setAppEventListener(AppEventListener appEventListener) throws RemoteException;

    void setInitializationListener(InitializationListener initializationListener);

    void setAdListener(AdListener adListener);

    void show();

    void setAdRequestCallback(AdRequestCallback adRequestCallback) throws RemoteException;

    void setAdErrorListener(AdErrorListener adErrorListener) throws RemoteException;

    /**
     * This is separate from getMediationAdapterClassName, and only that one declares
     * RemoteException.
     */
    String getMediationName();
}
