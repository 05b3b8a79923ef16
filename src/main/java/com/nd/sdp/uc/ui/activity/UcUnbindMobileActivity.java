/*
 * Shows the number passed in the intent and an unbind button. The button hands that number to
 * changeUser, which calls applyChange with it off the main thread and closes the page with
 * RESULT_OK when the call succeeds.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.CurrentUser;

/**
 * Unbinds the mobile number (extra "mobile") from the current user before a new one is bound.
 */
public class UcUnbindMobileActivity extends UcUserChangeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_mobile_phone);
        // The number is read once and captured by the click handler; if the extra is missing it is
        // null, so the text view shows nothing and null is what reaches unbindMobile.
        final String mobile = getIntent().getStringExtra("mobile");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvMobile = new TextView(this);
        tvMobile.setText(mobile);
        root.addView(tvMobile);
        Button btnUnbind = new Button(this);
        btnUnbind.setText(R.string.uc_component_unbind);
        root.addView(btnUnbind);
        setContentView(root);
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser(mobile);
            }
        });
    }

    @Override
    protected void applyChange(CurrentUser user, String mobile) throws Exception {
        // An exception thrown here is caught in changeUser and turned into the failure toast, so
        // the page stays open.
        user.unbindMobile(mobile);
    }
}
