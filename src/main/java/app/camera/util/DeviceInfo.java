/*
 * Build device, manufacturer and model joined by bullets, computed once when the class loads.
 */
package app.camera.util;

import android.os.Build;

public abstract class DeviceInfo {

    public static final String DEVICE_INFO = Build.DEVICE + "•" + Build.MANUFACTURER + "•" + Build.MODEL;
}
