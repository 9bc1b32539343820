/*
 * Checked exception that carries a JSONException as its cause.
 */
package net.galtarel.ui.help;

import org.json.JSONException;

public class HelpVideoUrlParseException extends Exception {

    public HelpVideoUrlParseException(JSONException e) {
        super(e);
    }

}
