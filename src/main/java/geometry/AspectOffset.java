package geometry;

/**
 * A width and height in pixels: a size, or how far a size must grow on each axis. The growth is
 * split between the two sides of an axis.
 */
public class AspectOffset {

    /** Rounding leaves a few pixels of difference that need no enlargement. */
    private static final int TOLERANCE = 4;

    public final int width;
    public final int height;
    public final int horizontal;
    public final int vertical;

    public AspectOffset(int width, int height) {
        this.width = width;
        this.height = height;
        this.horizontal = width;
        this.vertical = height;
    }

    public int left() {
        return horizontal / 2;
    }

    public int right() {
        return horizontal - left();
    }

    public int top() {
        return vertical / 2;
    }

    public int bottom() {
        return vertical - top();
    }

    public boolean isValid() {
        return Math.abs(horizontal) <= TOLERANCE && Math.abs(vertical) <= TOLERANCE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AspectOffset)) return false;
        AspectOffset other = (AspectOffset) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
