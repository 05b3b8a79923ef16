/*
 * Describes creating a group. The available join policies are loaded first, and the view gets them
 * with the index to preselect. The group is then created with the chosen join policy, message
 * policy, member uris and role template. Loading is reported through showLoading and hideLoading,
 * creation through showPending and dismissPending. Creation ends in one of three ways: failure,
 * success, or success with the invitation step failed. Both success callbacks carry a result map.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 创建群组：加载入群方式并创建
 */
public interface ICreateGroupJoinPresenter {

    void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean forceUpdate);

    void createGroup(@NonNull String name, @NonNull String introduction,
                     @NonNull List<String> uris, @NonNull GroupMsgPolicy policy,
                     @NonNull GroupJoinPolicy joinStrategy, @NonNull String roleTemplateID);

    void destroy();

    interface IView {
        void showLoading();

        void hideLoading();

        void loadGroupJoinPolicyFailed(Throwable e);

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selectedIndex);

        void showPending(int contentId);

        void dismissPending();

        void createGroupFailed(Throwable e);

        void createGroupSuccessWithInvitationFailed(Map<String, Object> result);

        void createGroupSuccess(Map<String, Object> result);
    }
}
