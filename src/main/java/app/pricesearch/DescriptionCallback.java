/*
 * Receives the text a price source builds for a looked-up item.
 */
package app.pricesearch;

public interface DescriptionCallback {

  void onDescription(String description);
}
