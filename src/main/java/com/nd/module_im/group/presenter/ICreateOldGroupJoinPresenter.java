/*
 * Describes creating a group with a GroupJoinRequestPolicy privacy setting in place of join
 * policies. While creating, the view shows a pending message given by string resource. It then
 * gets failure, success, or success with the invitation step failed, and each success callback
 * carries a result map.
 */
package com.nd.module_im.group.presenter;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 创建群组（旧的入群方式：按隐私策略）
 */
public interface ICreateOldGroupJoinPresenter {

    void createOldGroup(@NonNull String name, @NonNull String introduction, @NonNull GroupJoinRequestPolicy groupPrivacy,
                        @NonNull List<String> uris, @NonNull GroupMsgPolicy policy, @NonNull String roleTemplateId);

    void destroy();

    interface IView {
        void showPending(int contentId);

        void dismissPending();

        void createOldGroupFailed(Throwable e);

        void createOldGroupSuccessWithInvitationFailed(Map<String, Object> result);

        void createOldGroupSuccess(Map<String, Object> result);
    }
}
