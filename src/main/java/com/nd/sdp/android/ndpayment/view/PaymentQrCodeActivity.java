/*
 * Shows an order as a QR code for someone else to scan, together with the current user's avatar
 * and the order's price and subject. onCreate restores the order id and source component id, then
 * loadData starts three separate loads. These are the avatar, a QR bitmap from whichever handler
 * answers the "qrcode_encode" event, and the order detail request. The detail callback writes the
 * plain amount, and applyCurrency then fetches the currency list and decorates that same text. As
 * a result the price view changes twice in a row.
 */
package com.nd.sdp.android.ndpayment.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ndpayment.entity.PaymentOrderDetail;
import com.nd.sdp.android.ndpayment.request.PaymentRequestApi;
import com.nd.sdp.android.ndpayment.util.PaymentErrorHandler;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentQrCodeActivity extends BaseActivity {
    private ImageView avatarView;
    private TextView priceView;
    private TextView commodityNameView;

    private ImageView qrCodeView;

    private String orderId;
    private String sourceCmpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_qrcode_activity);

        setTitleRes(R.string.module_ndpayment_qrcode_title);
        initTitleBar();

        avatarView = (ImageView) findView(R.id.payment_qrcode_avatar);
        priceView = (TextView) findView(R.id.payment_qr_code_price);
        commodityNameView = (TextView) findView(R.id.payment_qr_code_commodity_name);
        qrCodeView = (ImageView) findView(R.id.qrcode);

        // Saved state wins over intent extras. This must come before loadData, because both the QR
        // content and the order request use orderId.
        if (null != savedInstanceState) {
            restoreState(savedInstanceState);
        } else {
            restoreState(this.getIntent().getExtras());
        }

        loadData();

        setTitle(null);
    }

    /**
     * A null bundle leaves both fields null, and a missing key gives "".
     */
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

    private void loadData() {
        NDAvatarLoader.with(this).uid(UCManager.getInstance().getCurrentUserId()).noCircle().into(avatarView);
        // execute builds the QR content and asks for it to be encoded. onSuccess shows the bitmap,
        // and a null result leaves the image view as it was.
        StarCommandHelper.doCommand(new StarRequest<Bitmap>() {
            @Override
            public Bitmap execute() throws Exception {
                MapScriptable mapScriptable = new MapScriptable();
                StringBuilder sb = new StringBuilder();
                // orderId and sourceCmpId are appended as they are after the fixed base address,
                // as the query parameters order_id and src_cmp_id.
                sb.append("http://im.example/s/payment/?")
                        .append("order_id=").append(orderId)
                        .append("&src_cmp_id=").append(sourceCmpId);
                mapScriptable.put("content", sb.toString());
                // The synchronous event can return one map per handler. The loop returns the first
                // map whose "image" entry is a Bitmap, skips null maps and other value types, and
                // falls through to null if none matches.
                MapScriptable[] tables = AppFactory.instance().triggerEventSync(PaymentQrCodeActivity.this, "qrcode_encode", mapScriptable);
                if (null != tables && tables.length > 0) {
                    for (MapScriptable table : tables) {
                        if (null == table) {
                            continue;
                        }
                        Object object = table.get("image");
                        if (object instanceof Bitmap) {
                            Bitmap qrcode = (Bitmap) table.get("image");
                            return qrcode;
                        }
                    }
                }
                return null;
            }
        }, new StarCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                if (null != result) {
                    qrCodeView.setImageBitmap(result);
                }
            }
        });

        PaymentRequestApi.getOrderDetail(this.orderId, new WalletPaymentHttpCallback<PaymentOrderDetail>() {
            @Override
            public void onHttpSuccess(PaymentOrderDetail orderDetail) {
                // If general is null, nothing is shown. The raw amount is set first because
                // applyCurrency reads the text back from priceView and adds to it.
                if (null != orderDetail.getGeneral()) {
                    priceView.setText(orderDetail.getGeneral().getAmount());
                    commodityNameView.setText(orderDetail.getGeneral().getSubject());
                    applyCurrency(orderDetail.getGeneral().getCurrency());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                PaymentErrorHandler.handleError(PaymentQrCodeActivity.this, e);
            }
        });
    }

    /**
     * A null or empty code sends no request and keeps the plain amount. For an amount of "12.00",
     * an entry with prefix "$" gives "$12.00". An entry with an empty prefix and unit "USD" gives
     * "12.00 USD".
     */
    private void applyCurrency(final String strCurrencyCode) {
        if (!TextUtils.isEmpty(strCurrencyCode)) {
            PaymentRequestApi.getCurrencies("", "", new WalletPaymentHttpCallback<String>() {
                @Override
                public void onHttpSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("currencies");
                        int len = jsonArray.length();
                        for (int i = 0 ; i < len ; ++i) {
                            JSONObject jsonCurrency = jsonArray.getJSONObject(i);
                            String curency = jsonCurrency.optString("code");
                            // Each entry with a matching code is applied in turn, so every match
                            // changes the text already in priceView.
                            if (strCurrencyCode.equals(curency)) {
                                if (TextUtils.isEmpty(jsonCurrency.optString("prefix"))) {
                                    priceView.setText(priceView.getText().toString() + " " + jsonCurrency.optString("unit"));
                                } else {
                                    priceView.setText(jsonCurrency.optString("prefix") + priceView.getText().toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response or a missing "currencies" array ends the loop here
                        // and leaves the price as last set.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
