/*
 * Turns an object that must be an IBinder into an AdLoaderBuilderCreator through one shared
 * instance. A null input gives null. A same-process implementation found by descriptor lookup is
 * returned as is, and any other binder is wrapped in a new AdLoaderBuilderCreator.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;

import core.BinderConverter;

public final class AdLoaderBuilderCreatorFactory implements BinderConverter {
    public static final AdLoaderBuilderCreatorFactory INSTANCE = new AdLoaderBuilderCreatorFactory();

    private AdLoaderBuilderCreatorFactory() {
    }

    @Override
    public final Object convert(Object obj) {
        if (obj == null) {
            return null;
        }
        IBinder iBinder = (IBinder) obj;
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
        return localInterface instanceof AdLoaderBuilderCreator ? (AdLoaderBuilderCreator) localInterface : new AdLoaderBuilderCreator(iBinder);
    }
}
