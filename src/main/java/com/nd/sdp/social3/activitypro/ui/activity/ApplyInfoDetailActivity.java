/*
 * Shows one registration's applicant, organisation and mobile number, and lets a reviewer approve
 * or reject it. Approving calls the view model and, on success, returns the ApplyInfo with
 * RESULT_OK. Rejecting opens ApplyInfoRejectActivity with just this entry. When that succeeds,
 * this page also finishes with RESULT_OK, but without data. The name and organisation are looked
 * up by uid in the background, and the results arrive through LiveData.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoDetailViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;

import java.util.Collections;

/**
 * 一条报名的详情：报名人、组织、手机；可通过（以 "apply_info" 返回）或退回
 */
public class ApplyInfoDetailActivity extends BasicActivity {

    /**
     * Request code for the reject screen. onActivityResult treats an OK result with this code as a
     * finished review.
     */
    private static final int REQUEST_CODE_REJECT = 1;

    private ApplyInfoDetailViewModel mViewModel;
    private String mApplyId;

    public static void start(String bizContextId, String applyId, ApplyInfo applyInfo, ApplyTemplate applyTemplate,
                             int requestCode, Activity activity) {
        Intent intent = new Intent(activity, ApplyInfoDetailActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra("apply_id", applyId);
        intent.putExtra("apply_info", applyInfo);
        intent.putExtra("apply_template", applyTemplate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_info_detail);
        new ActToolBar(this).setTitle(R.string.act_apply_info_detail_title).setNavigationOnClickListener(v -> finish());
        mViewModel = getViewModel(ApplyInfoDetailViewModel.class);
        // Stored in the view model before the null check, because the pass, reject and lookup
        // calls below all read it from there.
        mViewModel.mApplyInfo = (ApplyInfo) getIntent().getSerializableExtra("apply_info");
        mApplyId = getIntent().getStringExtra("apply_id");
        // Without the ApplyInfo extra there is nothing to show, so the page closes with no result.
        if (mViewModel.mApplyInfo == null) {
            finish();
            return;
        }
        TextView name = (TextView) findViewById(R.id.tv_apply_info_name);
        TextView orgName = (TextView) findViewById(R.id.tv_apply_info_org);
        TextView mobile = (TextView) findViewById(R.id.tv_apply_info_mobile);
        // The name from ApplyInfo is shown at once and replaced when the looked-up name arrives on
        // nameLiveData.
        name.setText(mViewModel.mApplyInfo.getName());
        mobile.setText(mViewModel.mApplyInfo.getMobile());
        mViewModel.nameLiveData.observe(this, name::setText);
        mViewModel.orgNameLiveData.observe(this, orgName::setText);
        // Both lookups use the applicant's uid. The organisation view stays empty until its value
        // arrives.
        mViewModel.loadNameAsync(mViewModel.mApplyInfo.getUid());
        mViewModel.loadOrgNameAsync(mViewModel.mApplyInfo.getUid());
        Button pass = (Button) findViewById(R.id.tv_pass);
        Button reject = (Button) findViewById(R.id.tv_reject);
        pass.setOnClickListener(v -> {
            // Disabled while the approval runs. The pass response observer enables it again,
            // whatever the outcome.
            pass.setEnabled(false);
            mViewModel.passApplyInfo(mBizContextId, mApplyId);
        });
        // The reject screen takes a list, so this single entry is wrapped in a one-item list.
        reject.setOnClickListener(v -> ApplyInfoRejectActivity.start(mBizContextId, mApplyId,
                Collections.singletonList(mViewModel.mApplyInfo), REQUEST_CODE_REJECT, this));
        mViewModel.passResponseLD.observe(this, response -> {
            pass.setEnabled(true);
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                // Returns the approved ApplyInfo so that the caller can update its lists. The
                // reject path returns no data.
                setResult(RESULT_OK, new Intent().putExtra("apply_info", mViewModel.mApplyInfo));
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reject finishes this page too, with RESULT_OK and a null intent.
        if (requestCode == REQUEST_CODE_REJECT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
