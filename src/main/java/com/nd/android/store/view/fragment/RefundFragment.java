/*
 * Collects a refund request for one ordered item. getInstance stores the order id and goods in the
 * fragment arguments, and onCreate reads them back. onCreateView wires the reason field to a
 * picker activity and shows the largest allowed amount as a hint. getRequestInfo checks the fields
 * one at a time and returns either a filled request or null after showing a toast. The largest
 * amount is the first price entry times the quantity.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.store.util.NumberFormats;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.activity.OrderCancelReasonActivity;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;

public class RefundFragment extends StoreBaseFragment {

    private EditText mEtReason;
    private EditText mEtOrderNum;
    private EditText mEtExplain;
    private EditText mEtAmount;
    private String orderId;
    private OrderGoodsInfo goodsInfo;

    public RefundFragment(){

    }

    /**
     * The keys put here must match the keys read in onCreate; this factory is the way to get
     * working arguments.
     */
    public static RefundFragment getInstance(String orderId,OrderGoodsInfo goodsInfo) {
        RefundFragment refundFragment = new RefundFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("order_good", goodsInfo);
        arg.putString("ORDER_ID", orderId);
        refundFragment.setArguments(arg);
        return refundFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments  = this.getArguments();
        // getArguments returns null when the fragment was built with the bare constructor, so this
        // line then throws; build it through getInstance.
        goodsInfo = (OrderGoodsInfo) arguments.getSerializable("order_good");
        orderId = arguments.getString("ORDER_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_refunding,null);
        mEtReason = ((EditText) view.findViewById(R.id.et_reason));
        mEtAmount = ((EditText) view.findViewById(R.id.et_amount));
        mEtOrderNum = ((EditText) view.findViewById(R.id.et_ordernum));
        mEtExplain = ((EditText) view.findViewById(R.id.et_explain));
        // With no key listener the field cannot be typed into, so the reason can only come from
        // the picker. A click starts the picker with request code 1, which onActivityResult
        // checks.
        mEtReason.setKeyListener(null);
        mEtReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderCancelReasonActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // The hint shows the formatted largest refund, so the user sees the limit before entering
        // an amount.
        mEtAmount.setHint(getString(R.string.store_format_refunding_atmost, getMostPriceText()));

        return view;
    }

    private String formatDouble(double price) {
        // The currency comes from the first price entry, so the goods must carry at least one
        // price or get(0) throws.
        return StoreUtils.formatPrice(getActivity(), goodsInfo.getPrice().get(0).getCurrency(), price);
    }

    private String getMostPriceText() {
        // For example, a price of 12.5 and a quantity of 2 give 25.0, which is then formatted with
        // that entry's currency.
        return formatDouble(goodsInfo.getPrice().get(0).getPrice() * goodsInfo.getQuantity());
    }

    private double getMostPrice() {
        return goodsInfo.getPrice().get(0).getPrice() * goodsInfo.getQuantity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 that carries data fills the reason, read
        // from the "cancel_order_reason" extra.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String reason = data.getStringExtra("cancel_order_reason");
                    mEtReason.setText(reason);
                }
            }
        }
    }

    /**
     * The checks run in this order: reason, amount, express number, explanation length. The first
     * one that fails shows its toast and returns null; a request object is built only after all of
     * them pass.
     */
    public AfterSaleRequsetInfo getRequestInfo() {
        AfterSaleRequsetInfo result = null;
        String reason = mEtReason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils2.showResource(R.string.store_tip_change_choose_reason);
            return result;
        }

        double mostPrice = getMostPrice();
        String amount = mEtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils2.showMessage(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return result;
        }

        // Double.valueOf throws NumberFormatException on text that is not a number, such as a lone
        // "."; such text gets the same toast as an out-of-range amount.
        double refundAmount;
        try {
            refundAmount = Double.valueOf(amount);
        } catch (NumberFormatException nfe) {
            ToastUtils2.showMessage(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return result;
        }
        // The accepted range is (0, mostPrice]. With mostPrice 25, the value 25 passes, while 0
        // and 25.01 are rejected with the same toast.
        if (refundAmount <= 0 || refundAmount > mostPrice){
            ToastUtils2.showMessage(getString(R.string.store_format_tip_change_wrong_amout, getMostPriceText()));
            return result;
        }

        String exporessCode = mEtOrderNum.getText().toString();
        if (TextUtils.isEmpty(exporessCode)) {
            ToastUtils2.showResource(R.string.store_tip_enter_right_ordernum);
            return result;
        }

        String explain = mEtExplain.getText().toString();
        // Text over 250 words is rejected, and the toast gives the excess. For example, 260 words
        // shows 10.
        if (NumberFormats.countWords(explain) > 250) {
            ToastUtils2.showMessage(
                    getString(
                            R.string.store_format_tip_refundgood_explain_limit_over,
                            (int) (NumberFormats.countWords(explain) - 250)
                    )
            );
            return result;
        }

        // Type 1 is sent with an empty express string; the express number and explanation are read
        // again from their fields.
        result = new AfterSaleRequsetInfo();
        result.setType(1);
        result.setOrder_id(orderId);
        result.setReason(reason);
        result.setExpress_number(mEtOrderNum.getText().toString());
        result.setExplanation(mEtExplain.getText().toString());
        result.setAmount(refundAmount);
        result.setExpress("");
        result.setGoods_id(goodsInfo.getGoodsId());
        // If skuId is not a long, the error is logged and the sku stays unset, but the request is
        // still returned.
        try {
            result.setSku_id(Long.valueOf(goodsInfo.getSkuId()));
        } catch (NumberFormatException nfe) {
            Logger.e(RefundFragment.class, nfe.getMessage());
        }
        try {
            // The old sku id is parsed from the same skuId, so it equals the sku id or is also
            // left unset.
            result.setOld_sku_id(Long.valueOf(goodsInfo.getSkuId()));
        } catch (NumberFormatException nfe) {
            Logger.e(RefundFragment.class, nfe.getMessage());
        }
        result.setNum(goodsInfo.getQuantity());

        return result;
    }
}
