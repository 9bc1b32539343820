package util.random;

import java.util.Random;

/**
 * A random number generator that wraps an underlying instance of [java.util.Random].
 */
public final class DefaultRandom extends PlatformRandom {
    private final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getRandom() {
        // Each call returns the instance held by implStorage.
        return implStorage.get();
    }


}
