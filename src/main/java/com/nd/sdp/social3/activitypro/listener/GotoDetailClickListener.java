/*
 * Callback that opens an activity's detail view from its id and organization id.
 */
package com.nd.sdp.social3.activitypro.listener;

public interface GotoDetailClickListener {
    void gotoDetail(String activityId, String orgId);
}
