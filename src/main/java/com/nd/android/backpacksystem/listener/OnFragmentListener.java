package com.nd.android.backpacksystem.listener;

import android.support.v4.app.Fragment;

/**
 * Told by a page of the backpack (bag, gift log) when it is attached, under its key, so that the
 * host keeps the live instance.
 */
public interface OnFragmentListener {
    void onAttach(String key, Fragment fragment);
}
