package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * Page of a request to join a group: the group, the message the user writes (with its hint), and
 * the answers of the group server. Subclasses give the layout and add their own views.
 */
public abstract class GroupVerificationBaseActivity extends BaseIMCompatActivity {

    protected long groupId = 0;
    protected String hintMessage = "";
    protected String inputMessage = "";
    protected EditText inputEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setTitle(getTitleResId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        bindViews();
        setupContent();
        setupTouchListener();
    }

    protected abstract int getLayoutId();

    protected int getTitleResId() {
        return R.string.im_chat_group_verification_title_msg;
    }

    protected void bindViews() {
        inputEdit = (EditText) findViewById(R.id.im_chat_group_verification_input);
    }

    protected void setupContent() {
    }

    protected void setupTouchListener() {
    }

    public long getGroupId() {
        return groupId;
    }

    public String getInputText() {
        return inputEdit == null ? "" : inputEdit.getText().toString().trim();
    }

    /**
     * The platter of the attached pictures; none on a page of a message only.
     */
    public IPlatter getPlatter() {
        return null;
    }

    /**
     * The request went to the group: joined at once, or waiting for the administrators.
     */
    public void onJoinResult(GroupJoinResult result) {
        if (result != null && result.getType() == GroupJoinResultType.GroupJoinAccepted) {
            ToastUtils.display(this, R.string.im_chat_group_verification_joined);
        } else {
            ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        }
        finish();
    }

    public void onJoinError(Throwable throwable) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_join_group_failed));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("PARAM_GROUP_ID", groupId);
        outState.putString("PARAM_GROUP_HINT_MSG", hintMessage);
        outState.putString("PARAM_GROUP_INPUT_MESSAGE", getInputText());
    }
}
