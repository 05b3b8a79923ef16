/*
 * Shows the score and pass state of one offline exam. launch packs an OfflineResultConfig into the
 * intent. afterCreate sets up the header and close button, then writes the score and a pass or
 * fail badge from that config. initView must run before setScore, because setScore writes to the
 * text views that initView finds.
 */
package com.nd.ele.android.exp.period.vp.offline.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 离线成绩页面
 */
public class OfflineResultActivity extends PeriodBaseCompatActivity {

    private static final String RESULT_CONFIG = "result_config";

    private ExpComSimpleHeader mShHeader;
    private TextView mTvScore;
    private TextView mTvPassStatus;

    @Restore(RESULT_CONFIG)
    private OfflineResultConfig mResultConfig;

    public static void launch(Context context, OfflineResultConfig config) {
        // A null config only logs an error and starts nothing, so the page is never opened without
        // a config to read.
        if (config == null) {
            ExpLog.e("OfflineResultActivity", "OfflineResultConfig == null");
        } else {
            Intent intent = new Intent(context, OfflineResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESULT_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    //------------------------------------lifecycle------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_offline_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // This order matters: setScore writes to mTvScore and mTvPassStatus, which are only
        // assigned in initView.
        initView();
        setScore();
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mTvScore = (TextView) findView(R.id.tv_score);
        mTvPassStatus = (TextView) findView(R.id.tv_pass_status);
        mShHeader.setCenterText(mResultConfig.getExamName());
        // The left header button uses the close icon and simply finishes the activity, returning
        // to whatever page launched it.
        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置试卷分数，保留1位小数
     */
    private void setScore() {
        // The score is formatted by NumberUtil with one decimal place; the exact rounding rule
        // belongs to NumberUtil.
        mTvScore.setText(NumberUtil.decimalFormatScore(mResultConfig.getScore(), 1));
        boolean pass = mResultConfig.isPassed();
        // The status view is made visible here, so the layout can keep it hidden until a result
        // has been bound.
        mTvPassStatus.setVisibility(View.VISIBLE);
        // The one pass flag picks both the label and its background, so the text and the colour
        // always agree.
        mTvPassStatus.setText(pass ? R.string.ele_exp_ped_passed : R.string.ele_exp_ped_exam_fail);
        mTvPassStatus.setBackgroundResource(pass ? R.drawable.ele_exp_ped_offline_passed : R.drawable.ele_exp_ped_offline_failed);
    }
}
