// Stand-in for the enroll module's page EnrollActivity (absent from the sources): the enroll form of a learning unit (extras unit_id, is_just_show, type, key_user_enroll), to fill in and send or to show.
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollFormsFragment;

public class EnrollActivity extends BaseEnrollActivity {

    private Fragment createFragment() {
        return new EnrollFormsFragment();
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
