// Stand-in for the enroll module's page EnrollmentsActivity (absent from the sources): the user's enrollments in a learning unit (extra unit_id).
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollmentsFragment;

public class EnrollmentsActivity extends BaseEnrollActivity {

    private Fragment createFragment() {
        return new EnrollmentsFragment();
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
