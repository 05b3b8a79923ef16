/*
 * Offers two ways to let a friend pay an order: sending it through an IM contact chooser, or
 * showing it as a QR code. The order id and source component id restored in onCreate are either
 * passed as extras to PaymentQrCodeActivity or saved to default shared preferences before the
 * contact chooser opens for a result. The cancel button, the anchor view and the back key all
 * finish the page and send a pay-cancel notification for the order. A chooser result other than OK
 * does the same.
 */
package com.nd.sdp.android.ndpayment.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class PaymentSelectFriendPayPassageActivity extends Activity {
    private LinearLayout sendImLayout;
    private LinearLayout scanQrLayout;
    private View anchorView;
    private Button cancelButton;

    /**
     * One listener serves all four views and picks the action by view id; the cancel button and
     * the anchor view both lead to cancelChoose.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.payment_ll_send_im_to_pay == view.getId()) {
                sendImToPay();
            } else if (R.id.payment_ll_scan_2d_code == view.getId()) {
                openScanQrCode();
            } else if (R.id.payment_btn_cancel_choose_passage == view.getId() || R.id.payment_view_choose_passage_anchor == view.getId()) {
                cancelChoose();
            }
        }
    };

    private String orderId;
    private String sourceCmpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.payment_select_friend_pay_passage_activity);
        // Saved state wins over intent extras, so a recreate keeps the same order. A null bundle
        // leaves the fields null.
        if (null != savedInstanceState) {
            restoreState(savedInstanceState);
        } else {
            restoreState(this.getIntent().getExtras());
        }

        initViews();
        bindListeners();

        setTitle(null);
    }

    private void restoreState(Bundle args) {
        if (null != args) {
            orderId = args.getString("order_id", "");
            sourceCmpId = args.getString("src_cmp_id", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("order_id", orderId);
        outState.putString("src_cmp_id", sourceCmpId);
    }

    private void initViews() {
        sendImLayout = (LinearLayout) findViewById(R.id.payment_ll_send_im_to_pay);
        anchorView = findViewById(R.id.payment_view_choose_passage_anchor);
        cancelButton = (Button) findViewById(R.id.payment_btn_cancel_choose_passage);
        scanQrLayout = (LinearLayout) findViewById(R.id.payment_ll_scan_2d_code);

        // Posted 300 ms later rather than spoken during onCreate. The announcement is made on the
        // anchor view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                anchorView.announceForAccessibility(getString(R.string.payment_choose_friend_pay_passage));
            }
        }, 300);

    }

    private void bindListeners() {
        sendImLayout.setOnClickListener(clickListener);
        scanQrLayout.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        anchorView.setOnClickListener(clickListener);
    }

    private void openScanQrCode() {
        // The extras use the same keys that PaymentQrCodeActivity's restoreState reads. This page
        // then finishes without a cancel notification, so going back from the QR page doesn't
        // return here.
        Intent intent = new Intent(this, PaymentQrCodeActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("src_cmp_id", sourceCmpId);
        startActivity(intent);
        finish();
    }

    private void sendImToPay() {
        // commit() writes synchronously, so both values are saved before the chooser page opens.
        // Empty or null values are saved as they are.
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(AppFactory.instance().getApplicationContext());
        SharedPreferences.Editor prefEditor = pre.edit();
        prefEditor.putString("PAYMENT_SP_ORDER_ID", orderId);
        prefEditor.putString("PAYMENT_SP_SRC_CMP_ID", sourceCmpId);
        prefEditor.commit();
        // Opened with request code 36 and this activity as the context, so the chooser's result
        // comes back to onActivityResult here.
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose?showVOrg=1&confirmEvent=event_payment_friend_pay_target"), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return 36;
            }

            @Override
            public Activity getActivityContext() {
                return PaymentSelectFriendPayPassageActivity.this;
            }
        });
    }

    private void cancelChoose() {
        // finish() only schedules teardown, so this activity and orderId can still be used for the
        // notification that follows.
        finish();
        PayResultNotification.notifyPayCancel(this, orderId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = false;
        // Only the first back press cancels; repeat events from a held key go to super.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            bResult = true;
            cancelChoose();
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }
        return bResult;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.payment_choose_passage_activity_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.payment_choose_passage_activity_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Any other result, such as a cancelled chooser, sends a
        // pay-cancel notification. The request code isn't checked, and the page finishes in every
        // case.
        if (-1 != resultCode) {
            PayResultNotification.notifyPayCancel(this, orderId);
        }
        finish();
    }
}
