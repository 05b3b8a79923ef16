/*
 * Shows the payment outcome for one order. startWhenSuc and startWhenFail put a success flag and
 * the order id into the launch intent. onCreate binds the views, reads those extras, and then
 * fills the screen for success or failure. Either action button records a statistics event, opens
 * the order's detail page and finishes this screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.util.StatisticsManager;
import com.nd.app.factory.zjyx.R;

/**
 * 支付结果界面
 */
public class PayResultActivity extends NewStoreBaseActivity {

    /**
     * Opens the success variant; the order id is shown in the result message and passed on to the
     * detail page.
     */
    public static void startWhenSuc (Context context, String orderId) {

        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_is_successful", true);
        intent.putExtra("pay_order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Opens the failure variant; the order id is kept only for the detail page.
     */
    public static void startWhenFail (Context context, String orderId) {

        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_is_successful", false);
        intent.putExtra("pay_order_id", orderId);
        context.startActivity(intent);
    }

    private ImageView mIconIv;
    private TextView mResultTv;
    private TextView mOrderIdTv;
    private TextView mPriceTv;
    private TextView mSucActionTv;
    private TextView mFailActionTv;

    private boolean mIsSuccess;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_pay_result);

        // Order matters: updateViews reads both the bound views from initViews and the flag and id
        // from initDatas.
        initViews();
        initDatas();
        updateViews();
    }

    private void initViews() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.store_pay_result_title);
        mIconIv = (ImageView) findViewById(R.id.iv_result_icon);
        mResultTv = (TextView) findViewById(R.id.tv_result_hint);
        mOrderIdTv = (TextView) findViewById(R.id.tv_result_order_msg);
        mPriceTv = (TextView) findViewById(R.id.tv_result_price);

        mSucActionTv = (TextView) findViewById(R.id.tv_pay_result_suc_action);
        mFailActionTv = (TextView) findViewById(R.id.tv_pay_result_fail_action);
        //支付成功场景 "返回"
        mSucActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onEvent(PayResultActivity.this, "market-app001004006001001001");
                // Finishing after opening the detail page removes this screen, so going back from
                // the detail page skips it.
                OrderDetailActivity.start(PayResultActivity.this, mOrderId);
                PayResultActivity.this.finish();
            }
        });

        //支付失败场景
        mFailActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onEvent(PayResultActivity.this, "market-app001004006001002001");
                OrderDetailActivity.start(PayResultActivity.this, mOrderId);
                PayResultActivity.this.finish();
            }
        });
    }

    private void initDatas(){

        Intent dataIntent = getIntent();
        // A missing flag defaults to true, so the screen then shows the success state.
        mIsSuccess = dataIntent.getBooleanExtra("pay_is_successful", true);
        // Null when the extra is absent; the detail page then receives null.
        mOrderId = dataIntent.getStringExtra("pay_order_id");
    }

    private void updateViews(){

        // Success shows the icon, the message, the formatted order id and the back action; failure
        // shows the icon, the message and the failure action.
        if (mIsSuccess) {

            mIconIv.setImageResource(R.drawable.social_mall_icon_succeed);
            mResultTv.setText(R.string.store_pay_result_success);
            // The order id is inserted into the format pattern from the string resource.
            mOrderIdTv.setText(String.format(getString(R.string.store_pay_result_order_id), mOrderId));
            mSucActionTv.setVisibility(View.VISIBLE);
            mSucActionTv.setText(R.string.store_pay_result_action_back);

        } else {
            mIconIv.setImageResource(R.drawable.social_mall_icon_failure);
            mResultTv.setText(R.string.store_pay_result_failure);
            mFailActionTv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes directly so that navigating up simply closes the result screen.
        finish();
        return super.onSupportNavigateUp();
    }

}
