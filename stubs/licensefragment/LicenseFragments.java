/*
 * Stand-in for the licence-list library's fragment factory (not served here).
 */
package licensefragment;

public final class LicenseFragments {

    private LicenseFragments() {
    }

    public static LicenseFragment newInstance() {
        return new LicenseFragment();
    }
}
