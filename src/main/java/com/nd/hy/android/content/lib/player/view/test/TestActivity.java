/*
 * Test screen that hosts TestFragment and offers a launcher callable from any context.
 */
package com.nd.hy.android.content.lib.player.view.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.content.lib.player.base.BaseSingleFragmentActivity;

public class TestActivity extends BaseSingleFragmentActivity<TestFragment>{

    @Override
    protected TestFragment onCreateFragment() {
        return TestFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
