/*
 * Single-fragment activity for a smart exercise report. startActivity stores the SmartResultParam
 * under EXTRA_REPORT_PARAM, and the hosted fragment comes from onCreateFragment.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.exercise.model.SmartResultParam;
import com.nd.ele.exercise.view.base.BaseExerciseSingleFragmentActivity;

/**
 * The report of a smart exercise session (page smart_result): hosts ExerciseReportFragment, which
 * reads the session from the extra "request_report_param".
 */
public class ExerciseReportActivity extends BaseExerciseSingleFragmentActivity<ExerciseReportFragment> {

    /**
     * The fragment reads the session from this key, so the two names must stay identical.
     */
    public static final String EXTRA_REPORT_PARAM = "request_report_param";

    public static void startActivity(Context context, SmartResultParam param) {
        Intent intent = new Intent(context, ExerciseReportActivity.class);
        intent.putExtra(EXTRA_REPORT_PARAM, param);
        // A non-Activity context needs the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ExerciseReportFragment onCreateFragment() {
        return ExerciseReportFragment.newInstance();
    }
}
