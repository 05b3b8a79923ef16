/*
 * Shows one group's public details and a single button whose action depends on membership and the
 * join policy. The presenter fetches the details and calls the setters here; setRequestJoinPolicy
 * stores mIsMember and mPolicy and only then enables the button. A tap opens chat, joins directly
 * through the presenter, refuses, or opens the request page. Both join paths report to
 * onJoinResult, and showPending and dismissPending give the presenter a blocking progress dialog.
 */
package com.nd.module_im.group.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupDetailPresenterImpl;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Details of a group found by search (extra "KEY_GID"): name, introduction, member count and how to
 * join. A member starts chatting; anyone else joins at once or sends a request, as the group's join
 * policy says.
 */
public class SearchGroupDetailActivity extends BaseIMCompatActivity implements ISearchGroupDetailPresenter.ISearchGroupDetailView {

    public static final String KEY_GID = "KEY_GID";

    private long mGid;
    private boolean mIsMember;
    /**
     * Null until setRequestJoinPolicy runs; the button stays disabled until then, so onJoinClick
     * never sees it unset.
     */
    private GroupJoinRequestPolicy mPolicy;
    private ISearchGroupDetailPresenter mPresenter;
    private TextView mTvName;
    private TextView mTvIntro;
    private TextView mTvMemberCount;
    private TextView mTvJoinPolicy;
    private ImageView mIvAvatar;
    private Button mBtnJoin;
    private ProgressDialog mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_group_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_group_detail);
        mTvName = (TextView) findViewById(R.id.tv_group_name);
        mTvIntro = (TextView) findViewById(R.id.tv_group_intro);
        mTvMemberCount = (TextView) findViewById(R.id.tv_member_count);
        mTvJoinPolicy = (TextView) findViewById(R.id.tv_join_policy);
        mIvAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        mBtnJoin = (Button) findViewById(R.id.btn_join);
        // Disabled until the policy and membership arrive, since a tap before then would treat the
        // user as a non-member with no policy.
        mBtnJoin.setEnabled(false);
        mBtnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinClick();
            }
        });
        // A missing extra gives 0, which is still sent to the presenter.
        mGid = getIntent().getLongExtra(KEY_GID, 0);
        mPresenter = new SearchGroupDetailPresenterImpl(this);
        mPresenter.getGroupDetail(mGid);
    }

    private void onJoinClick() {
        // Membership is checked before the policy, so a member opens chat whatever the policy is.
        // Automatic grant joins at once, automatic reject only tells the user, and any other
        // policy goes to the request page.
        if (mIsMember) {
            enterChat();
        } else if (mPolicy == GroupJoinRequestPolicy.AUTOMATIC_GRANT) {
            mPresenter.joinGroupDirect(mGid);
        } else if (mPolicy == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
            ToastUtils.display(this, R.string.im_chat_group_join_not_allow_anyone);
        } else {
            // the request with the user's message is written on the group verification page
            GroupVerificationReqMsgVerifyActivity.start(this, mGid);
        }
    }

    private void enterChat() {
        IGroupModel model = GroupModelFactory.getInstance().getModel2(mGid);
        // With no model for the group, nothing happens and the screen stays open.
        if (model != null) {
            model.enterChatUI(this);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPending() {
        // The dialog is made once and reused; the user cannot cancel it, so it stays until
        // dismissPending.
        if (mPending == null) {
            mPending = new ProgressDialog(this);
            mPending.setCancelable(false);
            mPending.setMessage(getString(R.string.im_chat_requesting_now));
        }
        mPending.show();
    }

    @Override
    public void dismissPending() {
        if (mPending != null) {
            mPending.dismiss();
        }
    }

    @Override
    public void onGetGroupDetailError(Throwable throwable) {
        // A failed fetch hides the dialog, shows a message from GroupExceptionUtil with the
        // fetch-failed text as fallback, and leaves the button disabled.
        dismissPending();
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
    }

    @Override
    public void setGroupName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void setRequestJoinPolicy(long gid, boolean isMember, int requestPolicy) {
        mIsMember = isMember;
        // The raw policy value is mapped to the enum, which drives both the policy text and
        // onJoinClick.
        mPolicy = GroupJoinRequestPolicy.forValue(requestPolicy);
        mTvJoinPolicy.setText(GroupUtil.getGroupJoinPolicyString(mPolicy, this));
        mBtnJoin.setText(isMember ? R.string.im_chat_start_chatting : R.string.im_chat_menu_join_group);
        mBtnJoin.setEnabled(true);
    }

    @Override
    public void setIntro(String intro) {
        mTvIntro.setText(intro);
    }

    @Override
    public void setMemberCount(int count) {
        mTvMemberCount.setText(getString(R.string.im_chat_group_member_count_display, count));
    }

    @Override
    public void setAvatar(long gid) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(gid), mIvAvatar, true);
    }

    @Override
    public void onJoinDirectResult(int gid, GroupJoinResultType type) {
        // Direct joins and requests both end in onJoinResult.
        onJoinResult(type);
    }

    @Override
    public void onJoinDirectError(Throwable throwable) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_join_group_failed));
    }

    @Override
    public void onApplyJoinResult(GroupJoinResultType type) {
        onJoinResult(type);
    }

    @Override
    public void onApplyJoinError(Throwable throwable) {
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_join_group_failed));
    }

    /**
     * Accepted: the group's chat opens. Waiting for approval: the user is told the request was sent.
     */
    private void onJoinResult(GroupJoinResultType type) {
        if (type == GroupJoinResultType.GroupJoinAccepted) {
            // mIsMember is set first, so if enterChat finds no model and the screen stays, the
            // next tap opens chat instead of joining again.
            mIsMember = true;
            enterChat();
        } else if (type == GroupJoinResultType.GroupJoinPendingApprove) {
            ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        } else {
            // Any other result type counts as a failure.
            ToastUtils.display(this, R.string.im_chat_join_group_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window is not left attached to
        // a destroyed activity; the presenter is then released.
        dismissPending();
        mPresenter.release();
        super.onDestroy();
    }
}
