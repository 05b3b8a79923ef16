// Stand-in for the enroll module's page EnrollTestActivity (absent from the sources): the module's test page: the enroll button of a learning unit (extra unit_id).
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollBtnFragment;

public class EnrollTestActivity extends BaseEnrollActivity {

    private Fragment createFragment() {
        EnrollBtnFragment fragment = new EnrollBtnFragment();
        fragment.setUnitId(getIntent().getStringExtra("unit_id"));
        fragment.setTargetHashCode(hashCode());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.e_enroll_container, createFragment()).commit();
        }
    }
}
