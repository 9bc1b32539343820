/*
 * Kinds of contact phone number; UNSPECIFIED is used when no kind is given.
 */
package app.model;

public enum PhoneType {
    HOME,
    WORK,
    MOBILE,
    FAX_HOME,
    FAX_WORK,
    PAGER,
    CAR,
    UNSPECIFIED
}
