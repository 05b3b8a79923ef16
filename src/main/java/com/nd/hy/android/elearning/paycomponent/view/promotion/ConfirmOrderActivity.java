/*
 * Starts the confirm order screen for one order id. The id goes into the extras, and those extras
 * become the ConfirmOrderFragment arguments.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The confirm order page: the order's goods and amounts (ConfirmOrderFragment), then its payment.
 */
public class ConfirmOrderActivity extends AbsSingleFragmentActivity<ConfirmOrderFragment> {

    /**
     * Extra key for the order id; the fragment's arguments carry it under this same string.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        // A non-activity caller such as the application context must request a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ConfirmOrderFragment getFragment() {
        ConfirmOrderFragment fragment = ConfirmOrderFragment.newInstance();
        // setArguments replaces any bundle that newInstance set, so the fragment sees only the
        // intent extras.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
