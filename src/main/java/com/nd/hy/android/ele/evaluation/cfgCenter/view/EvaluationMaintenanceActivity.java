/*
 * Full-screen notice shown when evaluation is unavailable. It shows a header title, a close button
 * that finishes the activity, and an empty-state view with a maintenance picture and message.
 * start passes the title as an intent extra. afterCreate reads that extra, finds the views, and
 * then fills in the header, listener and state view.
 */
package com.nd.hy.android.ele.evaluation.cfgCenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.ele.evaluation.utils.ContextUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

//评价不可用-提示Activity
public class EvaluationMaintenanceActivity extends BaseEleCompatActivity {

    private static final String KEY_TITLE = "title";
    private String mTitle;
    private TextView mTvCenter;
    private ImageView mIvCancel;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, EvaluationMaintenanceActivity.class);
        //重要
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title may be null or empty; initHeader then uses the default tips string.
        intent.putExtra(KEY_TITLE, title);

        //如果不是从Activity里传过来的，就设置一下Intent的Flag
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The layout must contain tv_center, iv_cancel and rl_viable, because the later steps look
        // them up by these ids.
        setContentView(R.layout.ele_evaluation_activity_semester_viable);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // fetchIntent and findViews must run before initHeader and bindListener, which use mTitle
        // and the found views.
        fetchIntent();
        findViews();
        initHeader();
        bindListener();
        initStateView();
    }

    private void fetchIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(KEY_TITLE);
        }
    }

    private void findViews() {
        mTvCenter = (TextView) findViewById(R.id.tv_center);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    private void initHeader() {
        String title = mTitle;
        // Covers both a missing extra (null) and an empty title.
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        }
        mTvCenter.setText(title);
    }

    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initStateView() {
        // The state view's empty mode is used to show the maintenance message, centered, with an
        // empty secondary text.
        StateViewManager.with(findViewById(R.id.rl_viable))
                .empty(getResources().getDrawable(R.drawable.ele_evaluation_ic_qa_no_data),
                        getString(R.string.ele_evaluation_maintenance), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build()
                .showEmpty();
    }

    private String getDefaultTitle() {
        return getString(R.string.ele_evaluation_tips);
    }
}
