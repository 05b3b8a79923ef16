/*
 * Sample entry screen that reads ids typed into its text fields and opens either the two-tab
 * barrier list container or a barrier map page. Each button reads its fields at click time, so the
 * latest text is always used.
 */
package com.nd.ele.android.barrier.main.vp.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpActivity;
import com.nd.ele.android.barrier.main.vp.common.helper.CmpHelper;
import com.nd.ele.android.mvp.presenter.EleMvpPresenter;

/**
 * 闯关入口
 */
public class BarrierSampleTestActivity extends BaseBarrierMvpActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_activity_sample_test;
    }

    @Override
    protected EleMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Button btnBarrierList = findView(R.id.btn_barrier_list);
        btnBarrierList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etTrainId = findView(R.id.et_train_id);
                String trainId = etTrainId.getText().toString().trim();
                EditText etBusinessCourseId = findView(R.id.et_business_course_id);
                String businessCourseId = etBusinessCourseId.getText().toString().trim();
                EditText etUserStudyProgress = findView(R.id.et_user_study_progress);
                String userStudyProgressStr = etUserStudyProgress.getText().toString().trim();
                // Stays 0 when the trimmed text is not an integer; for example, an empty field
                // gives "" and the parse throws, so the list still opens with progress 0.
                int userStudyProgress = 0;
                try {
                    userStudyProgress = Integer.valueOf(userStudyProgressStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Empty ids are passed through unchanged, so the container receives them as empty
                // strings.
                BarrierSampleListContainerActivity.launch(BarrierSampleTestActivity.this, businessCourseId, userStudyProgress, trainId);
            }
        });

        Button btnBarrierMap = findView(R.id.btn_barrier_map);
        btnBarrierMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = findView(R.id.et_barrier_map_id);
                String barrierMapId = editText.getText().toString().trim();
                // The trimmed id is appended as-is as the `barrier_map_id` query value, so "42"
                // gives `...barrier_map?barrier_map_id=42`, and the resulting cmp URL is handed to
                // `CmpHelper.goPage`.
                String url = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id=" + barrierMapId;
                CmpHelper.goPage(BarrierSampleTestActivity.this, url);
            }
        });
    }
}
