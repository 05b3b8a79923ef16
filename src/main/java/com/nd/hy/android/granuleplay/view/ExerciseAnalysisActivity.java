/*
 * Hosts a single ExerciseAnalysisFragment and offers a launcher that passes the question id and
 * title as the qId and qTitle extras, the keys the fragment's @Restore fields name.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.granuleplay.base.BaseSingleFragmentActivity;

public class ExerciseAnalysisActivity extends BaseSingleFragmentActivity<ExerciseAnalysisFragment> {

    @Override
    protected ExerciseAnalysisFragment onCreateFragment() {

        return ExerciseAnalysisFragment.newInstance();
    }


    public static void startActivity(Context context, String qId, String qTitle) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, ExerciseAnalysisActivity.class);
            intent.putExtra("qId", qId);
            intent.putExtra("qTitle", qTitle);
            context.startActivity(intent);
        }
    }

}
