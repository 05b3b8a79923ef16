// Stand-in for the payment module's test page (page "testCmp"): a plain page that says what it is.
package com.nd.sdp.android.ndpayment.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class PaymentTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.module_ndpayment_test_page);
        setContentView(text);
    }
}
