package util.random;

import java.io.Serializable;

/**
 * Base class for the random number generators.
 */
public abstract class AbstractRandom {

    /**
     * Created before implementation is assigned, which works because Default reads the generator
     * only when called.
     */
    public static final Default DEFAULT = new Default();

    /**
     * Read once when the class initializes, so every call through getImplementation or DEFAULT
     * reaches the same platform generator.
     */
    private static final AbstractRandom implementation = platform.PlatformSupport.INSTANCE.defaultRandom();

    /**
     * Returns the platform's default generator.
     */
    public static AbstractRandom getImplementation() {
        return implementation;
    }

    public abstract int nextBits();

    public abstract int nextInt(int bitCount);

    /**
     * Delegates every call to the platform's default generator.
     */
    public static final class Default extends AbstractRandom implements Serializable {

        private Default() {
        }

        @Override
        public int nextBits() {
            // Default keeps no state of its own and forwards each call.
            return getImplementation().nextBits();
        }

        @Override
        public int nextInt(int bitCount) {
            return getImplementation().nextInt(bitCount);
        }
    }
}
