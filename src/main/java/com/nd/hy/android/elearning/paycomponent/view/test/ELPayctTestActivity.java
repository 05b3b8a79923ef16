package com.nd.hy.android.elearning.paycomponent.view.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

/**
 * The pay module's test screen of the views handed to a synchronous caller (ELPayctTestFragment): a unit id typed
 * in, then price, buy, add to cart, discount, promotion and buy-for-resource views placed.
 */
public class ELPayctTestActivity extends AbsSingleFragmentActivity<ELPayctTestFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ELPayctTestActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ELPayctTestFragment getFragment() {
        return new ELPayctTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
