/*
 * Lists registrations in tabs through a ViewPager whose adapter gets the template id and the view
 * model's tab and status lists. Approvals and rejections made on other pages come back here as
 * activity results. Their results are pushed into the shared view model: an empty response for a
 * reject, or the approved ApplyInfo for a detail approval. The apply template is loaded at start,
 * and only a load failure is shown.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.ApplyInfoPagerAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;

/**
 * 报名审核：按状态（待审核 / 已通过 / 未通过）分 Tab 列出报名，可批量通过或退回，点一条看详情
 */
public class ApplyInfoListActivity extends BasicActivity {

    /**
     * Result codes used to route results in onActivityResult. Pages started for results must use
     * these same values.
     */
    private static final int REQUEST_CODE_REJECT = 1;
    private static final int REQUEST_CODE_DETAIL = 2;

    private ApplyInfoActivityViewModel mViewModel;

    /**
     * Started without a request code, so this page returns nothing to its caller.
     */
    public static void start(Activity activity, String bizContextId, String applyId, String applyTemplateId) {
        Intent intent = new Intent(activity, ApplyInfoListActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra("apply_id", applyId);
        intent.putExtra("apply_template_id", applyTemplateId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_info_list);
        new ActToolBar(this).setTitle(R.string.act_apply_info_title).setNavigationOnClickListener(v -> finish());
        String applyTemplateId = getIntent().getStringExtra("apply_template_id");
        mViewModel = getViewModel(ApplyInfoActivityViewModel.class);
        // Set before the template load and before the pages are created, so both can read it.
        mViewModel.applyId = getIntent().getStringExtra("apply_id");
        mViewModel.applyTemplateResponseLD.observe(this, this::showError);
        mViewModel.loadApplyTemplate(mBizContextId, applyTemplateId);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_apply_info);
        // The tab and status values are read once, now. A later change to those LiveData fields
        // does not reach this adapter.
        viewPager.setAdapter(new ApplyInfoPagerAdapter(getSupportFragmentManager(), applyTemplateId,
                mViewModel.mTabsLiveData.getValue(), mViewModel.mStatusLiveData.getValue()));
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_apply_info);
        // The tabs take their titles and count from the pager's adapter.
        tabs.setupWithViewPager(viewPager);
    }

    private void showError(BasicViewModel.Response response) {
        if (response != null && !response.isSuccess()) {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /** A reject or an approval made on another page reaches the lists through the page's view model. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_REJECT) {
            // An empty Response here is only a signal that a reject happened. No server response
            // is carried.
            mViewModel.rejectResponseLD.setValue(new BasicViewModel.Response());
        } else if (requestCode == REQUEST_CODE_DETAIL && data != null) {
            mViewModel.detailApproveLD.setValue((ApplyInfo) data.getSerializableExtra("apply_info"));
        }
    }
}
