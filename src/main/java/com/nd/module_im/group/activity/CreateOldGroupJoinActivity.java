/*
 * Creates a group whose join requests are handled by one of three fixed rules: automatic grant,
 * manual grant or automatic reject. The rules are shown in a spinner whose adapter records the
 * chosen position, and that position indexes PRIVACY_POLICIES when the create menu item fires.
 * createGroup checks the name and hands the name, introduction, rule, members and template id to
 * the presenter, which answers through the IView callbacks. Both success paths open the group's
 * chat and return its gid with RESULT_OK.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.JoinSpinnerAdapter;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateOldGroupJoinPresenter;
import com.nd.module_im.group.util.GroupUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 创建群组（入群审核方式：自动同意 / 管理员审核 / 拒绝加入）：填写群名、群介绍，创建后进入群聊
 */
public class CreateOldGroupJoinActivity extends BaseIMCompatActivity implements ICreateOldGroupJoinPresenter.IView {

    /**
     * Extras written by start and read in createGroup; the gid result uses its own key.
     */
    static final String KEY_MEMBERS = "members";
    static final String KEY_TEMPLATE_ID = "templateId";
    /**
     * Order matters: spinner row i stands for PRIVACY_POLICIES[i], so row 1 means MANUAL_GRANT.
     */
    static final GroupJoinRequestPolicy[] PRIVACY_POLICIES = {GroupJoinRequestPolicy.AUTOMATIC_GRANT,
            GroupJoinRequestPolicy.MANUAL_GRANT, GroupJoinRequestPolicy.AUTOMATIC_REJECT};

    private EditText mEtName;
    private EditText mEtIntroduction;
    private JoinSpinnerAdapter mPrivacyAdapter;
    private ICreateOldGroupJoinPresenter mPresenter;
    private ProgressDialog mPendingDialog;

    public static void start(Activity activity, ArrayList<String> members, int requestCode) {
        // Without a template id, an empty one is sent.
        start(activity, members, "", requestCode);
    }

    public static void start(Activity activity, ArrayList<String> members, String templateId, int requestCode) {
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
        intent.putStringArrayListExtra(KEY_MEMBERS, members);
        // A null template id is stored as an empty string.
        intent.putExtra(KEY_TEMPLATE_ID, templateId == null ? "" : templateId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_create_group);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_create_group);
        mEtName = (EditText) findViewById(R.id.et_group_name);
        mEtIntroduction = (EditText) findViewById(R.id.et_group_introduction);
        Spinner spinner = (Spinner) findViewById(R.id.sp_join_policy);
        mPrivacyAdapter = new JoinSpinnerAdapter(this);
        List<String> texts = new ArrayList<>();
        for (GroupJoinRequestPolicy policy : PRIVACY_POLICIES) {
            // The row texts are built from the same array, which keeps text and rule in the same
            // order.
            texts.add(GroupUtil.getGroupJoinPolicyString(policy, this));
        }
        mPrivacyAdapter.setItems(texts);
        // Position 0 preselects AUTOMATIC_GRANT, so createGroup has a valid index even if the user
        // never touches the spinner.
        mPrivacyAdapter.setSelectedPosition(0);
        spinner.setAdapter(mPrivacyAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // createGroup reads the adapter, not the spinner, so each selection is copied into
                // it.
                mPrivacyAdapter.setSelectedPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Hides the template list that the newer join flow uses in the shared layout.
        findViewById(R.id.ll_join_policies).setVisibility(View.GONE);
        // Unlike the template flow, nothing is loaded at start, because the rules are fixed.
        mPresenter = new CreateOldGroupJoinPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Create validates the input and starts the request; home just closes the screen with no
        // result.
        if (item.getItemId() == R.id.chat_menu_create_group) {
            createGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createGroup() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.display(this, R.string.im_chat_group_name_cant_be_empty);
            return;
        }
        ArrayList<String> members = getIntent().getStringArrayListExtra(KEY_MEMBERS);
        // Missing members become an empty list, and the template id, stored non-null by start, is
        // passed as given.
        mPresenter.createOldGroup(name, mEtIntroduction.getText().toString().trim(),
                PRIVACY_POLICIES[mPrivacyAdapter.getSelectedPosition()],
                members == null ? new ArrayList<String>() : members,
                GroupMsgPolicy.getGroupMsgPolicyByValue(0), getIntent().getStringExtra(KEY_TEMPLATE_ID));
    }

    @Override
    public void showPending(int contentId) {
        // One non-cancellable dialog is reused for every request.
        if (mPendingDialog == null) {
            mPendingDialog = new ProgressDialog(this);
            mPendingDialog.setCancelable(false);
        }
        mPendingDialog.setMessage(getString(contentId));
        mPendingDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
        }
    }

    @Override
    public void createOldGroupFailed(Throwable e) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_create_group_failed));
    }

    @Override
    public void createOldGroupSuccessWithInvitationFailed(Map<String, Object> result) {
        // Partial success: the group was created but the invitations failed; the error is shown
        // when present, and creation still completes.
        if (result.get("exception") instanceof Throwable) {
            ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage((Throwable) result.get("exception"),
                    R.string.im_chat_group_invitation_send_failed));
        }
        onCreated(result);
    }

    @Override
    public void createOldGroupSuccess(Map<String, Object> result) {
        onCreated(result);
    }

    /**
     * Opens the new group's chat and tells the caller (the member picker) that the group exists.
     */
    private void onCreated(Map<String, Object> result) {
        // The result map must carry the new group's id as a Long under gid.
        long gid = (Long) result.get("gid");
        IGroupModel model = GroupModelFactory.getInstance().getModel2(gid);
        // With no local model the chat isn't opened, though the gid is still returned.
        if (model != null) {
            model.enterChatUI(this);
        }
        Intent data = new Intent();
        data.putExtra("gid", gid);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes, then the presenter is destroyed.
        dismissPending();
        mPresenter.destroy();
        super.onDestroy();
    }
}
