/*
 * Encoding screen that inherits all of its behavior from the base class, including writing created
 * codes to history.
 */
package net.galtarel.ui.encode;

public class EncodeExternalActivityImpl extends EncodeActivityBase {

}
