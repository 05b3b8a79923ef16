/*
 * Adds role-based edit rights to the group text screen it extends. Each fresh also asks the role
 * presenter for the current user's role in this group, and onGetRole turns that role into
 * mEditable.
 */
package com.nd.module_im.group.activity;

import com.nd.module_im.group.presenter.IGetSelfRoleInGroupPresenter;
import com.nd.module_im.group.presenter.impl.GetSelfRoleInGroupPresenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群介绍/群公告界面：能否编辑取决于自己在群里的角色（是否有修改群资料的权限）
 */
public abstract class GroupShowEnableWithRoleBaseActivity extends GroupShowBaseActivity
        implements IGetSelfRoleInGroupPresenter.IView {

    private IGetSelfRoleInGroupPresenter mRolePresenter;

    @Override
    protected void fresh() {
        super.fresh();
        // The role presenter is made on the first fresh and reused by later ones; onDestroy quits
        // it.
        if (mRolePresenter == null) {
            mRolePresenter = new GetSelfRoleInGroupPresenter(this);
        }
        mRolePresenter.getRole(this, mGroupId);
    }

    @Override
    public void onGetRole(RoleInfo info) {
        // Editing is allowed only with a role that permits editing info; no role means read-only.
        mEditable = info != null && info.isAllowEditInfo();
        // Shows the edit button to editors; an edit already in progress is left as it is.
        if (mContentEdit.getKeyListener() == null) {
            finishEditCommit();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        if (mRolePresenter != null) {
            mRolePresenter.quit();
        }
        super.onDestroy();
    }
}
