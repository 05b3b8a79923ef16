// Stand-in for the enroll module's page EnrollmentsVoucherActivity (absent from the sources): a user's enroll voucher in a learning unit, to verify (extras unit_id, user_id).
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollmentsVoucherFragment;

/**
 * Hosts the voucher fragment made from the extras unit_id and user_id (0 when missing), added only
 * when no saved state is being restored.
 */
public class EnrollmentsVoucherActivity extends BaseEnrollActivity {

    public static void launch(Context context, String unitId, long userId) {
        Intent intent = new Intent(context, EnrollmentsVoucherActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    private Fragment createFragment() {
        return EnrollmentsVoucherFragment.newInstance(getIntent().getStringExtra("unit_id"), getIntent().getLongExtra("user_id", 0));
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
