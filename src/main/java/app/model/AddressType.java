/*
 * Kinds of contact e-mail address; UNSPECIFIED is used when no kind is given.
 */
package app.model;

public enum AddressType {
    HOME,
    WORK,
    OTHER,
    UNSPECIFIED
}
