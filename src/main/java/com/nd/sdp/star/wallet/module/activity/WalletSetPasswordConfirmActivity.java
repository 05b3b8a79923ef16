/*
 * When the button is tapped, checks that the first field holds exactly six digits and that the
 * confirmation field matches, then sends the password's MD5 to PaymentApi. The button is disabled
 * while the request runs and is re-enabled only on failure. Success shows a toast and closes the
 * screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * 设置支付密码（绑定手机号之后，page_type_key 为 first_set_password）：六位数字输入两次，一致才提交。
 */
public class WalletSetPasswordConfirmActivity extends BaseActivity {

    private EditText passwordEdit;
    private EditText confirmEdit;
    private View confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_set_password);
        initToolbar(R.string.module_wallet_set_password);
        passwordEdit = (EditText) findView(R.id.module_wallet_set_password_et);
        confirmEdit = (EditText) findView(R.id.module_wallet_set_password_confirm_et);
        confirmButton = findView(R.id.module_wallet_set_password_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String password = passwordEdit.getText().toString();
        // matches requires the whole text to fit the pattern, so "12345" and "1234567" both fail
        // and "123456" passes.
        if (!password.matches("\\d{6}")) {
            ToastUtil.show(R.string.module_wallet_password_six_digits);
            return;
        }
        // Only the first field is checked for format; the confirmation only has to be equal text.
        if (!password.equals(confirmEdit.getText().toString())) {
            ToastUtil.show(R.string.module_wallet_password_not_same);
            return;
        }
        // Disabling the button keeps a second tap from sending another request while this one is
        // pending.
        confirmButton.setEnabled(false);
        // The digits are passed to PaymentApi only as their MD5 hash.
        PaymentApi.setPayPassword(MD5.getMD5(password), new WalletPaymentHttpCallback<Void>() {
            @Override
            public void onHttpSuccess(Void result) {
                ToastUtil.show(R.string.module_wallet_password_set);
                finish();
            }

            @Override
            public void onHttpFail(Exception e) {
                confirmButton.setEnabled(true);
                WalletUtils.showExceptionMessage(e);
            }
        });
    }
}
