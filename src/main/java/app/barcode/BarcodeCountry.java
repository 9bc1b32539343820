/*
 * Finds which countries a 13-digit barcode's leading digits are assigned to and turns them into a
 * display label for the scan result. countryLabel asks findCountries for at most two matching
 * constants, then builds each one's text with getLabel and joins them. getLabel puts a flag emoji
 * in front of the country name from CountryUtils, but only if the device font can draw flags. That
 * font check runs once and is kept in a static field that all constants share. Codes that are not
 * 13 digits, and prefixes that are not listed, give an empty label.
 */
package app.barcode;

import android.content.Context;
import android.graphics.Paint;

import net.galtarel.ui.country.CountryUtils;

/**
 * Each constant pairs the code handed to CountryUtils for the name with the emoji shown in front
 * of it; findCountries is the only place that links constants to barcode prefixes.
 */
public enum BarcodeCountry {

    USA("US", "🇺🇸"),
    CANADA("CA", "🇨🇦"),
    FRANCE("FR", "🇫🇷"),
    BULGARIA("BG", "🇧🇬"),
    SLOVENIA("SI", "🇸🇮"),
    CROATIA("HR", "🇭🇷"),
    BOSNIA_HERZEGOVINA("BA", "🇧🇦"),
    GERMANY("DE", "🇩🇪"),
    JAPAN("JP", "🇯🇵"),
    RUSSIA("RU", "🇷🇺"),
    TAIWAN("TW", "🇹🇼"),
    ESTONIA("EE", "🇪🇪"),
    LATVIA("LV", "🇱🇻"),
    AZERBAIJAN("AZ", "🇦🇿"),
    LITHUANIA("LT", "🇱🇹"),
    UZBEKISTAN("UZ", "🇺🇿"),
    SRI_LANKA("LK", "🇱🇰"),
    PHILIPPINES("PH", "🇵🇭"),
    BELARUS("BY", "🇧🇾"),
    UKRAINE("UA", "🇺🇦"),
    MOLDOVA("MD", "🇲🇩"),
    ARMENIA("AM", "🇦🇲"),
    GEORGIA("GE", "🇬🇪"),
    KAZAKHSTAN("KZ", "🇰🇿"),
    HONG_KONG("HK", "🇭🇰"),
    GREAT_BRITAIN("GB", "🇬🇧"),
    GREECE("GR", "🇬🇷"),
    LEBANON("LB", "🇱🇧"),
    CYPRUS("CY", "🇨🇾"),
    NORTH_MACEDONIA("MK", "🇲🇰"),
    MALTA("MT", "🇲🇹"),
    IRELAND("IE", "🇮🇪"),
    BELGIUM("BE", "🇧🇪"),
    LUXEMBOURG("LU", "🇱🇺"),
    PORTUGAL("PT", "🇵🇹"),
    ICELAND("IS", "🇮🇸"),
    DENMARK("DK", "🇩🇰"),
    POLAND("PL", "🇵🇱"),
    ROMANIA("RO", "🇷🇴"),
    HUNGARY("HU", "🇭🇺"),
    SOUTH_AFRICA("ZA", "🇿🇦"),
    BAHRAIN("BH", "🇧🇭"),
    MAURITIUS("MU", "🇲🇺"),
    MOROCCO("MA", "🇲🇦"),
    ALGERIA("DZ", "🇩🇿"),
    KENYA("KE", "🇰🇪"),
    TUNISIA("TN", "🇹🇳"),
    SYRIA("SY", "🇸🇾"),
    EGYPT("EG", "🇪🇬"),
    LIBYA("LY", "🇱🇾"),
    JORDAN("JO", "🇯🇴"),
    IRAN("IR", "🇮🇷"),
    KUWAIT("KW", "🇰🇼"),
    SAUDI_ARABIA("SA", "🇸🇦"),
    UNITED_ARAB_EMIRATES("AE", "🇦🇪"),
    FINLAND("FI", "🇫🇮"),
    CHINA("CN", "🇨🇳"),
    NORWAY("NO", "🇳🇴"),
    ISRAEL("IL", "🇮🇱"),
    SWEDEN("SE", "🇸🇪"),
    GUATEMALA("GT", "🇬🇹"),
    EL_SALVADOR("SV", "🇸🇻"),
    HONDURAS("HN", "🇭🇳"),
    NICARAGUA("NI", "🇳🇮"),
    COSTA_RICA("CR", "🇨🇷"),
    PANAMA("PA", "🇵🇦"),
    DOMINICAN_REPUBLIC("DO", "🇩🇴"),
    MEXICO("MX", "🇲🇽"),
    VENEZUELA("VE", "🇻🇪"),
    SWITZERLAND("CH", "🇨🇭"),
    COLOMBIA("CO", "🇨🇴"),
    URUGUAY("UY", "🇺🇾"),
    PERU("PE", "🇵🇪"),
    BOLIVIA("BO", "🇧🇴"),
    ARGENTINA("AR", "🇦🇷"),
    CHILE("CL", "🇨🇱"),
    PARAGUAY("PY", "🇵🇾"),
    ECUADOR("EC", "🇪🇨"),
    BRAZIL("BR", "🇧🇷"),
    ITALY("IT", "🇮🇹"),
    SPAIN("ES", "🇪🇸"),
    CUBA("CU", "🇨🇺"),
    SLOVAKIA("SK", "🇸🇰"),
    CZECH_REPUBLIC("CZ", "🇨🇿"),
    NORTH_KOREA("KP", "🇰🇵"),
    TURKEY("TR", "🇹🇷"),
    NETHERLANDS("NL", "🇳🇱"),
    SOUTH_KOREA("KR", "🇰🇷"),
    THAILAND("TH", "🇹🇭"),
    SINGAPORE("SG", "🇸🇬"),
    INDIA("IN", "🇮🇳"),
    VIETNAM("VN", "🇻🇳"),
    INDONESIA("ID", "🇮🇩"),
    AUSTRIA("AT", "🇦🇹"),
    AUSTRALIA("AU", "🇦🇺"),
    NEW_ZEALAND("NZ", "🇳🇿"),
    MALAYSIA("MY", "🇲🇾"),
    MACAO("MO", "🇲🇴"),
    /**
     * Not a country: this entry is matched by the 978/979 book prefixes, and its code "ISBN" goes
     * to CountryUtils just as the two-letter codes do.
     */
    ISBN("ISBN", "📖"),
    MONTENEGRO("ME", "🇲🇪"),
    KOSOVO("XK", "🇽🇰"),
    KYRGYZTAN("KG", "🇰🇬"),
    TURKMENISTAN("TM", "🇹🇲"),
    TAJIKISTAN("TJ", "🇹🇯"),
    ALBANIA("AL", "🇦🇱"),
    GHANA("GH", "🇬🇭"),
    SENEGAL("SN", "🇸🇳"),
    OMAN("OM", "🇴🇲"),
    CAMEROON("CM", "🇨🇲"),
    IVORY_COST("CI", "🇨🇮"),
    BRUNEI("BN", "🇧🇳"),
    QATAR("QA", "🇶🇦"),
    NAMIBIA("NA", "🇳🇦"),
    SERBIA("RS", "🇷🇸"),
    MONGOLIA("MN", "🇲🇳"),
    MYANMAR("MM", "🇲🇲"),
    CAMBODIA("KH", "🇰🇭"),
    PAKISTAN("PK", "🇵🇰");

