/*
 * Draws the scan frame over its children with a masking ViewfinderDrawer, taking the frame bounds
 * from a ScanAreaControl and redrawing whenever that control reports a change.
 */
package viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import net.galtarel.ui.scanner.ScanAreaControl;

public class ViewfinderOverlay extends FrameLayout implements ScanAreaControl.ScanAreaChangeListener {
    private final ViewfinderDrawer viewfinderDrawer;
    private ScanAreaControl scanAreaControl;

    public ViewfinderOverlay(Context context) {
        super(context);
        this.viewfinderDrawer = createViewfinderDrawer(context);
    }

    private ViewfinderDrawer createViewfinderDrawer(Context context) {
        // FrameLayout skips onDraw by default; clearing this flag lets the frame be painted.
        setWillNotDraw(false);
        ViewfinderDrawer drawer = new ViewfinderDrawer(context);
        drawer.setDimOutside(true);
        return drawer;
    }

    @Override
    public void onScanAreaChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setScanAreaControl has been called.
        if (scanAreaControl != null) {
            viewfinderDrawer.drawViewfinder(canvas, scanAreaControl.getViewFinderSize(), getWidth(), getHeight());
        }
    }

    public void setScanAreaControl(ScanAreaControl scanAreaControl) {
        this.scanAreaControl = scanAreaControl;
        // Registers this view so that later scan area changes trigger invalidate.
        scanAreaControl.setOnScanAreaChangeListener(this);
    }
}
