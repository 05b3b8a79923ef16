/*
 * Callback that hands on an activity result's request code and intent.
 */
package com.nd.sdp.uc.adapter;

import android.content.Intent;

/**
 * 透传Activity的ActivityResult回调
 */
public interface ActivityCallback {
    void onActivityResult(int requestCode, Intent data);
}
