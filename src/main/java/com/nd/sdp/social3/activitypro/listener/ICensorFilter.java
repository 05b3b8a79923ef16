/*
 * Callback reporting a censor check: found, none found, or failed.
 */
package com.nd.sdp.social3.activitypro.listener;

public interface ICensorFilter {
    void onHasCensor();
    void onNoCensor();
    void onError(String errmsg);
}
