/*
 * Holds one phone number and its kind; neither can change after construction.
 */
package app.model;

/**
 * A phone number of a contact with its kind.
 */
public class PhoneNumber {

    private final String number;
    private final PhoneType type;

    /**
     * When no kind is given, the type is UNSPECIFIED.
     */
    public PhoneNumber(String number) {
        this(number, PhoneType.UNSPECIFIED);
    }

    public PhoneNumber(String number, PhoneType type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public PhoneType getType() {
        return type;
    }

    /**
     * Null or whitespace-only counts as empty, e.g. " " is empty and "1" is not.
     */
    public boolean isEmpty() {
        return number == null || number.trim().isEmpty();
    }
}
