/*
 * Joins a recommended group, reporting pending state, success or failure through JoinGroupView.
 */
package com.nd.module_im.group.join;

/**
 * 加入推荐群
 */
public interface IGroupJoinPresenter {

    void joinGroup2(long gid, long recGid);

    interface JoinGroupView {
        void showPending();

        void dismissPending();

        void onJoinSuccess();

        void onJoinFaild(Throwable error);
    }
}
