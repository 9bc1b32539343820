/*
 * Outcomes of one Wi-Fi suggestion attempt; ConnectWifiAction maps each to one dialog or none.
 */
package app.action;

enum WifiResult {
    WIFI_NOT_CONNECTED, FAULTY_WIFI_CONFIG, ERROR_ADDING_DUPLICATE, WIFI_CONNECT_OKAY,
    WIFI_CONNECT_PASSWORD_CHANGED, WIFI_CONNECT_IDENTICAL, WEP_UNSUPPORTED,
    ERROR_APP_DISALLOWED, ERROR_UNKNOWN
}
