/*
 * Stand-in for the vote module's censor-check callback interface, absent from the sources.
 */
package com.nd.sdp.android.ndvote.interf;

/**
 * Answer of the censor check of the publish page's texts.
 */
public interface ICensorFilter {
    void onNoCensor();

    void onHasCensor();

    void onError(String msg);
}
