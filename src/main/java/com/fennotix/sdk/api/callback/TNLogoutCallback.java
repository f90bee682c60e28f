package com.fennotix.sdk.api.callback;

/**
 * Told when the user logs out inside the SDK.
 */
public interface TNLogoutCallback {

    void onLogout();
}
