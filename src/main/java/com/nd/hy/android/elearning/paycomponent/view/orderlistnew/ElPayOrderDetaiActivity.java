/*
 * Starts the order detail screen for one order id. The id travels in the intent extras, and
 * getFragment hands that whole bundle to a new ElPayOrderDetailFragment as its arguments.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The order detail page (ElPayOrderDetailFragment): an order's goods, amounts and status, paying or
 * cancelling it.
 */
public class ElPayOrderDetaiActivity extends AbsSingleFragmentActivity<ElPayOrderDetailFragment> {

    /**
     * Extra key for the order id; whatever reads the fragment arguments must use this same string.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ElPayOrderDetaiActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        // A non-activity context, such as the application, can only start an activity that asks
        // for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ElPayOrderDetailFragment getFragment() {
        ElPayOrderDetailFragment fragment = new ElPayOrderDetailFragment();
        // The extras bundle becomes the arguments as it is, so the id arrives under KEY_ORDER_ID.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
