/*
 * Starts the my-orders screen and hosts a fresh ElPayOrderFragment, which takes no arguments or
 * extras.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The my orders page (ElPayOrderFragment): the user's orders by status, each opening its detail.
 */
public class ElPayOrderActivity extends AbsSingleFragmentActivity<ElPayOrderFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ElPayOrderActivity.class);
        // Android will not start an activity from a non-activity context, such as the application,
        // unless the intent asks for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ElPayOrderFragment getFragment() {
        return ElPayOrderFragment.newInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
