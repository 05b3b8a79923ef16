/*
 * Names the join callbacks of IGroupJoinPresenter.JoinGroupView as JoinListener, adding no
 * methods.
 */
package com.nd.module_im.group.join;

/**
 * 加入推荐群的界面回调
 */
public interface JoinGroupView {

    interface JoinListener extends IGroupJoinPresenter.JoinGroupView {
    }
}
