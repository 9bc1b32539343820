/*
 * Wraps failures from opening or warming up Custom Tabs before they are logged.
 */
package app.camera.util;

class CustomTabsException extends Exception {
    CustomTabsException(Exception e) {
        super(e);
    }
}
