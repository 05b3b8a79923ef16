/*
 * Shows the lottery rules screen with a toolbar titled with the rule text. The up arrow appears
 * only when isRootPage, from the base class, is false. Pressing up closes this activity.
 */
package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;

public class LotteryRuleActivity extends LotteryBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lot_rule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isRootPage);
        getSupportActionBar().setTitle(R.string.lot_my_lottery_rule);
    }



    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whatever screen opened the rules, instead of relying on a declared
        // parent activity.
        finish();
        return true;
    }

}
