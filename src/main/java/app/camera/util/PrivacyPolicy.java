/*
 * Returns the privacy policy URL held in ConfigKey.PRIVACY_POLICY_URL.
 */
package app.camera.util;

public abstract class PrivacyPolicy {

    public static String privacyPolicyUrl() {
        return ConfigKey.PRIVACY_POLICY_URL.getString();
    }
}
