/*
 * One text field serves both actions: confirm validates the trimmed text as an address and passes
 * it to changeUser, while unbind passes null. applyChange maps that value back to a bind or an
 * unbind call, so null is the only signal for unbinding, and a validated address never arrives as
 * null.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.smartcan.accountclient.CurrentUser;

/**
 * Binds an e-mail address to the current user, or unbinds the bound one. Extras: "isbind_email"
 * (the user's bind state) and "email" (the current address).
 */
public class UcUpdateEmailActivity extends UcUserChangeActivity {

    private EditText mEdtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_input_email);
        // Read as an Object so that any type works: String.valueOf gives "1" or "true" for a
        // String, for a Boolean true or for an int 1, and each of these counts as bound. A missing
        // extra gives "null", which counts as not bound.
        Object bind = getIntent().getExtras() == null ? null : getIntent().getExtras().get("isbind_email");
        boolean isBound = "1".equals(String.valueOf(bind)) || "true".equalsIgnoreCase(String.valueOf(bind));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEdtEmail = new EditText(this);
        mEdtEmail.setHint(R.string.uc_component_input_email);
        mEdtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Pre-fills the current address; a missing extra leaves the field empty.
        mEdtEmail.setText(getIntent().getStringExtra("email"));
        root.addView(mEdtEmail);
        Button btnBind = new Button(this);
        btnBind.setText(R.string.uc_component_sure);
        root.addView(btnBind);
        Button btnUnbind = new Button(this);
        btnUnbind.setText(R.string.uc_component_unbind);
        // The unbind button is only shown when the extras say an address is bound.
        btnUnbind.setVisibility(isBound ? View.VISIBLE : View.GONE);
        root.addView(btnUnbind);
        setContentView(root);

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEdtEmail.getText().toString().trim();
                // The pattern must match the whole trimmed text, so an empty field is refused with
                // a toast before any call is made.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    GlobalToast.showToast(UcUpdateEmailActivity.this, R.string.uc_component_email_invalid, Toast.LENGTH_SHORT);
                    return;
                }
                changeUser(email);
            }
        });
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUser(null);
            }
        });
    }

    /**
     * Binds the address, or unbinds when it is null.
     */
    @Override
    protected void applyChange(CurrentUser user, String email) throws Exception {
        if (email == null) {
            user.unbindEmail();
        } else {
            user.bindEmail(email);
        }
    }
}
