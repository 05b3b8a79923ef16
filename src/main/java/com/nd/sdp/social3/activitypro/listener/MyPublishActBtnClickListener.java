/*
 * Callbacks for a published-activity entry: open, edit, delete, approve sign-up, or show a remark.
 */
package com.nd.sdp.social3.activitypro.listener;

public interface MyPublishActBtnClickListener {
    void gotoDetail(String activityId);
    void onEditActivity(String activityId);
    void onDeleteActivity(String activityId);
    void onSignUpApprove(String activityId, String signUpId);
    void showRemark(Integer position, String activityId);
}
