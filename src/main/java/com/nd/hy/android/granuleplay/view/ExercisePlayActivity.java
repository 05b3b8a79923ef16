/*
 * Activity that opens the exercise page, passing the question id and title as intent extras under
 * "qId" and "qTitle", the keys the fragments here read through @Restore; a null context starts
 * nothing.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.granuleplay.base.BaseSingleFragmentActivity;

public class ExercisePlayActivity extends BaseSingleFragmentActivity<ExerciseMasterFragment> {

    @Override
    protected ExerciseMasterFragment onCreateFragment() {
        return ExerciseMasterFragment.newInstance();
    }

    /**
     * 跳转到测验页
     */
    public static void startActivity(Context context, String qId, String qTitle) {
        if (context != null) {
            Intent intent = new Intent(context, ExercisePlayActivity.class);
            intent.putExtra("qId", qId);
            intent.putExtra("qTitle", qTitle);
            context.startActivity(intent);
        }
    }
}
