/*
 * Runnable that reports load failure code 1 to the listener reached through the owner's holder. It
 * does nothing when there is no listener, and it logs a RemoteException rather than rethrowing it.
 */
package ads.internal;

import android.os.RemoteException;

import core.Logger;

final class FailureNotifier implements Runnable {
    final FailureOwner parent;

    FailureNotifier(FailureOwner failureOwner) {
        this.parent = failureOwner;
    }

    @Override
    public final void run() {
        if (AdLoaderHolder.getListener(this.parent.holder) != null) {
            try {
                AdLoaderHolder.getListener(this.parent.holder).onAdFailedToLoad(1);
            } catch (RemoteException e) {
                Logger.error("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
