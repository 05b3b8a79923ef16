/*
 * Starts the sales promotion screen for one sales id. The id is carried as an intent extra, then
 * read back to build the PromotionActFragment.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The sales promotion page (PromotionActFragment): the promotion's picture and its skus.
 */
public class PromotionActActivity extends AbsSingleFragmentActivity<PromotionActFragment> {

    /**
     * Extra key for the sales id, written by startActivity and read by getFragment.
     */
    public static final String KEY_SALES_ID = "key_sales_id";

    public static void startActivity(Context context, String salesId) {
        Intent intent = new Intent(context, PromotionActActivity.class);
        intent.putExtra(KEY_SALES_ID, salesId);
        // A non-activity context can only start an activity that asks for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected PromotionActFragment getFragment() {
        // The id is passed to newInstance rather than forwarding the extras, so a missing extra
        // reaches the fragment as null.
        return PromotionActFragment.newInstance(getIntent().getStringExtra(KEY_SALES_ID));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
