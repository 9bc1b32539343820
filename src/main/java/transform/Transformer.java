/*
 * Declares apply, mapping one Object to another, on top of Function.
 */
package transform;

import app.util.Function;

public interface Transformer extends Function {

    Object apply(Object object);
}
