package app.camera.util;

public abstract class SupportEmail {

    /**
     * Reads ConfigKey.SUPPORT_EMAIL on every call; nothing is cached.
     */
    public static String supportEmailAddress() {
        return ConfigKey.SUPPORT_EMAIL.getString();
    }

}
