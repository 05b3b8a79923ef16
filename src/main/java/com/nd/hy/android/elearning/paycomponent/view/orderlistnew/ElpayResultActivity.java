/*
 * Starts the payment result screen for one order id. The id is put in the extras, and getFragment
 * passes those extras on as the ElpayResultFragment arguments.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The payment result page (ElpayResultFragment): whether the order was paid, how, and its goods.
 */
public class ElpayResultActivity extends AbsSingleFragmentActivity<ElpayResultFragment> {

    /**
     * Extra key for the order id; readers of the fragment arguments must use this same string.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ElpayResultActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        // Without an activity context, Android needs a new-task intent.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ElpayResultFragment getFragment() {
        ElpayResultFragment fragment = new ElpayResultFragment();
        // Extras become the arguments unchanged, so the id stays under KEY_ORDER_ID.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
