package price;

/**
 * Told when an action's value has arrived.
 */
public interface PriceListener {

    void onValueChanged();
}
