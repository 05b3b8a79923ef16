// Stand-in for Google Play Core's OnFailureListener.
package com.google.android.play.core.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
