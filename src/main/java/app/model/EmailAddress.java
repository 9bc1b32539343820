/*
 * Holds one e-mail address and its kind; neither can change after construction.
 */
package app.model;

/**
 * An e-mail address of a contact with its kind.
 */
public class EmailAddress {

    private final String address;
    private final AddressType type;

    /**
     * When no kind is given, the type is UNSPECIFIED.
     */
    public EmailAddress(String address) {
        this(address, AddressType.UNSPECIFIED);
    }

    public EmailAddress(String address, AddressType type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public AddressType getType() {
        return type;
    }

    /**
     * Null or whitespace-only counts as empty, e.g. "  " is empty and "a" is not.
     */
    public boolean isEmpty() {
        return address == null || address.trim().isEmpty();
    }
}
