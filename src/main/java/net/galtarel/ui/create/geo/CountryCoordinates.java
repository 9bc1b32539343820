/*
 * Picks a starting map position for the user's country: a latitude, a longitude and a zoom level.
 * forLocale reads the SIM's country code. When that code is empty, it uses the country of the
 * locale that LocaleUtils returns instead, then passes the result to forCountryCode. That method
 * maps each listed two-letter code to fixed coordinates through a String switch. Most codes share
 * a zoom of 5f, and a few large ones get a smaller value. Instances are immutable value holders
 * read through three package-private getters, and any code the switch does not list yields zero
 * for all three values.
 */
package net.galtarel.ui.create.geo;

import android.content.Context;

import app.camera.util.LocaleUtils;
import app.camera.util.SimCountry;

/**
 * Approximate center coordinates and map zoom level for a country code.
 */
class CountryCoordinates {

    /**
     * Degrees of latitude, positive north of the equator and negative south of it; for example
     * "AR" stores -38.416097. Set once by the constructor and never changed afterwards.
     */
    private final double latitude;
    /**
     * Degrees of longitude, positive east and negative west of the prime meridian, within -180 to
     * 180. Listed values come close to both ends, such as 179.414413 for "FJ" and -177.156097 for
     * "WF".
     */
    private final double longitude;
    /**
     * Map zoom level paired with the center point. Listed codes use one of 5f, 4f, 3.5f or 3f, and
     * the fallback case uses 0f.
     */
    private final float zoom;

