// Stand-in for the enroll module's page VerificationResultActivity (absent from the sources): the result of a voucher's verification (extras result, unit_id).
package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.VerificationResultFragment;

/**
 * Hosts the result fragment made from the intent's serializable result extra, added only when no
 * saved state is being restored.
 */
public class VerificationResultActivity extends BaseEnrollActivity {

    public static void launch(Context context, VerificationResultFragment.VerificationResult result, String unitId) {
        Intent intent = new Intent(context, VerificationResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("unit_id", unitId);
        context.startActivity(intent);
    }

    private Fragment createFragment() {
        return VerificationResultFragment.newInstance((VerificationResultFragment.VerificationResult) getIntent().getSerializableExtra("result"));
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
