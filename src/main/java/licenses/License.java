/*
 * Fixed set of license kinds that other code selects by constant.
 */
package licenses;

public enum License {

    APACHE_LICENSE_20,
    BSD_3_CLAUSE,
    BSD_2_CLAUSE,
    GPL_30,
    MIT_LICENSE,
    EPL_10,
    CUSTOM_LICENSE
}
