// Stand-in for the wallet module's custom top-up amount dialog: the user types the amount of cash to pay; the
// charge page is told the amount (setChargeNumber) and shows the fee (showFee). Text that is no number is 0.
package com.nd.sdp.star.wallet.module.widget;

import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;

public class ChargeAmountDialog {

    private final WalletChargeActivity activity;

    public ChargeAmountDialog(WalletChargeActivity activity) {
        this.activity = activity;
    }

    public void show() {
        new MaterialDialog.Builder(activity)
                .title(R.string.module_wallet_charge_custom_amount)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input(activity.getString(R.string.module_wallet_charge_amount_hint), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        double fee;
                        try {
                            fee = Double.parseDouble(input.toString());
                        } catch (NumberFormatException e) {
                            fee = 0d;
                        }
                        activity.setChargeNumber(input.toString());
                        activity.showFee(fee);
                    }
                })
                .negativeText(R.string.module_wallet_cancel)
                .show();
    }
}
