/*
 * Creates a group whose join rule is one of the server's join policy templates. onCreate asks the
 * presenter for the templates, and loadGroupJoinPolicySuccess turns them into one
 * JoinTemplateNameView per policy, with at most one checked. The create menu item checks the name
 * and the chosen policy, then passes them to the presenter with the introduction and with the
 * members and template id from the intent. The presenter answers through the IView callbacks, and
 * either success path goes to onCreated, which opens the chat and returns the new gid with
 * RESULT_OK.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateGroupJoinPresenter;
import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 创建群组（进阶的入群验证：从服务端取入群方式模板，选一个）：填写群名、群介绍，创建后进入群聊
 */
public class CreateGroupJoinActivity extends BaseIMCompatActivity implements ICreateGroupJoinPresenter.IView {

    /**
     * Intent extras written by start and read back in createGroup.
     */
    static final String KEY_MEMBERS = "members";
    static final String KEY_TEMPLATE_ID = "templateId";

    private EditText mEtName;
    private EditText mEtIntroduction;
    private LinearLayout mPoliciesLayout;
    private final List<JoinTemplateNameView> mPolicyViews = new ArrayList<>();
    private ICreateGroupJoinPresenter mPresenter;
    private ProgressDialog mPendingDialog;

    public static void start(Activity activity, ArrayList<String> members, int requestCode) {
        start(activity, members, "", requestCode);
    }

    public static void start(Activity activity, ArrayList<String> members, String templateId, int requestCode) {
        Intent intent = new Intent(activity, CreateGroupJoinActivity.class);
        intent.putStringArrayListExtra(KEY_MEMBERS, members);
        // A null template id is stored as an empty string, so createGroup passes a non-null value
        // to the presenter.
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
        mPoliciesLayout = (LinearLayout) findViewById(R.id.ll_join_policies);
        // The shared layout also holds the spinner used by the older join flow, which is hidden
        // here.
        findViewById(R.id.sp_join_policy).setVisibility(View.GONE);
        mPresenter = new CreateGroupJoinPresenter(this);
        mPresenter.loadGroupJoinPolicy(this, false);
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
        GroupJoinPolicy joinPolicy = null;
        // If more than one view were checked, the last would win; the click handler keeps at most
        // one checked.
        for (JoinTemplateNameView view : mPolicyViews) {
            if (view.getChecked()) {
                joinPolicy = view.getData();
            }
        }
        // No checked row stops creation with a toast. This happens, for example, when the
        // templates failed to load or selectedIndex matched no row.
        if (joinPolicy == null) {
            ToastUtils.display(this, R.string.im_chat_group_join_policy_not_selected);
            return;
        }
        // A missing member list becomes an empty one.
        mPresenter.createGroup(name, mEtIntroduction.getText().toString().trim(),
                members == null ? new ArrayList<String>() : members,
                GroupMsgPolicy.getGroupMsgPolicyByValue(0), joinPolicy, getIntent().getStringExtra(KEY_TEMPLATE_ID));
    }

    @Override
    public void showLoading() {
        showPending(R.string.im_chat_requesting_now);
    }

    @Override
    public void hideLoading() {
        dismissPending();
    }

    @Override
    public void loadGroupJoinPolicyFailed(Throwable e) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_group_join_policy_load_failed));
    }

    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selectedIndex) {
        // Both the layout and the list are cleared first, so a repeated load neither duplicates
        // rows nor leaves stale views that createGroup would still read.
        mPoliciesLayout.removeAllViews();
        mPolicyViews.clear();
        for (int i = 0; i < policies.size(); i++) {
            final JoinTemplateNameView view = new JoinTemplateNameView(this);
            view.bind(policies.get(i), i == selectedIndex);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Radio behaviour: the tapped view is checked and every other one is
                    // unchecked.
                    for (JoinTemplateNameView other : mPolicyViews) {
                        other.setChecked(other == view);
                    }
                }
            });
            mPolicyViews.add(view);
            mPoliciesLayout.addView(view);
        }
    }

    @Override
    public void showPending(int contentId) {
        // One dialog is created and reused for every request; it can't be cancelled, so it stays
        // up until hideLoading or dismissPending.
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
    public void createGroupFailed(Throwable e) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_create_group_failed));
    }

    @Override
    public void createGroupSuccessWithInvitationFailed(Map<String, Object> result) {
        // The group exists but sending the invitations failed: the error is shown if present, and
        // the flow still continues as a success.
        if (result.get("exception") instanceof Throwable) {
            ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage((Throwable) result.get("exception"),
                    R.string.im_chat_group_invitation_send_failed));
        }
        onCreated(result);
    }

    @Override
    public void createGroupSuccess(Map<String, Object> result) {
        onCreated(result);
    }

    /**
     * Opens the new group's chat and tells the caller (the member picker) that the group exists.
     */
    private void onCreated(Map<String, Object> result) {
        // The presenter's map must hold the new group's id as a Long under gid.
        long gid = (Long) result.get("gid");
        IGroupModel model = GroupModelFactory.getInstance().getModel2(gid);
        // Without a local model the chat isn't opened, but the gid is still returned to the
        // caller.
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
        // The dialog is dismissed before the window goes, then the presenter is destroyed along
        // with the screen.
        dismissPending();
        mPresenter.destroy();
        super.onDestroy();
    }
}