    /**
     * Null means the glyph check has not run yet; after the first hasFlagGlyph call it holds the
     * result for all constants for the life of the process.
     */
    private static Boolean flagGlyphCache = null;
    private final String isoCode;
    private final String flagEmoji;

    BarcodeCountry(String isoCode, String flagEmoji) {
        this.isoCode = isoCode;
        this.flagEmoji = flagEmoji;
    }

    /**
     * Tests a single sample flag and uses the answer for every flag, so all labels either show an
     * emoji or none do.
     */
    private static boolean hasFlagGlyph() {
        if (flagGlyphCache == null) {
            // A fresh Paint uses the default typeface; hasGlyph is true only when that font draws
            // the whole regional-indicator pair as one glyph, not as two letters.
            flagGlyphCache = new Paint().hasGlyph("🇺🇸");
        }
        return flagGlyphCache;
    }

    // Maps the prefix of a 13-digit code to the countries it is assigned to.
    private static BarcodeCountry[] findCountries(String ean) {
        // Only EAN-13 length is handled, so 8- or 12-digit codes return null and get no label; a
        // null string would throw NullPointerException here.
        if (ean.length() != 13) {
            return null;
        }

        // Both prefixes are parsed as numbers, so leading zeros drop: "0012345678905" gives
        // prefix1 0 and prefix2 1. Any non-digit in the first three characters throws
        // NumberFormatException, which is not caught here. For example, "4006381333931" gives
        // prefix1 40 and prefix2 400, which matches GERMANY below.
        int prefix1 = Integer.parseInt(ean.substring(0, 2));
        int prefix2 = Integer.parseInt(ean.substring(0, 3));

        // None of the tested ranges overlap, so the first match is the only match and the order of
        // these checks does not change the result. Prefixes 00–09 are the one case shared by two
        // countries, apart from 54 further down.
        if (prefix1 >= 0 && prefix1 <= 9) return new BarcodeCountry[]{USA, CANADA};
        if (prefix1 >= 10 && prefix1 <= 13) return new BarcodeCountry[]{USA};
        if (prefix1 >= 30 && prefix1 <= 37) return new BarcodeCountry[]{FRANCE};
        if (prefix2 == 380) return new BarcodeCountry[]{BULGARIA};
        if (prefix2 == 383) return new BarcodeCountry[]{SLOVENIA};
        if (prefix2 == 385) return new BarcodeCountry[]{CROATIA};
        if (prefix2 == 387) return new BarcodeCountry[]{BOSNIA_HERZEGOVINA};
        if (prefix2 == 389) return new BarcodeCountry[]{MONTENEGRO};
        if (prefix2 == 390) return new BarcodeCountry[]{KOSOVO};
        // This one test covers 41 three-digit prefixes; 441–449 match nothing below and fall
        // through to null.
        if (prefix2 >= 400 && prefix2 <= 440) return new BarcodeCountry[]{GERMANY};
        if (prefix1 == 45 || prefix1 == 49) return new BarcodeCountry[]{JAPAN};
        if (prefix2 >= 460 && prefix2 <= 469) return new BarcodeCountry[]{RUSSIA};
        if (prefix2 == 470) return new BarcodeCountry[]{KYRGYZTAN};
        if (prefix2 == 471) return new BarcodeCountry[]{TAIWAN};
        if (prefix2 == 474) return new BarcodeCountry[]{ESTONIA};
        if (prefix2 == 475) return new BarcodeCountry[]{LATVIA};
        if (prefix2 == 476) return new BarcodeCountry[]{AZERBAIJAN};
        if (prefix2 == 477) return new BarcodeCountry[]{LITHUANIA};
        if (prefix2 == 478) return new BarcodeCountry[]{UZBEKISTAN};
        if (prefix2 == 479) return new BarcodeCountry[]{SRI_LANKA};
        if (prefix2 == 480) return new BarcodeCountry[]{PHILIPPINES};
        if (prefix2 == 481) return new BarcodeCountry[]{BELARUS};
        if (prefix2 == 482) return new BarcodeCountry[]{UKRAINE};
        if (prefix2 == 483) return new BarcodeCountry[]{TURKMENISTAN};
        if (prefix2 == 484) return new BarcodeCountry[]{MOLDOVA};
        if (prefix2 == 485) return new BarcodeCountry[]{ARMENIA};
        if (prefix2 == 486) return new BarcodeCountry[]{GEORGIA};
        if (prefix2 == 487) return new BarcodeCountry[]{KAZAKHSTAN};
        if (prefix2 == 488) return new BarcodeCountry[]{TAJIKISTAN};
        if (prefix2 == 489) return new BarcodeCountry[]{HONG_KONG};
        if (prefix1 == 50) return new BarcodeCountry[]{GREAT_BRITAIN};
        if (prefix2 == 520) return new BarcodeCountry[]{GREECE};
        if (prefix2 == 528) return new BarcodeCountry[]{LEBANON};
        if (prefix2 == 529) return new BarcodeCountry[]{CYPRUS};
        if (prefix2 == 530) return new BarcodeCountry[]{ALBANIA};
        if (prefix2 == 531) return new BarcodeCountry[]{NORTH_MACEDONIA};
        if (prefix2 == 535) return new BarcodeCountry[]{MALTA};
        if (prefix2 == 539) return new BarcodeCountry[]{IRELAND};
        // The second pair: countryLabel joins both names with " / ".
        if (prefix1 == 54) return new BarcodeCountry[]{BELGIUM, LUXEMBOURG};
        if (prefix2 == 560) return new BarcodeCountry[]{PORTUGAL};
        if (prefix2 == 569) return new BarcodeCountry[]{ICELAND};
        if (prefix1 == 57) return new BarcodeCountry[]{DENMARK};
        if (prefix2 == 590) return new BarcodeCountry[]{POLAND};
        if (prefix2 == 594) return new BarcodeCountry[]{ROMANIA};
        if (prefix2 == 599) return new BarcodeCountry[]{HUNGARY};
        if (prefix2 == 600 || prefix2 == 601) return new BarcodeCountry[]{SOUTH_AFRICA};
        if (prefix2 == 603) return new BarcodeCountry[]{GHANA};
        if (prefix2 == 604) return new BarcodeCountry[]{SENEGAL};
        if (prefix2 == 607) return new BarcodeCountry[]{OMAN};
        if (prefix2 == 608) return new BarcodeCountry[]{BAHRAIN};
        if (prefix2 == 609) return new BarcodeCountry[]{MAURITIUS};
        if (prefix2 == 611) return new BarcodeCountry[]{MOROCCO};
        if (prefix2 == 613) return new BarcodeCountry[]{ALGERIA};
        if (prefix2 == 616) return new BarcodeCountry[]{KENYA};
        if (prefix2 == 617) return new BarcodeCountry[]{CAMEROON};
        if (prefix2 == 618) return new BarcodeCountry[]{IVORY_COST};
        if (prefix2 == 619) return new BarcodeCountry[]{TUNISIA};
        if (prefix2 == 621) return new BarcodeCountry[]{SYRIA};
        if (prefix2 == 622) return new BarcodeCountry[]{EGYPT};
        if (prefix2 == 623) return new BarcodeCountry[]{BRUNEI};
        if (prefix2 == 624) return new BarcodeCountry[]{LIBYA};
        if (prefix2 == 625) return new BarcodeCountry[]{JORDAN};
        if (prefix2 == 626) return new BarcodeCountry[]{IRAN};
        if (prefix2 == 627) return new BarcodeCountry[]{KUWAIT};
        if (prefix2 == 628) return new BarcodeCountry[]{SAUDI_ARABIA};
        if (prefix2 == 629) return new BarcodeCountry[]{UNITED_ARAB_EMIRATES};
        if (prefix2 == 630) return new BarcodeCountry[]{QATAR};
        if (prefix2 == 631) return new BarcodeCountry[]{NAMIBIA};
        if (prefix1 == 64) return new BarcodeCountry[]{FINLAND};
        if (prefix2 >= 690 && prefix2 <= 695) return new BarcodeCountry[]{CHINA};
        if (prefix1 == 70) return new BarcodeCountry[]{NORWAY};
        if (prefix2 == 729) return new BarcodeCountry[]{ISRAEL};
        if (prefix1 == 73) return new BarcodeCountry[]{SWEDEN};
        if (prefix2 == 740) return new BarcodeCountry[]{GUATEMALA};
        if (prefix2 == 741) return new BarcodeCountry[]{EL_SALVADOR};
        if (prefix2 == 742) return new BarcodeCountry[]{HONDURAS};
        if (prefix2 == 743) return new BarcodeCountry[]{NICARAGUA};
        if (prefix2 == 744) return new BarcodeCountry[]{COSTA_RICA};
        if (prefix2 == 745) return new BarcodeCountry[]{PANAMA};
        if (prefix2 == 746) return new BarcodeCountry[]{DOMINICAN_REPUBLIC};
        if (prefix2 == 750) return new BarcodeCountry[]{MEXICO};
        if (prefix2 == 759) return new BarcodeCountry[]{VENEZUELA};
        if (prefix1 == 76) return new BarcodeCountry[]{SWITZERLAND};
        if (prefix2 == 770) return new BarcodeCountry[]{COLOMBIA};
        if (prefix2 == 773) return new BarcodeCountry[]{URUGUAY};
        if (prefix2 == 775) return new BarcodeCountry[]{PERU};
        if (prefix2 == 777) return new BarcodeCountry[]{BOLIVIA};
        if (prefix2 == 779) return new BarcodeCountry[]{ARGENTINA};
        if (prefix2 == 780) return new BarcodeCountry[]{CHILE};
        if (prefix2 == 784) return new BarcodeCountry[]{PARAGUAY};
        if (prefix2 == 786) return new BarcodeCountry[]{ECUADOR};
        // The range holds only 789 and 790.
        if (prefix2 >= 789 && prefix2 <= 790) return new BarcodeCountry[]{BRAZIL};
        if (prefix1 >= 80 && prefix1 <= 83) return new BarcodeCountry[]{ITALY};
        if (prefix1 == 84) return new BarcodeCountry[]{SPAIN};
        if (prefix2 == 850) return new BarcodeCountry[]{CUBA};
        if (prefix2 == 858) return new BarcodeCountry[]{SLOVAKIA};
        if (prefix2 == 859) return new BarcodeCountry[]{CZECH_REPUBLIC};
        if (prefix2 == 860) return new BarcodeCountry[]{SERBIA};
        if (prefix2 == 865) return new BarcodeCountry[]{MONGOLIA};
        if (prefix2 == 867) return new BarcodeCountry[]{NORTH_KOREA};
        if (prefix2 == 869) return new BarcodeCountry[]{TURKEY};
        if (prefix1 == 87) return new BarcodeCountry[]{NETHERLANDS};
        if (prefix2 == 880) return new BarcodeCountry[]{SOUTH_KOREA};
        if (prefix2 == 883) return new BarcodeCountry[]{MYANMAR};
        if (prefix2 == 884) return new BarcodeCountry[]{CAMBODIA};
        if (prefix2 == 885) return new BarcodeCountry[]{THAILAND};
        if (prefix2 == 888) return new BarcodeCountry[]{SINGAPORE};
        if (prefix2 == 890) return new BarcodeCountry[]{INDIA};
        if (prefix2 == 893) return new BarcodeCountry[]{VIETNAM};
        if (prefix2 == 896) return new BarcodeCountry[]{PAKISTAN};
        if (prefix2 == 899) return new BarcodeCountry[]{INDONESIA};
        if (prefix1 >= 90 && prefix1 <= 91) return new BarcodeCountry[]{AUSTRIA};
        if (prefix1 == 93) return new BarcodeCountry[]{AUSTRALIA};
        if (prefix1 == 94) return new BarcodeCountry[]{NEW_ZEALAND};
        if (prefix2 == 955) return new BarcodeCountry[]{MALAYSIA};
        if (prefix2 == 958) return new BarcodeCountry[]{MACAO};
        // Both book prefixes map to the single ISBN entry, so the label gets the book emoji in
        // place of a flag.
        if (prefix2 == 978 || prefix2 == 979) return new BarcodeCountry[]{ISBN};

        // Every other prefix ends here, for example 200–299 or 441–449, and the caller then
        // returns an empty label.
        return null;
    }

    /**
     * Returns the country label for the code, adding the flag emoji, if available, and followed by a comma and space.
     */
    public static String countryLabel(Context ctx, String code) {
        // Null from findCountries, for a wrong length or an unknown prefix, becomes an empty
        // string, so callers can concatenate the result without checking it.
        BarcodeCountry[] countries = BarcodeCountry.findCountries(code);
        if (countries == null || countries.length == 0) {
            return "";
        }
        String label = countries[0].getLabel(ctx);
        // findCountries returns at most two entries, so both are covered. For example,
        // "5412345678908" gives prefix1 54 and the result "<BE label> / <LU label>, ".
        if (countries.length == 2) {
            label += " / " + countries[1].getLabel(ctx);
        }
        // The separator is added only when there is a label, so for unknown codes nothing is left
        // behind for the caller to strip.
        return label + ", ";
    }

    /**
     * The emoji and the name are separated by two spaces; when the font has no flag glyph, only
     * the name is returned.
     */
    public String getLabel(Context ctx) {
        return (BarcodeCountry.hasFlagGlyph() ? flagEmoji + "  " : "") + CountryUtils.getCountryNameForCode(ctx, isoCode);
    }
}
