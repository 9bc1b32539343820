/*
 * Wraps failures from formatting a template source's response for logging.
 */
package app.pricesearch;

class JsonTemplateException extends Exception {

  JsonTemplateException(Exception cause) {
    super(cause);
  }
}
