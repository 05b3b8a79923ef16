/*
 * Shows a payment-channel selector for one order and, once the user picks a channel, runs the pay
 * flow. startPay may first show a one-time protocol dialog, payWithTestCheck may then show a
 * notice for order ids containing "-1837", and doPay hands the order to
 * PaymentManager.payWithVoucher. The order id, channel and source component id are restored in
 * onCreate before initViews, which passes them to the selector. A receiver registered on the event
 * bus from onCreate until onDestroy closes the page when a pay-success event arrives; the cancel
 * button and back key also close it.
 */
package com.nd.sdp.android.ndpayment.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.PaymentManager;
import com.nd.sdp.android.ndpayment.util.ProtocolGate;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class PaymentPayWithChannelViewActivity extends Activity {
    private Button cancelButton;
    private String orderId;
    /**
     * Passed to the selector only as its starting parameter; the channel actually paid with is the
     * one the selector's listener reports.
     */
    private String paymentChannel;
    private String sourceCmpId;

    /**
     * Each channel pick reported by the selector starts the pay flow at once for the current
     * orderId, with no separate confirm step on this page.
     */
    private PayChannelChangeListener payChannelListener = new PayChannelChangeListener() {
        @Override
        public void onPayChannelChange(String tablePayChannel) {
            startPay(tablePayChannel, orderId);
        }
    };

    private EventReceiver eventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            handleEvent(s, (MapScriptable) o);
        }

        // Only a non-null map whose "code" entry is exactly "PAYMENT/PAY_SUCCESS" closes the page;
        // any other event under the same bus name is ignored.
        public void handleEvent(String s, MapScriptable mapScriptable) {
            if (mapScriptable != null && "PAYMENT/PAY_SUCCESS".equals(mapScriptable.get("code"))) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_pay_with_channel_view_activity);
        // Saved state wins over intent extras, so a recreated activity keeps the same order. This
        // has to run before initViews, which reads sourceCmpId and paymentChannel.
        if (null != savedInstanceState) {
            restoreState(savedInstanceState);
        } else {
            restoreState(this.getIntent().getExtras());
        }

        initViews();
        bindListeners();
        // Removed again in onDestroy, so the receiver lives exactly as long as this activity
        // instance.
        EventBus.registerReceiver(eventReceiver, "PAYMENT_EVENT_BUS_DEAL_PAY_RESULT");

        setTitle(null);
    }

    private void restoreState(Bundle args) {
        // A null bundle leaves all three fields null, and a bundle without a key gives "" for that
        // field.
        if (null != args) {
            orderId = args.getString("order_id", "");
            paymentChannel = args.getString("payment_channel", "");
            sourceCmpId = args.getString("src_cmp_id", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys restoreState reads, so all three values survive a recreate.
        outState.putString("order_id", orderId);
        outState.putString("payment_channel", paymentChannel);
        outState.putString("src_cmp_id", sourceCmpId);
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.payment_btn_cancel_pay);

        PayChannelSelector payWaySelector = PayChannelHelper.createSelector(this);

        Map mapParam = new HashMap();
        mapParam.put("source_component_id", sourceCmpId);
        mapParam.put("payment_channel", paymentChannel);
        payWaySelector.setPayChannelParam(mapParam);
        // The selector gets a price of 0 and the map with the source component and channel, and
        // friend pay is left out of the list of channels.
        payWaySelector.setPriceNdCoin(0);
        payWaySelector.setHasRadio(false);
        String[] filter = {"CHANNEL_FRIEND_PAY"};
        payWaySelector.setNotShowChannels(filter);
        payWaySelector.setPayChannelChangeListener(payChannelListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewChannel = payWaySelector.getView();
        viewChannel.setLayoutParams(lp);

        RelativeLayout rlPayChannel = (RelativeLayout) findViewById(R.id.payment_rl_pay_channel_view);
        rlPayChannel.addView(viewChannel);

        // The announcement is posted 300 ms later rather than spoken during onCreate. cancelButton
        // is assigned at the top of initViews, so it is set when this runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                cancelButton.announceForAccessibility(getString(R.string.module_ndpayment_please_select_pay_way));
            }
        }, 300);

    }

    private void startPay(final String payWay, final String paymentOrderId) {
        if (!ProtocolGate.isProtocolRequired()) {
            payWithTestCheck(payWay, paymentOrderId);
        } else {
            // The flag is stored per account because the key ends with the current user id; for
            // user 1001 the key is "payment_sp_protocol_pay_first_time_1001". A missing key reads
            // as true, so a new user sees the dialog.
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
            boolean bIsProtocolPayFirstTime = pre.getBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), true);
            if (bIsProtocolPayFirstTime) {
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .content(getResources().getString(R.string.payment_protocol_dialog_content))
                        .positiveText(R.string.payment_confirm_send_to_this_friend)
                        .negativeText(R.string.payment_cancel_friend_pay)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                payWithTestCheck(payWay, paymentOrderId);
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        })
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .build();
                dialog.show();
                // The flag is cleared as soon as the dialog is shown, not when the user confirms.
                // A user who cancels it therefore won't see it again, and later picks go straight
                // to payWithTestCheck. apply() writes in the background.
                SharedPreferences.Editor prefEditor = pre.edit();
                prefEditor.putBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), false);
                prefEditor.apply();
            } else {
                payWithTestCheck(payWay, paymentOrderId);
            }
        }

    }

    private void payWithTestCheck(final String payWay, final String paymentOrderId) {
        // Order ids containing "-1837" get a test-order notice before paying
        if (!TextUtils.isEmpty(paymentOrderId) && paymentOrderId.contains("-1837")) {
            String testMsg = getResources().getString(R.string.nd_pay_test_dialog_content, "-1837");
            // The dialog can't be cancelled or closed by an outside touch. Because the pay call
            // sits in the dismiss listener, doPay runs whenever the dialog closes, which its
            // positive button triggers.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(R.string.nd_dialog_tip)
                    .content(testMsg)
                    .positiveText(R.string.payment_confirm_send_to_this_friend)
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface di) {
                            doPay(payWay, paymentOrderId);
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .build();
            dialog.show();
        } else {
            doPay(payWay, paymentOrderId);
        }
    }

    private void doPay(String payWay, String paymentOrderId) {
        // The source component id sent is fixed to the payment component's own id rather than
        // sourceCmpId. The channel is the one picked in the selector rather than paymentChannel.
        MapScriptable<String, String> mapScPayChannelInfo = new MapScriptable();
        mapScPayChannelInfo.put("payment_channel", payWay);
        mapScPayChannelInfo.put("source_component_id", "com.nd.sdp.component.payment");
        mapScPayChannelInfo.put("order_id", paymentOrderId);
        PaymentManager.payWithVoucher(this, mapScPayChannelInfo);
    }

    private void bindListeners() {
        // The cancel button only finishes. The back key goes through cancelPay, which also shows a
        // cancel toast.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void cancelPay() {
        ToastUtil.show(getString(R.string.module_ndpayment_pay_cancel));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = false;
        // Only the first back press (repeat count 0) is consumed and cancels; repeat events from a
        // held key fall through to super.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            bResult = true;
            cancelPay();
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }
        return bResult;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enter animation is requested on every resume, not only the first time the page
        // appears.
        overridePendingTransition(R.anim.payment_choose_passage_activity_in, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so pay-success events stop reaching a destroyed
        // activity.
        EventBus.unregisterReceiver(eventReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation applies to every way the page closes: cancel button, back key and
        // pay-success event.
        overridePendingTransition(0, R.anim.payment_choose_passage_activity_out);
    }
}
