/*
 * Publishes a new activity from three text fields. On creation it attaches both presenters and
 * asks for the user's organisation ids, which are stored on ActActivityInstance. publish checks
 * the name, builds an ActivityModule with fixed times and the model id if one arrived, and posts
 * it for the current scope. Success opens the new activity's detail and finishes with RESULT_OK;
 * failure re-enables the button and shows the message.
 */
package com.nd.sdf.activityui.issue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.presenter.ActIssueActivityPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 发起活动：名称、地点、详情；活动在明天此刻开始、持续两小时，即日起可报名至开始；发布成功后进入其详情
 */
public class IssueActivity extends BaseActivity implements IIssueActivityView, IUserOrgView {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long TWO_HOURS = 2L * 60 * 60 * 1000;

    @Inject
    ActOrgPresenter mOrgPresenter;
    @Inject
    ActIssueActivityPresenter mIssueActivityPresenter;

    private EditText mName;
    private EditText mAddress;
    private EditText mDescription;
    private Button mPublish;
    /**
     * Set only by getActivityModelCallback; while it is null, the activity is posted without a
     * model id.
     */
    private ActivityModel mActivityModel;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_issue_activity);
        mName = (EditText) findViewById(R.id.act_issue_name);
        mAddress = (EditText) findViewById(R.id.act_issue_address);
        mDescription = (EditText) findViewById(R.id.act_issue_description);
        mPublish = (Button) findViewById(R.id.act_issue_publish);
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        mOrgPresenter.onViewAttach(this);
        mIssueActivityPresenter.onViewAttach(this);
        mOrgPresenter.getUserOrgIdList();
    }

    private void publish() {
        // Only the name is required; the address and description may be empty after trimming.
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            EntToastUtil.show(this, getString(R.string.act_issue_name_empty));
            return;
        }
        // Example: published at 10:00 on day D, the activity runs from 10:00 to 12:00 on D+1, and
        // applications are open from 10:00 on D until it starts.
        long now = System.currentTimeMillis();
        ActivityModule module = new ActivityModule();
        module.setName(name);
        module.setGeo_name(mAddress.getText().toString().trim());
        module.setDescription(mDescription.getText().toString().trim());
        module.setBegin_date(new Date(now + DAY));
        module.setEnd_date(new Date(now + DAY + TWO_HOURS));
        module.setApply_begin_date(new Date(now));
        module.setApply_end_date(new Date(now + DAY));
        if (mActivityModel != null) {
            module.setModel_id(mActivityModel.getId());
        }
        // Disabled so repeated taps cannot post twice; only postActFailCallback enables it again,
        // because success finishes the screen.
        mPublish.setEnabled(false);
        mIssueActivityPresenter.postActivity(ActActivityInstance.instance().getScopeId(),
                ActActivityInstance.instance().getScopeType(), module);
    }

    @Override
    public void getActivityModelCallback(ActivityModel activityModel) {
        mActivityModel = activityModel;
    }

    @Override
    public void getActivityModelFailCallback(String msg) {
    }

    @Override
    public void postActSuccessCallback(ActivityModule activityModel) {
        Intent intent = new Intent(this, ActDetailActivity.class);
        // The detail is opened by the id in the module the presenter returned, not by the module
        // that was posted.
        intent.putExtra(ActDetailActivity.EXTRA_ACTIVITY_ID, activityModel.getActivityId());
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void postActFailCallback(String msg) {
        mPublish.setEnabled(true);
        EntToastUtil.show(this, msg);
    }

    @Override
    public void handleOrgData(List<Long> list) {
        // A null list is stored as an empty list, and a non-null list is copied, so the caller's
        // list is not shared.
        ActActivityInstance.instance().setMyNodeIds(list == null ? new ArrayList<Long>() : new ArrayList<>(list));
    }

    @Override
    public void handleOrgDataError(String msg) {
    }

    @Override
    public void handleOrgName(ArrayList<String> list) {
    }

    @Override
    public void handleOrgNameError(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Matches the two onViewAttach calls in onCreate.
        mOrgPresenter.onViewDetach();
        mIssueActivityPresenter.onViewDetach();
        super.onDestroy();
    }
}
