/*
 * Hosts a single ExerciseMasterReplyFragment and offers a launcher passing the question id and
 * title as the qId and qTitle extras.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.granuleplay.base.BaseSingleFragmentActivity;

/**
 * 题目回显Activity
 */
public class ExerciseMasterReplyActivity extends BaseSingleFragmentActivity<ExerciseMasterReplyFragment> {

    @Override
    protected ExerciseMasterReplyFragment onCreateFragment() {
        return ExerciseMasterReplyFragment.newInstance();
    }


    public static void startActivity(Context context, String qId, String qTitle) {
        // Does nothing for a null context; otherwise starts a new activity carrying both extras,
        // even when they are null.
        if (context != null) {
            Intent intent = new Intent(context, ExerciseMasterReplyActivity.class);
            intent.putExtra("qId", qId);
            intent.putExtra("qTitle", qTitle);
            context.startActivity(intent);
        }
    }

}
