/*
 * Order confirmation page that shows an order's picture, price, name and description and lets the
 * user pick a payment channel before paying. Two JSON intent extras feed it: pay_params
 * (payment_channel, pay_type, order_id) and order_detail (pic, money, name, desc). The selector is
 * configured from the parsed channel and type and from the price text. The confirm button needs a
 * selected channel, may show a one-time per-user protocol dialog, then dispatches on the channel
 * string to a PayRequestDispatcher with a parameter map. Activity results go to
 * Pay.onActivityResult, and dismissProgress closes a lazily built progress dialog.
 */
package com.nd.sdp.android.ndpayment.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.paysdk.Pay;
import com.nd.sdp.android.ndpayment.callback.ProgressDismisser;
import com.nd.sdp.android.ndpayment.util.ClickGuard;
import com.nd.sdp.android.ndpayment.util.ProtocolGate;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.android.paychannelview.out.PayProtocolCheckChangeListener;
import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOrderDetailAcvitity extends BaseActivity implements ProgressDismisser {

    /**
     * Created only when getIntent() returns non-null, and used by every pay handler.
     */
    private PayRequestDispatcher payRequestDispatcher = null;
    private String sourceComponentId = null;
    private String payParams = null;
    private String orderDetailJson = null;
    private Intent launchIntent = null;

    private TextView priceText;
    private TextView themeText;
    private TextView describeText;
    private ImageView orderImage;
    private Button confirmButton;
    private TextView totalText = null;

    /**
     * Starts as the channel from pay_params and is replaced whenever the selector reports a
     * change. While it is null, confirm only shows a "select a pay way" toast.
     */
    private String payChannel = null;
    private String payType = null;
    /**
     * Defaults to true so that, with no protocol selector, a channel change still enables the
     * confirm button.
     */
    private boolean protocolChecked = true;

    private MaterialDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_order_detail);

        // Order matters: intent data must be parsed before initViews, because showOrderDetail
        // needs orderDetailJson and setupPayChannelView needs payChannel and payType.
        // bindConfirmButton needs the button that findViews looks up.
        initIntentData();
        initViews();
        bindConfirmButton();

        setTitle(null);
    }

    private void initIntentData() {
        launchIntent = getIntent();

        if (launchIntent != null) {
            sourceComponentId = launchIntent.getStringExtra("source_component_id");
            payParams = launchIntent.getStringExtra("pay_params");
            orderDetailJson = launchIntent.getStringExtra("order_detail");

            payRequestDispatcher = new PayRequestDispatcher(this);
        }

        parsePayParams();
    }

    private void parsePayParams() {
        // optString returns an empty string for a missing key, so payChannel becomes "" rather
        // than null. Malformed JSON is only logged and leaves both fields null.
        if (payParams != null) {
            try {
                JSONObject jsonObject = new JSONObject(payParams);
                payChannel = jsonObject.optString("payment_channel");
                payType = jsonObject.optString("pay_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        findViews();
        showOrderDetail();
        setupPayChannelView();
    }

    private void findViews() {
        priceText = (TextView) findViewById(R.id.tv_order_detail_price);
        themeText = (TextView) findViewById(R.id.tv_order_detail_theme);
        describeText = (TextView) findViewById(R.id.tv_order_detail_describe);
        orderImage = (ImageView) findViewById(R.id.iv_order_detail_image);
        confirmButton = (Button) findViewById(R.id.bnt_order_detail_confirm);
        totalText = (TextView) findViewById(R.id.payment_total);

        setTitleText(R.string.module_ndpayment_order_detail);
    }

    private void showOrderDetail() {
        String orderDescViewJson = this.orderDetailJson;

        try {
            if (orderDescViewJson != null) {
                JSONObject jsonObject = new JSONObject(orderDetailJson);
                String picUrl = jsonObject.optString("pic");

                // A picture value starting with "http" is loaded through Universal Image Loader.
                // Any other value is looked up as a drawable resource name in this package, and an
                // empty value hides the image.
                if (!TextUtils.isEmpty(picUrl)) {
                    orderImage.setVisibility(View.VISIBLE);
                    if (picUrl.startsWith("http")) {
                        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
                        ImageLoader.getInstance().init(config);
                        ImageLoader.getInstance().displayImage(picUrl, orderImage);
                    } else {
                        int resid = getResources().getIdentifier(picUrl, "drawable", getPackageName());
                        orderImage.setImageResource(resid);
                    }
                } else {
                    orderImage.setVisibility(View.GONE);
                }

                // The money string fills both price views. The price text is later read back as
                // the e-money amount, as the coin price for the selector and as the success page
                // amount.
                String price = jsonObject.optString("money");
                priceText.setText(price);
                totalText.setText(price);

                String theme = jsonObject.optString("name");
                themeText.setText(theme);

                String describe = jsonObject.optString("desc");
                describeText.setText(describe);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickGuard drops repeated taps so one press cannot start two payments.
                if (ClickGuard.isRepeatClick(view)) {
                    return;
                }
                if (null == payChannel) {
                    ToastUtil.show(R.string.module_ndpayment_please_select_pay_way);
                } else {
                    checkProtocolAndPay();
                }
            }
        });
        initTitleBar();
    }

    /**
     * 首次使用协议支付时先弹窗确认，再发起支付
     */
    private void checkProtocolAndPay() {
        // Only the signed-protocol path can show the confirmation dialog; otherwise payment starts
        // at once.
        if (!ProtocolGate.isSigned()) {
            payByChannel();
        } else {
            //检查是否是第一次使用协议支付
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
            // The flag is keyed by current user id, so each account on the device sees the dialog
            // once; a missing key reads as true, meaning first time.
            boolean isFirstTimePay = pre.getBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), true);

            if (isFirstTimePay) {
                // Only the positive button pays. Cancelling with back or the negative button
                // starts nothing, and touches outside the dialog do not dismiss it.
                MaterialDialog alertDialog = new MaterialDialog.Builder(this)
                        .content(getResources().getString(R.string.payment_protocol_dialog_content))
                        .positiveText(R.string.payment_confirm_send_to_this_friend)
                        .negativeText(R.string.payment_cancel_friend_pay)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                payByChannel();
                            }
                        })
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .build();

                alertDialog.show();

                // The flag is cleared as soon as the dialog is shown, not when the user confirms,
                // so a cancelled first dialog is not shown again.
                SharedPreferences.Editor editor = pre.edit();
                editor.putBoolean("payment_sp_protocol_pay_first_time_" + UCManager.getInstance().getCurrentUserId(), false);
                editor.apply();
            } else {
                payByChannel();
            }
        }
    }

    private void payByChannel() {
        // Several channel strings share a handler. A value matching none of the branches,
        // including an empty string, starts no payment.
        if ("CHANNEL_EMONEY".equals(payChannel) || "CHANNEL_EMONEY_RMB".equals(payChannel)) {
            payWithEmoney();
        } else {
            if ("CHANNEL_ALIPAY".equals(payChannel) || "CHANNEL_ALIPAY_WISE".equals(payChannel)) {
                payWithAlipay();
            } else {
                if ("CHANNEL_WECHAT".equals(payChannel) || "CHANNEL_WECHAT_WISE".equals(payChannel)) {
                    payWithWechat();
                } else {
                    if ("CHANNEL_PAYPAL".equals(payChannel)) {
                        payWithPaypal();
                    } else {
                        if ("CHANNEL_ADYEN_WEB".equals(payChannel)) {
                            payWithAdyenWeb();
                        } else {
                            if ("CHANNEL_ADYEN_SDK".equals(payChannel)) {
                                payWithAdyenSdk();
                            }
                        }
                    }
                }
            }
        }
    }

    private void payWithEmoney() {
        // The e-money handler passes the whole pay_params string, the displayed price and a
        // from-order-page flag. The other handlers send only order_id extracted from pay_params
        // plus the channel.
        MapScriptable<String, Object> paramsMap = new MapScriptable<>();
        paramsMap.put("source_component_id", sourceComponentId);
        paramsMap.put("pay_params", payParams);
        paramsMap.put("payment_amount", priceText.getText().toString());
        paramsMap.put("payment_from_orderpage", true);
        payRequestDispatcher.startEmoneyPay(paramsMap);
    }

    private void payWithAlipay() {
        try {
            MapScriptable<String, Object> paramsMap = new MapScriptable<>();
            paramsMap.put("source_component_id", sourceComponentId);
            // pay_params is parsed again on each attempt. A JSONException is only logged, and the
            // dispatcher is not called.
            paramsMap.put("order_id", new JSONObject(payParams).optString("order_id"));
            paramsMap.put("payment_channel", payChannel);
            payRequestDispatcher.startAlipayPay(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void payWithWechat() {
        try {
            MapScriptable<String, Object> paramsMap = new MapScriptable<>();
            paramsMap.put("source_component_id", sourceComponentId);
            paramsMap.put("order_id", new JSONObject(payParams).optString("order_id"));
            paramsMap.put("payment_channel", payChannel);
            payRequestDispatcher.startWechatPay(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void payWithPaypal() {
        try {
            MapScriptable<String, Object> paramsMap = new MapScriptable<>();
            paramsMap.put("source_component_id", sourceComponentId);
            paramsMap.put("order_id", new JSONObject(payParams).optString("order_id"));
            paramsMap.put("payment_channel", payChannel);
            payRequestDispatcher.startPaypalPay(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用Adyen Web渠道发起支付
     */
    private void payWithAdyenWeb() {
        try {
            MapScriptable<String, Object> paramsMap = new MapScriptable<>();
            paramsMap.put("source_component_id", sourceComponentId);
            paramsMap.put("order_id", new JSONObject(payParams).optString("order_id"));
            paramsMap.put("payment_channel", payChannel);
            payRequestDispatcher.startAdyenWebPay(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用Adyen SDK渠道发起支付
     */
    private void payWithAdyenSdk() {
        try {
            MapScriptable<String, Object> paramsMap = new MapScriptable<>();
            paramsMap.put("source_component_id", sourceComponentId);
            paramsMap.put("order_id", new JSONObject(payParams).optString("order_id"));
            paramsMap.put("payment_channel", payChannel);
            payRequestDispatcher.startAdyenSdkPay(paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Enables confirm only while the protocol is checked and never disables it here; the protocol
     * listener alone turns it off.
     */
    private PayChannelChangeListener channelChangeListener = new PayChannelChangeListener() {
        @Override
        public void onPayChannelChange(String channel) {
            if (protocolChecked) {
                confirmButton.setEnabled(true);
            }
            payChannel = channel;
        }
    };

    private void setupPayChannelView() {
        PayChannelSelector payWaySelector = PayChannelHelper.createSelector(this, 0);
        PayProtocolSelector payProtocolSelector = payWaySelector.getPayProtocolSelector();
        if (payProtocolSelector != null) {
            // Copies the protocol box's initial state so the channel listener knows whether it may
            // enable confirm.
            protocolChecked = payProtocolSelector.isChecked();
            payProtocolSelector.setPayProtocolCheckChangeListener(new PayProtocolCheckChangeListener() {
                @Override
                public void onPayProtocolCheckChange(boolean checked) {
                    protocolChecked = checked;
                    confirmButton.setEnabled(checked);
                }
            });
        }

        // Gives the selector the component id and the channel and pay type taken from pay_params.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("source_component_id", sourceComponentId);
        mapParam.put("payment_channel", payChannel);
        mapParam.put("pay_type", payType);

        payWaySelector.setPayChannelChangeListener(channelChangeListener);
        payWaySelector.setPayChannelParam(mapParam);
        // For e-money channels the price text is parsed as a double and truncated to an int, so
        // "12.9" gives 12. Text that is not a number gives 0.
        if ("CHANNEL_EMONEY".equals(payChannel) || "CHANNEL_EMONEY_RMB".equals(payChannel)) {
            try {
                Double dPrice = Double.parseDouble(priceText.getText().toString());
                payWaySelector.setPriceNdCoin(dPrice.intValue());
            } catch (NumberFormatException e) {
                payWaySelector.setPriceNdCoin(0);
            }
        }

        //去掉好友代支付
        payWaySelector.setNotShowChannels(new String[]{
                "CHANNEL_FRIEND_PAY",
        });

        //将支付选择布局添加到Activity中
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The selector's view is added full width and wrap-content height into the placeholder
        // layout.
        View viewChannel = payWaySelector.getView();
        viewChannel.setLayoutParams(lp);
        RelativeLayout payChannelView = (RelativeLayout) findViewById(R.id.payment_rl_pay_channel_view);
        payChannelView.addView(viewChannel);
    }

    /**
     * Opens the success page with values read from the price text.
     */
    public void startSuccessPage() {
        Intent intent = new Intent(this, PaymentSuccessPage.class);
        intent.putExtra("payment_order_amount", priceText.getText().toString());
        intent.putExtra("order_id", priceText.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Makes the extras use the application class loader before the result is handed on, so
            // custom Parcelable extras can be unmarshalled.
            data.setExtrasClassLoader(getApplicationContext().getClassLoader());
        }

        // Every result is forwarded whatever its request code, leaving Pay to decide which ones it
        // handles.
        Pay.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void dismissProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Built once as an indeterminate dialog and reused. dismissProgress builds it first if it was
     * never created.
     */
    private MaterialDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).progress(true, 0).build();

            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }
}
