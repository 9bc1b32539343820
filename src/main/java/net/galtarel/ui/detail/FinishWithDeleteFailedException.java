/*
 * Wraps the exception that stopped DetailActivity.deleteItem() so it is logged.
 */
package net.galtarel.ui.detail;

public class FinishWithDeleteFailedException extends Exception {

    public FinishWithDeleteFailedException(Exception e) {
        super(e);
    }
}
