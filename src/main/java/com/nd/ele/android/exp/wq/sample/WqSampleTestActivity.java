package com.nd.ele.android.exp.wq.sample;

import android.os.Bundle;

import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;

/**
 * The wrong question book's test page (sample_wq_test): hosts one WqSampleTestFragment.
 */
public class WqSampleTestActivity extends BaseWqSingleFragmentActivity<WqSampleTestFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected WqSampleTestFragment onCreateFragment() {
        return new WqSampleTestFragment();
    }
}
