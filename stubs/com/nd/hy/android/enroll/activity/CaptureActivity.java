// Stand-in for the enroll module's voucher scanner (absent from the sources; a camera scanner is not rebuilt): the
// page says that scanning is not available here and closes.
package com.nd.hy.android.enroll.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

public class CaptureActivity extends Activity {

    public static void launch(Context context, String unitId) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("unit_id", unitId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.e_enroll_scan_unavailable, Toast.LENGTH_SHORT).show();
        finish();
    }
}
