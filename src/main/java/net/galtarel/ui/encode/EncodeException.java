/*
 * Wraps a failure from rendering a code bitmap so it is logged under its own type.
 */
package net.galtarel.ui.encode;

class EncodeException extends Exception {

    public EncodeException(Exception e) {
        super(e);
    }

}
