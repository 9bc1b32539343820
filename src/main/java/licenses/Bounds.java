/*
 * Mutable rectangle of position and size whose setters return the same instance, so calls can be
 * chained, as in new Bounds().setX(0).setWidth(10). Fields that are never set stay zero.
 */
package licenses;

public class Bounds {

    private int width;
    private int height;
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bounds setX(int x) {
        this.x = x;
        return this;
    }

    public Bounds setY(int y) {
        this.y = y;
        return this;
    }

    public Bounds setWidth(int width) {
        this.width = width;
        return this;
    }

    public Bounds setHeight(int height) {
        this.height = height;
        return this;
    }
}
