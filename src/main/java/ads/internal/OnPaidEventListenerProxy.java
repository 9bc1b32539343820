package ads.internal;

import android.os.IBinder;

import core.RemoteProxy;

final class OnPaidEventListenerProxy extends RemoteProxy implements OnPaidEventListener {
    /**
     * The descriptor must equal the one OnPaidEventListenerStub registers, or the interface token
     * check fails.
     */
    OnPaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }
}
