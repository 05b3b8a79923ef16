// Stand-in for the listener interface of the UC SDK (com.nd.uc.account.listener), absent from the sources.
package com.nd.uc.account.listener;

/**
 * Told when the login token is no longer valid and the user has to sign in again.
 */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
