/*
 * Wraps failures from building or answering a SearchItems request for logging.
 */
package app.pricesearch;

class PaapiException extends Exception {

  PaapiException(Exception cause) {
    super(cause);
  }
}
