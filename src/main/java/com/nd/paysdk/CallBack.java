package com.nd.paysdk;

/**
 * Told once whether an initialisation of the pay SDK succeeded.
 */
public interface CallBack {
    void callback(boolean success);
}
