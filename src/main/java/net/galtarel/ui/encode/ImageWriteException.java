/*
 * Wraps a failure while writing the shared PNG so it is logged under its own type.
 */
package net.galtarel.ui.encode;

class ImageWriteException extends Exception {

    ImageWriteException(Exception e) {
        super(e);
    }

}
