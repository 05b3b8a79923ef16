// Stand-in for Google Play Core's OnSuccessListener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
