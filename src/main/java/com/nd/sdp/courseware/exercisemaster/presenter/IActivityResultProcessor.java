package com.nd.sdp.courseware.exercisemaster.presenter;

import android.content.Intent;

/**
 * Gets the result of the activity it started with its registered request code.
 */
public interface IActivityResultProcessor {

    void onActivityResult(int resultCode, Intent data);
}