    /**
     * Private so that instances come only from the static helpers in this class. No range checks
     * are made on the arguments, so each value is stored exactly as given.
     */
    private CountryCoordinates(double latitude, double longitude, float zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    /**
     * Entry point for callers: resolves a country code from the device and returns its
     * coordinates. It never returns null, since every branch of forCountryCode ends in a new
     * object. A non-empty SIM code always wins over the locale, so a device whose SIM reports one
     * country and whose locale names another is centered on the SIM's country.
     */
    public static CountryCoordinates forLocale(Context context) {
        // The result is used directly with isEmpty on the next line, so this call has to return a
        // non-null string.
        String simCountry = SimCountry.getSimCountry(context);
        // Only an empty SIM code triggers the locale fallback; a non-empty one is passed on
        // unchanged even when the switch has no case for it. Example: an empty SIM code with a
        // locale country of "FR" gives "FR", which resolves to 46.227638, 2.213749 at zoom 5f.
        String isoCountry = simCountry.isEmpty()
                ? LocaleUtils.getLocale(context).getCountry()
                : simCountry;
        // Matching in forCountryCode is case-sensitive, because a String switch compares with
        // equals. The code must already be upper case, as in "DE", for a listed case to apply;
        // "de" would reach the default branch and its zero values.
        return forCountryCode(isoCountry);
    }

    /**
     * Holds the common zoom of 5f in one place. Changing the literal here moves every country that
     * is not given its own zoom through withZoom.
     */
    private static CountryCoordinates withDefaultZoom(double latitude, double longitude) {
        // Delegates instead of calling the constructor, so all country entries go through the same
        // path.
        return withZoom(latitude, longitude, 5f);
    }

    /**
     * Thin wrapper over the private constructor. The cases needing a zoom other than 5f call it
     * directly, and withDefaultZoom calls it with 5f.
     */
    private static CountryCoordinates withZoom(double latitude, double longitude, float zoom) {
        return new CountryCoordinates(latitude, longitude, zoom);
    }

    /**
     * Lookup table from a two-letter code to a new CountryCoordinates; each call allocates a fresh
     * object rather than sharing one. Java rejects duplicate case labels at compile time, so each
     * code has exactly one entry. Example: "DE" returns latitude 51.165691, longitude 10.451526
     * and zoom 5f through withDefaultZoom.
     */
    private static CountryCoordinates forCountryCode(String code) {
        // Every branch returns, so no case falls through into the next. A new country needs only
        // one more case line with its coordinates, plus a zoom if 5f does not fit.
        switch (code) {
            case "AD":
                // Typical entry: withDefaultZoom supplies 5f, so this returns 42.546245, 1.601554
                // with zoom 5f.
                return withDefaultZoom(42.546245, 1.601554);

            case "AE":
                return withDefaultZoom(23.424076, 53.847818);

            case "AF":
                return withDefaultZoom(33.93911, 67.709953);

            case "AG":
                return withDefaultZoom(17.060816, -61.796428);

            case "AI":
                return withDefaultZoom(18.220554, -63.068615);

            case "AL":
                return withDefaultZoom(41.153332, 20.168331);

            case "AM":
                return withDefaultZoom(40.069099, 45.038189);

            case "AN":
                return withDefaultZoom(12.226079, -69.060087);

            case "AO":
                return withDefaultZoom(-11.202692, 17.873887);

            case "AQ":
                // The southernmost latitude in the table at -75.250973; no other entry goes below
                // -55.
                return withDefaultZoom(-75.250973, -0.071389);

            case "AR":
                // One of five codes given zoom 4f instead of the default; the others are "AU",
                // "BR", "CN" and "KZ". This call's missing space before 4f has no effect on the
                // value.
                return withZoom(-38.416097, -63.616672,4f);

            case "AS":
                return withDefaultZoom(-14.270972, -170.132217);

            case "AT":
                return withDefaultZoom(47.516231, 14.550072);

            case "AU":
                // Shares the 4f zoom of "AR"; the negative latitude -25.274398 places the center
                // south of the equator.
                return withZoom(-25.274398, 133.775136, 4f);

            case "AW":
                return withDefaultZoom(12.521110, -69.968338);

            case "AZ":
                return withDefaultZoom(40.143105, 47.576927);

            case "BA":
                return withDefaultZoom(43.915886, 17.679076);

            case "BB":
                return withDefaultZoom(13.193887, -59.543198);

            case "BD":
                return withDefaultZoom(23.684994, 90.356331);

            case "BE":
                return withDefaultZoom(50.503887, 4.469936);

            case "BF":
                return withDefaultZoom(12.238333, -1.561593);

            case "BG":
                return withDefaultZoom(42.733883, 25.485830);

            case "BH":
                return withDefaultZoom(25.930414, 50.637772);

            case "BI":
                return withDefaultZoom(-3.373056, 29.918886);

            case "BJ":
                return withDefaultZoom(9.307690, 2.315834);

            case "BM":
                return withDefaultZoom(32.321384, -64.757370);

            case "BN":
                return withDefaultZoom(4.535277, 114.727669);

            case "BO":
                return withDefaultZoom(-16.290154, -63.588653);

            case "BR":
                // Zoom 4f; both coordinates are negative, so the point lies south of the equator
                // and west of the prime meridian.
                return withZoom(-14.235004, -51.925280, 4f);

            case "BS":
                return withDefaultZoom(25.034280, -77.396280);

            case "BT":
                return withDefaultZoom(27.514162, 90.433601);

            case "BV":
                return withDefaultZoom(-54.423199, 3.413194);

            case "BW":
                return withDefaultZoom(-22.328474, 24.684866);

            case "BY":
                return withDefaultZoom(53.709807, 27.953389);

            case "BZ":
                return withDefaultZoom(17.189877, -88.497650);

            case "CA":
                // One of two codes at zoom 3.5f, the other being "US", so these two start zoomed
                // out further than the 4f group.
                return withZoom(56.130366, -106.346771, 3.5f);

            case "CC":
                return withDefaultZoom(-12.164165, 96.870956);

            case "CD":
                return withDefaultZoom(-4.038333, 21.758664);

            case "CF":
                return withDefaultZoom(6.611111, 20.939444);

            case "CG":
                return withDefaultZoom(-0.228021, 15.827659);

            case "CH":
                return withDefaultZoom(46.818188, 8.227512);

            case "CI":
                return withDefaultZoom(7.539989, -5.547080);

            case "CK":
                return withDefaultZoom(-21.236736, -159.777671);

            case "CL":
                return withDefaultZoom(-35.675147, -71.542969);

            case "CM":
                return withDefaultZoom(7.369722, 12.354722);

            case "CN":
                // Zoom 4f, matching "AR", "AU", "BR" and "KZ".
                return withZoom(35.861660, 104.195397, 4f);

            case "CO":
                return withDefaultZoom(4.570868, -74.297333);

            case "CR":
                return withDefaultZoom(9.748917, -83.753428);

            case "CU":
                return withDefaultZoom(21.521757, -77.781167);

            case "CV":
                return withDefaultZoom(16.002082, -24.013197);

            case "CX":
                return withDefaultZoom(-10.447525, 105.690449);

            case "CY":
                return withDefaultZoom(35.126413, 33.429859);

            case "CZ":
                return withDefaultZoom(49.817492, 15.472962);

            case "DE":
                return withDefaultZoom(51.165691, 10.451526);

            case "DJ":
                return withDefaultZoom(11.825138, 42.590275);

            case "DK":
                return withDefaultZoom(56.263920, 9.501785);

            case "DM":
                return withDefaultZoom(15.414999, -61.370976);

            case "DO":
                return withDefaultZoom(18.735693, -70.162651);

            case "DZ":
                return withDefaultZoom(28.033886, 1.659626);

            case "EC":
                return withDefaultZoom(-1.831239, -78.183406);

            case "EE":
                return withDefaultZoom(58.595272, 25.013607);

            case "EG":
                return withDefaultZoom(26.820553, 30.802498);

            case "EH":
                return withDefaultZoom(24.215527, -12.885834);

            case "ER":
                return withDefaultZoom(15.179384, 39.782334);

            case "ES":
                return withDefaultZoom(40.463667, -3.749220);

            case "ET":
                return withDefaultZoom(9.145000, 40.489673);

            case "FI":
                return withDefaultZoom(61.924110, 25.748151);

            // Longitude 179.414413 sits just below the +180 limit, while "WF", "WS" and "TO" sit
            // just above -180. Any code that averages or interpolates longitudes between entries
            // has to handle the jump between +180 and -180.
            case "FJ":
                return withDefaultZoom(-16.578193, 179.414413);

            case "FK":
                return withDefaultZoom(-51.796253, -59.523613);

            case "FM":
                return withDefaultZoom(7.425554, 150.550812);

            case "FO":
                return withDefaultZoom(61.892635, -6.911806);

            case "FR":
                return withDefaultZoom(46.227638, 2.213749);

            case "GA":
                return withDefaultZoom(-0.803689, 11.609444);

            case "GB":
                return withDefaultZoom(55.378051, -3.435973);

            case "GD":
                return withDefaultZoom(12.262776, -61.604171);

            case "GE":
                return withDefaultZoom(42.315407, 43.356892);

            case "GF":
                return withDefaultZoom(3.933889, -53.125782);

            case "GG":
                return withDefaultZoom(49.465691, -2.585278);

            case "GH":
                return withDefaultZoom(7.946527, -1.023194);

            case "GI":
                return withDefaultZoom(36.137741, -5.345374);

            case "GL":
                // A high northern latitude, 71.706936, with the default zoom of 5f like most
                // entries.
                return withDefaultZoom(71.706936, -42.604303);

            case "GM":
                return withDefaultZoom(13.443182, -15.310139);

            case "GN":
                return withDefaultZoom(9.945587, -9.696645);

            case "GP":
                return withDefaultZoom(16.995971, -62.067641);

            case "GQ":
                return withDefaultZoom(1.650801, 10.267895);

            case "GR":
                return withDefaultZoom(39.074208, 21.824312);

            case "GS":
                return withDefaultZoom(-54.429579, -36.587909);

            case "GT":
                return withDefaultZoom(15.783471, -90.230759);

            case "GU":
                return withDefaultZoom(13.444304, 144.793731);

            case "GW":
                return withDefaultZoom(11.803749, -15.180413);

            case "GY":
                return withDefaultZoom(4.860416, -58.930180);

            case "GZ":
                return withDefaultZoom(31.354676, 34.308825);

            case "HK":
                return withDefaultZoom(22.396428, 114.109497);

            case "HM":
                return withDefaultZoom(-53.081810, 73.504158);

            case "HN":
                return withDefaultZoom(15.199999, -86.241905);

            case "HR":
                return withDefaultZoom(45.100000, 15.200000);

            case "HT":
                return withDefaultZoom(18.971187, -72.285215);

            case "HU":
                return withDefaultZoom(47.162494, 19.503304);

            case "ID":
                return withDefaultZoom(-0.789275, 113.921327);

            case "IE":
                return withDefaultZoom(53.412910, -8.243890);

            case "IL":
                return withDefaultZoom(31.046051, 34.851612);

            case "IM":
                return withDefaultZoom(54.236107, -4.548056);

            case "IN":
                return withDefaultZoom(20.593684, 78.962880);

            case "IO":
                return withDefaultZoom(-6.343194, 71.876519);

            case "IQ":
                return withDefaultZoom(33.223191, 43.679291);

            case "IR":
                return withDefaultZoom(32.427908, 53.688046);

            case "IS":
                return withDefaultZoom(64.963051, -19.020835);

            case "IT":
                return withDefaultZoom(41.871940, 12.567380);

            case "JE":
                return withDefaultZoom(49.214439, -2.131250);

            case "JM":
                return withDefaultZoom(18.109581, -77.297508);

            case "JO":
                return withDefaultZoom(30.585164, 36.238414);

            case "JP":
                return withDefaultZoom(36.204824, 138.252924);

            case "KE":
                return withDefaultZoom(-0.023559, 37.906193);

            case "KG":
                return withDefaultZoom(41.204380, 74.766098);

            case "KH":
                return withDefaultZoom(12.565679, 104.990963);

            case "KI":
                return withDefaultZoom(-3.370417, -168.734039);

            case "KM":
                return withDefaultZoom(-11.875001, 43.872219);

            case "KN":
                return withDefaultZoom(17.357822, -62.782998);

            case "KP":
                return withDefaultZoom(40.339852, 127.510093);

            case "KR":
                return withDefaultZoom(35.907757, 127.766922);

            case "KW":
                return withDefaultZoom(29.311660, 47.481766);

            case "KY":
                return withDefaultZoom(19.513469, -80.566956);

            case "KZ":
                // The last of the five entries at zoom 4f.
                return withZoom(48.019573, 66.923684, 4f);

            case "LA":
                return withDefaultZoom(19.856270, 102.495496);

            case "LB":
                return withDefaultZoom(33.854721, 35.862285);

            case "LC":
                return withDefaultZoom(13.909444, -60.978893);

            case "LI":
                return withDefaultZoom(47.166000, 9.555373);

            case "LK":
                return withDefaultZoom(7.873054, 80.771797);

            case "LR":
                return withDefaultZoom(6.428055, -9.429499);

            case "LS":
                return withDefaultZoom(-29.609988, 28.233608);

            case "LT":
                return withDefaultZoom(55.169438, 23.881275);

            case "LU":
                return withDefaultZoom(49.815273, 6.129583);

            case "LV":
                return withDefaultZoom(56.879635, 24.603189);

            case "LY":
                return withDefaultZoom(26.335100, 17.228331);

            case "MA":
                return withDefaultZoom(31.791702, -7.092620);

            case "MC":
                return withDefaultZoom(43.750298, 7.412841);

            case "MD":
                return withDefaultZoom(47.411631, 28.369885);

            case "ME":
                return withDefaultZoom(42.708678, 19.374390);

            case "MG":
                return withDefaultZoom(-18.766947, 46.869107);

            case "MH":
                return withDefaultZoom(7.131474, 171.184478);

            case "MK":
                return withDefaultZoom(41.608635, 21.745275);

            case "ML":
                return withDefaultZoom(17.570692, -3.996166);

            case "MM":
                return withDefaultZoom(21.913965, 95.956223);

            case "MN":
                return withDefaultZoom(46.862496, 103.846656);

            case "MO":
                return withDefaultZoom(22.198745, 113.543873);

            case "MP":
                return withDefaultZoom(17.330830, 145.384690);

            case "MQ":
                return withDefaultZoom(14.641528, -61.024174);

            case "MR":
                return withDefaultZoom(21.007890, -10.940835);

            case "MS":
                return withDefaultZoom(16.742498, -62.187366);

            case "MT":
                return withDefaultZoom(35.937496, 14.375416);

            case "MU":
                return withDefaultZoom(-20.348404, 57.552152);

            case "MV":
                return withDefaultZoom(3.202778, 73.220680);

            case "MW":
                return withDefaultZoom(-13.254308, 34.301525);

            case "MX":
                return withDefaultZoom(23.634501, -102.552784);

            case "MY":
                return withDefaultZoom(4.210484, 101.975766);

            case "MZ":
                return withDefaultZoom(-18.665695, 35.529562);

            case "NA":
                return withDefaultZoom(-22.957640, 18.490410);

            case "NC":
                return withDefaultZoom(-20.904305, 165.618042);

            case "NE":
                return withDefaultZoom(17.607789, 8.081666);

            case "NF":
                return withDefaultZoom(-29.040835, 167.954712);

            case "NG":
                return withDefaultZoom(9.081999, 8.675277);

            case "NI":
                return withDefaultZoom(12.865416, -85.207229);

            case "NL":
                return withDefaultZoom(52.132633, 5.291266);

            case "NO":
                return withDefaultZoom(60.472024, 8.468946);

            case "NP":
                return withDefaultZoom(28.394857, 84.124008);

            case "NR":
                return withDefaultZoom(-0.522778, 166.931503);

            case "NU":
                return withDefaultZoom(-19.054445, -169.867233);

            case "NZ":
                return withDefaultZoom(-40.900557, 174.885971);

            case "OM":
                return withDefaultZoom(21.512583, 55.923255);

            case "PA":
                return withDefaultZoom(8.537981, -80.782127);

            case "PE":
                return withDefaultZoom(-9.189967, -75.015152);

            case "PF":
                return withDefaultZoom(-17.679742, -149.406843);

            case "PG":
                return withDefaultZoom(-6.314993, 143.955550);

            case "PH":
                return withDefaultZoom(12.879721, 121.774017);

            case "PK":
                return withDefaultZoom(30.375321, 69.345116);

            case "PL":
                return withDefaultZoom(51.919438, 19.145136);

            case "PM":
                return withDefaultZoom(46.941936, -56.271110);

            case "PN":
                return withDefaultZoom(-24.703615, -127.439308);

            case "PR":
                return withDefaultZoom(18.220833, -66.590149);

            case "PS":
                return withDefaultZoom(31.952162, 35.233154);

            case "PT":
                return withDefaultZoom(39.399872, -8.224454);

            case "PW":
                return withDefaultZoom(7.514980, 134.582520);

            case "PY":
                return withDefaultZoom(-23.442503, -58.443832);

            case "QA":
                return withDefaultZoom(25.354826, 51.183884);

            case "RE":
                return withDefaultZoom(-21.115141, 55.536384);

            case "RO":
                return withDefaultZoom(45.943161, 24.966760);

            case "RS":
                return withDefaultZoom(44.016521, 21.005859);

            case "RU":
                // The only code with zoom 3f, the lowest zoom among the listed entries, so it
                // starts zoomed out furthest.
                return withZoom(61.524010, 105.318756, 3f);

            case "RW":
                return withDefaultZoom(-1.940278, 29.873888);

            case "SA":
                return withDefaultZoom(23.885942, 45.079162);

            case "SB":
                return withDefaultZoom(-9.645710, 160.156194);

            case "SC":
                return withDefaultZoom(-4.679574, 55.491977);

            case "SD":
                return withDefaultZoom(12.862807, 30.217636);

            case "SE":
                return withDefaultZoom(60.128161, 18.643501);

            case "SG":
                return withDefaultZoom(1.352083, 103.819836);

            case "SH":
                return withDefaultZoom(-24.143474, -10.030696);

            case "SI":
                return withDefaultZoom(46.151241, 14.995463);

            case "SJ":
                // The northernmost latitude in the table at 77.553604, still kept at the default
                // zoom of 5f.
                return withDefaultZoom(77.553604, 23.670272);

            case "SK":
                return withDefaultZoom(48.669026, 19.699024);

            case "SL":
                return withDefaultZoom(8.460555, -11.779889);

            case "SM":
                return withDefaultZoom(43.942360, 12.457777);

            case "SN":
                return withDefaultZoom(14.497401, -14.452362);

            case "SO":
                return withDefaultZoom(5.152149, 46.199616);

            case "SR":
                return withDefaultZoom(3.919305, -56.027783);

            case "ST":
                return withDefaultZoom(0.186360, 6.613081);

            case "SV":
                return withDefaultZoom(13.794185, -88.896530);

            case "SY":
                return withDefaultZoom(34.802075, 38.996815);

            case "SZ":
                return withDefaultZoom(-26.522503, 31.465866);

            case "TC":
                return withDefaultZoom(21.694025, -71.797928);

            case "TD":
                return withDefaultZoom(15.454166, 18.732207);

            case "TF":
                return withDefaultZoom(-49.280366, 69.348557);

            case "TG":
                return withDefaultZoom(8.619543, 0.824782);

            case "TH":
                return withDefaultZoom(15.870032, 100.992541);

            case "TJ":
                return withDefaultZoom(38.861034, 71.276093);

            case "TK":
                return withDefaultZoom(-8.967363, -171.855881);

            case "TL":
                return withDefaultZoom(-8.874217, 125.727539);

            case "TM":
                return withDefaultZoom(38.969719, 59.556278);

            case "TN":
                return withDefaultZoom(33.886917, 9.537499);

            case "TO":
                return withDefaultZoom(-21.178986, -175.198242);

            case "TR":
                return withDefaultZoom(38.963745, 35.243322);

            case "TT":
                return withDefaultZoom(10.691803, -61.222503);

            case "TV":
                return withDefaultZoom(-7.109535, 177.649330);

            case "TW":
                return withDefaultZoom(23.697810, 120.960515);

            case "TZ":
                return withDefaultZoom(-6.369028, 34.888822);

            case "UA":
                return withDefaultZoom(48.379433, 31.165580);

            case "UG":
                return withDefaultZoom(1.373333, 32.290275);

            case "US":
                // Shares 3.5f with "CA": latitude 37.090240, longitude -95.712891, so it lies
                // north of the equator and west of the prime meridian.
                return withZoom(37.090240, -95.712891, 3.5f);

            case "UY":
                return withDefaultZoom(-32.522779, -55.765835);

            case "UZ":
                return withDefaultZoom(41.377491, 64.585262);

            case "VA":
                return withDefaultZoom(41.902916, 12.453389);

            case "VC":
                return withDefaultZoom(12.984305, -61.287228);

            case "VE":
                return withDefaultZoom(6.423750, -66.589730);

            case "VG":
                return withDefaultZoom(18.420695, -64.639968);

            case "VI":
                return withDefaultZoom(18.335765, -64.896335);

            case "VN":
                return withDefaultZoom(14.058324, 108.277199);

            case "VU":
                return withDefaultZoom(-15.376706, 166.959158);

            case "WF":
                // Negative longitude close to -180, the counterpart of "FJ" near +180.
                return withDefaultZoom(-13.768752, -177.156097);

            case "WS":
                return withDefaultZoom(-13.759029, -172.104629);

            case "XK":
                return withDefaultZoom(42.602636, 20.902977);

            case "YE":
                return withDefaultZoom(15.552727, 48.516388);

            case "YT":
                return withDefaultZoom(-12.827500, 45.166244);

            case "ZA":
                return withDefaultZoom(-30.559482, 22.937506);

            case "ZM":
                return withDefaultZoom(-13.133897, 27.849332);

            case "ZW":
                return withDefaultZoom(-19.015438, 29.154857);

            // Reached by any code not listed above, including a lower-case code. Callers get
            // latitude 0, longitude 0 and zoom 0f rather than null, so code that wants a different
            // start for unknown countries has to check for this combination itself.
            default:
                // Built with the constructor directly rather than through withZoom. Both give the
                // same field values, so swapping one for the other changes nothing.
                return new CountryCoordinates(0, 0, 0f);
        }
    }

    /**
     * Read-only access; the package-private getters and class mean only code in
     * net.galtarel.ui.create.geo can read these values.
     */
    double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude stored at construction, in the -180 to 180 range used by the table.
     */
    double getLongitude() {
        return longitude;
    }

    /**
     * Returns the zoom paired with the coordinates; 0f only comes from the default branch.
     */
    float getZoom() {
        return zoom;
    }
}
