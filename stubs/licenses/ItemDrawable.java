/*
 * Stand-in for the licence-list library's licence entry (not served here): a library's name, its
 * licence, the copyright years and the owner.
 */
package licenses;

import android.content.Context;

public class ItemDrawable {

    private final String name;
    private final License license;
    private final String year;
    private final String owner;

    public ItemDrawable(Context context, String name, License license, String year, String owner) {
        this.name = name;
        this.license = license;
        this.year = year;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public License getLicense() {
        return license;
    }

    public String getCopyright() {
        return "Copyright (c) " + year + " " + owner;
    }

    /** The licence's common name. */
    public String getLicenseName() {
        switch (license) {
            case APACHE_LICENSE_20:
                return "Apache License 2.0";
            case BSD_3_CLAUSE:
                return "BSD 3-Clause License";
            case BSD_2_CLAUSE:
                return "BSD 2-Clause License";
            case GPL_30:
                return "GNU General Public License 3.0";
            case MIT_LICENSE:
                return "MIT License";
            case EPL_10:
                return "Eclipse Public License 1.0";
            default:
                return "Custom license";
        }
    }
}
