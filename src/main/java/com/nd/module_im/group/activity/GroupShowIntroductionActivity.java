/*
 * Group introduction screen built on the shared show/edit base: it sets its title and edit hint,
 * uses an introduction presenter for loading and saving, and shows the saved text in read-only
 * mode once the presenter confirms the change.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditInstructionPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的群->群简介页面
 */
public class GroupShowIntroductionActivity extends GroupShowEnableWithRoleBaseActivity {

    public GroupShowIntroductionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.im_chat_group_introduction);
    }

    @Override
    protected void editSaveClick(String content) {

        // Only non-empty text that equals the pre-edit text is refused. Empty text is sent, so the
        // introduction can be cleared.
        if (!TextUtils.isEmpty(content) && content.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        // Runs after the base startEdit, so this hint replaces the empty hint set by
        // finishEditCommit.
        setEditHint(R.string.im_chat_group_enter_introduction);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditInstructionPresenter(this, this, mGroupId);
    }

    public static void start(Context context, long groupId) {
        Intent starter = new Intent(context, GroupShowIntroductionActivity.class);
        starter.putExtra(GROUPID, groupId);
        context.startActivity(starter);
    }

    @Override
    public void onModifySuccess(String msg) {
        dismissPending();
        // Shows the returned text and leaves edit mode.
        setEditContent(msg);
    }
}
