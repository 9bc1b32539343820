/*
 * Implementations report a lookup's result through DescriptionCallback.
 */
package app.pricesearch;

public interface PriceSource {

  void fetch(DescriptionCallback callback);
}
