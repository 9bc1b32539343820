package adunits;

import android.widget.FrameLayout;

/**
 * A banner that lives in at most one container at a time.
 */
public interface BannerAd {

    /**
     * Moves the banner into the container, or only detaches it when the container is null.
     */
    void attachTo(FrameLayout container);
}
