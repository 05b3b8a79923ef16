/*
 * Shows the result of a friend-pay request and lets the user act on it. onCreate wires the views
 * and buttons, then reads the order id, destination user id, source component id, request message
 * and result code. It takes them from the saved state bundle if there is one, else from the launch
 * intent extras. It then shows the success or failure layout by comparing the code with
 * "PAYMENT/PAY_FRIEND_SUCCESS". On success the left button opens a chat with the destination user.
 * On failure it resends: it fetches a dynamic key, signs the request with an MD5 digest, and
 * switches the page to success if the send succeeds.
 */
package com.nd.sdp.android.ndpayment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.api.PaymentApi;
import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.entity.PaymentFriendPayMsg;
import com.nd.sdp.android.ndpayment.entity.PaymentSendFriendPayResult;
import com.nd.sdp.android.ndpayment.util.ErrorHandler;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * 好友代付结果展示页面
 */
public class PaymentFriendPayResultActivity extends BaseActivity {
    private ImageView resultIcon;
    private TextView resultText;
    private Button leftButton;
    private Button rightButton;

    /**
     * Drives both the displayed result and what the left button does; a successful resend
     * overwrites it with the success code, so later clicks open the chat instead of resending.
     */
    private String payCode;

    private String orderId;
    /**
     * Stored in bundles as a string, so onSaveInstanceState formats it with Long.toString and
     * restoreState parses it back.
     */
    private long destUid;
    private String sourceComponentId;
    private String requestMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_friend_pay_common_result);
        setTitleText(R.string.payment_friend_pay_result);

        initViews();
        bindClickListeners();

        // The saved bundle wins over the intent, so a recreated page keeps a payCode that a resend
        // changed to success rather than reverting to the launch code.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            restoreState(getIntent().getExtras());
        }

        if ("PAYMENT/PAY_FRIEND_SUCCESS".equals(payCode)) {
            showSuccessResult();
        } else {
            showFailResult();
        }

        setTitle(null);
    }

    /**
     * Reads the same keys from either a saved bundle or the intent extras. A null bundle leaves
     * every field unchanged, and a null payCode falls to the failure branch because equals on null
     * is false. A missing "code" defaults to the failed code.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("order_id", "");
            sourceComponentId = savedInstanceState.getString("source_component_id", "");
            requestMsg = savedInstanceState.getString("request_msg", "");
            destUid = Long.parseLong(savedInstanceState.getString("dest_uid", ""));
            payCode = savedInstanceState.getString("code", "PAYMENT/PAY_FRIEND_FAILED");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match those read in restoreState, or a recreated page loses its state.
        outState.putString("order_id", orderId);
        outState.putString("source_component_id", sourceComponentId);
        outState.putString("request_msg", requestMsg);
        outState.putString("dest_uid", Long.toString(destUid));
        outState.putString("code", payCode);
    }

    private void initViews() {
        resultIcon = (ImageView) findView(R.id.payment_iv_frient_pay_result);
        resultText = (TextView) findView(R.id.payment_tv_frient_pay_result);
        leftButton = (Button) findView(R.id.payment_btn_friend_pay_result_left);
        rightButton = (Button) findView(R.id.payment_btn_friend_pay_result_right);
    }

    private void showSuccessResult() {
        resultIcon.setBackgroundResource(R.drawable.general_not_icon_praise);
        resultText.setText(R.string.payment_friend_pay_result_success);
        leftButton.setText(R.string.payment_friend_pay_goto_chat_page);
    }

    private void showFailResult() {
        resultIcon.setBackgroundResource(R.drawable.general_not_icon_404);
        resultText.setText(R.string.payment_friend_pay_result_failed);
        leftButton.setText(R.string.payment_friend_pay_resend);
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        initTitleBar();
    }

    /**
     * One listener serves both buttons and dispatches by view id; clicks from any other id do
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.payment_btn_friend_pay_result_left) {
                onLeftButtonClick();
            } else {
                if (view.getId() == R.id.payment_btn_friend_pay_result_right) {
                    finish();
                }
            }
        }
    };

    private void onLeftButtonClick() {
        if ("PAYMENT/PAY_FRIEND_SUCCESS".equals(payCode)) {
            String goChatPageUrl = "cmp://com.nd.social.im/chat?id=" + destUid;
            AppFactory.instance().getIApfPage().goPage(this, goChatPageUrl);
            finish();
        } else {
            // Two chained asynchronous requests: the send happens only inside the key callback. A
            // failure at either step is passed to ErrorHandler and leaves the page in its failure
            // state.
            PaymentApi.requestDynamicKey(new WalletPaymentHttpCallback<GetDynamicKeyResultInfo>() {
                @Override
                public void onHttpFail(Exception e) {
                    e.printStackTrace();
                    ErrorHandler.handle(PaymentFriendPayResultActivity.this, e);
                }

                @Override
                public void onHttpSuccess(GetDynamicKeyResultInfo result) {
                    String dynKey = result.getKey();

                    StringBuilder sb = new StringBuilder();
                    // The signature input is five values joined with no separators: current user
                    // id, destUid, orderId, sourceComponentId, dynamic key. For example, user 7,
                    // dest 12, order "A1", component "c" and key "k" give "712A1ck", and its MD5
                    // goes into the message.
                    sb.append(UCManager.getInstance().getCurrentUserId()).append(destUid).append(orderId)
                            .append(sourceComponentId).append(dynKey);

                    PaymentFriendPayMsg paymentFriendPayMsg = new PaymentFriendPayMsg(Long.toString(destUid), orderId,
                            sourceComponentId, requestMsg, MD5.getMD5(sb.toString()));

                    PaymentApi.sendFriendPay(paymentFriendPayMsg, new WalletPaymentHttpCallback<PaymentSendFriendPayResult>() {
                        @Override
                        public void onHttpFail(Exception e) {
                            e.printStackTrace();
                            ErrorHandler.handle(PaymentFriendPayResultActivity.this, e);
                        }

                        @Override
                        public void onHttpSuccess(PaymentSendFriendPayResult result) {
                            // payCode is set before the view switch, so the left button, now
                            // relabelled to go to chat, takes the success branch on its next
                            // click.
                            payCode = "PAYMENT/PAY_FRIEND_SUCCESS";
                            showSuccessResult();
                        }
                    });
                }
            });
        }
    }

}
