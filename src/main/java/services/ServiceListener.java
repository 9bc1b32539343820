package services;

/**
 * Told by the consent flow whether ads may be shown: onConnected when they are refused, and
 * onServicesReady when they are allowed.
 */
public interface ServiceListener {

    void onConnected();

    void onServicesReady();
}
