// Stand-in for the payment module's friend-pay dialog: asks the user whether to send the order to
// the chosen friend; on yes the friend-pay detail page opens for that friend and order.
package com.nd.sdp.android.ndpayment.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayDetailActivity;

public class FriendPayDialog {

    private final Context context;
    private final long friendUid;
    private final String orderId;
    private final String sourceComponentId;

    public FriendPayDialog(Context context, long friendUid, String orderId, String sourceComponentId) {
        this.context = context;
        this.friendUid = friendUid;
        this.orderId = orderId;
        this.sourceComponentId = sourceComponentId;
    }

    public void show() {
        display();
    }

    public void display() {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.payment_friend_pay_ask, String.valueOf(friendUid)))
                .positiveText(R.string.payment_confirm_send_to_this_friend)
                .negativeText(R.string.payment_cancel_friend_pay)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, PaymentFriendPayDetailActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("src_cmp_id", sourceComponentId);
                        intent.putExtra("PAYMENT_RECEIVE_FRIEND_PAY_UID", String.valueOf(friendUid));
                        context.startActivity(intent);
                    }
                })
                .build().show();
    }
}
