/*
 * Stand-in for the flower module's change listener (com.nd.android.flower.listener): told of flowers sent to
 * a user (type -1: none sent).
 */
package com.nd.android.flower.listener;

public interface FlowerChangeListener {
    void onResult(int type, long uid, String msg);
}
