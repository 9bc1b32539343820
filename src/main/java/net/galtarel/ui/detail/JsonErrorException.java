/*
 * Wraps a JSONException so that SpecialCodeDialog's config parse failures are logged under this
 * type.
 */
package net.galtarel.ui.detail;

import org.json.JSONException;

class JsonErrorException extends Exception {

    JsonErrorException(JSONException e) {
        super(e);
    }
}
