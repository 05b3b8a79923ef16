/*
 * Describes the detail page of a searched group. It loads a group's detail by gid and pushes the
 * parts of a detail pair to the view: name, join policy with membership, intro, member count and
 * avatar. The user can then join directly or apply with a message. Each join path has its own
 * result and error callbacks, and results carry a GroupJoinResultType.
 */
package com.nd.module_im.group.presenter;

import android.util.Pair;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * 搜索到的群的详情：查看并申请加入
 */
public interface ISearchGroupDetailPresenter {

    void getGroupDetail(long gid);

    void setDetailToView(Pair<Boolean, Map<String, Object>> pair);

    void release();

    void joinGroupDirect(long gid);

    void applyJoinGroup(long gid, String message);

    interface ISearchGroupDetailView {
        void showPending();

        void dismissPending();

        void onGetGroupDetailError(Throwable throwable);

        void setGroupName(String name);

        void setRequestJoinPolicy(long gid, boolean isMember, int requestPolicy);

        void setIntro(String intro);

        void setMemberCount(int count);

        void setAvatar(long gid);

        void onJoinDirectResult(int gid, GroupJoinResultType type);

        void onJoinDirectError(Throwable throwable);

        void onApplyJoinResult(GroupJoinResultType type);

        void onApplyJoinError(Throwable throwable);
    }
}
