/*
 * Abstract base for translucent period screens that replaces PeriodBaseCompatActivity's
 * onBaseCreate with an empty body, without calling super.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity 基类
 */
public abstract class PeriodBaseTranslucentActivity extends PeriodBaseCompatActivity {

    public PeriodBaseTranslucentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

    }


}
