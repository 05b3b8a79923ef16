// Stand-in for the activity component's pages (package com.nd.sdf.activityui.activity not in the first commit), written from their callers (ActiveComponent, DaggerActCmp, UiUtil, ActMyActivityFragment) in part social3.
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.view.ActivityDetailView;

/**
 * 活动详情（页面 actDetail）：按 "ACTIVITY_ID" 显示 {@link ActivityDetailView}；报名表页返回后重新载入
 */
public class ActDetailActivity extends ActMainBaseActivity {

    public static final String EXTRA_ACTIVITY_ID = "ACTIVITY_ID";
    static final int REQUEST_APPLY_FORM = 998;

    private ActivityDetailView mDetailView;
    private String mActivityId;
    private boolean mForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_activity);
        mDetailView = (ActivityDetailView) findViewById(R.id.act_detail_view);
        mActivityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
        ActiveComponent.compareMaxActivityId(mActivityId);
        mDetailView.setActivityId(mActivityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APPLY_FORM && resultCode == RESULT_OK) {
            mDetailView.setActivityId(mActivityId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        mForeground = false;
        super.onPause();
    }

    /**
     * 页面在前台（附件下载完成时据此决定是否打开）
     */
    public boolean isForeground() {
        return mForeground;
    }

    @Override
    protected void onDestroy() {
        mDetailView.destroy();
        super.onDestroy();
    }
}
