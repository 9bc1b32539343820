package billing;

/**
 * The last price the store gave for the pro version, kept for screens that show it.
 */
public final class PriceLookup {

    private static String price;

    private PriceLookup() {
    }

    public static String getPrice() {
        return price;
    }

    public static void setPrice(String price) {
        PriceLookup.price = price;
    }
}
