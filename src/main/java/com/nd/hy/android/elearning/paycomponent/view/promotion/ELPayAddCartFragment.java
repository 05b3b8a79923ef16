/*
 * The cart-only version of ELPayAddCartAndBuyFragment. It loads the unit's sku once, caches it in
 * mUnitSku, and reports success or failure to RequestStatusUtil under the unit id and target hash
 * code. Each tap then sends that sku to CartStore as a single item with quantity 1. Until the load
 * has delivered a sku with an id, taps do nothing.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import android.text.TextUtils;

import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;

import java.util.ArrayList;
import java.util.List;
import com.nd.hy.android.elearning.paycomponent.module.UnitSkuVo;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.RequestStatusUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import rx.functions.Action1;

/**
 * The add-to-cart button of a unit's sku.
 */
public class ELPayAddCartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments under the same key newInstance puts, so the two strings must match.
     */
    @Restore("key_unit_id")
    private String mUnitId;

    /**
     * Only forwarded with the load reports.
     */
    @Restore("key_target_hash_code")
    private int targetHashCode;

    /**
     * Null before the sku arrives or after a failed load; addToCart checks it.
     */
    private UnitSkuVo mUnitSku;

    public static ELPayAddCartFragment newInstance(String unitId, int targetHashCode) {
        ELPayAddCartFragment fragment = new ELPayAddCartFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_add_cart_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The click listener is set before loading, so early taps fall through to addToCart's
        // guard.
        this.<View>findViewCall(R.id.tv_add_cart).setOnClickListener(this);
        bindLifecycle(GoodsStore.get().getUnitSku(mUnitId)).subscribe(new Action1<UnitSkuVo>() {
            @Override
            public void call(UnitSkuVo unitSku) {
                mUnitSku = unitSku;
                showUnitSku(unitSku);
                RequestStatusUtil.notifyRequestSuccess(getActivity(), mUnitId, targetHashCode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A load failure is only reported; the button stays inert and no toast appears.
                RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
            }
        });
    }

    private void showUnitSku(UnitSkuVo unitSku) {

    }

    @Override
    public void onClick(View v) {
        // A quick repeat tap is dropped first, and a tap from any other view is ignored.
        if (!FastClickUtils.isFastDoubleClick() && v.getId() == R.id.tv_add_cart) {
            addToCart();
        }
    }

    private void addToCart() {
        // No sku yet, or one with an empty id, means nothing is sent.
        if (mUnitSku == null || TextUtils.isEmpty(mUnitSku.getSkuId())) {
            return;
        }
        CartSkuParam cartSkuParam = new CartSkuParam();
        cartSkuParam.setQuantity(1);
        cartSkuParam.setSkuId(mUnitSku.getSkuId());
        // Always a one-element list: this sku, quantity 1.
        List<CartSkuParam> cartSkuParams = new ArrayList<>();
        cartSkuParams.add(cartSkuParam);
        bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams)).subscribe(new Action1<ShoppingCartMashUpInfo>() {
            @Override
            public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                showMessage(getString(R.string.el_payct_add_cart_success));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A throwable with a null or empty message gives no toast, because showMessage
                // skips empty text.
                showMessage(throwable.getMessage());
            }
        });
    }
}
