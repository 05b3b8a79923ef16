// Stand-in for the enroll module's voucher route page (absent from the sources): opens the voucher page of the user
// and unit it is given and closes.
package com.nd.hy.android.enroll.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EnrollVoucherRouteActivity extends Activity {

    public static void launch(Context context, String unitId, long userId) {
        Intent intent = new Intent(context, EnrollVoucherRouteActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnrollmentsVoucherActivity.launch(this, getIntent().getStringExtra("unit_id"), getIntent().getLongExtra("user_id", 0));
        finish();
    }
}
