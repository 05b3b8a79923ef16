/*
 * Loads a unit's sku from GoodsStore and shows only its VIP price, formatted through the
 * el_payct_vip_price string. The load result goes to RequestStatusUtil under the unit id and
 * target hash code from the arguments. It uses the same layout as
 * ElPayPromotionAndVipInfoFragment.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;

import com.nd.hy.android.elearning.paycomponent.module.UnitSkuVo;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.RequestStatusUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import rx.functions.Action1;

/**
 * The VIP discount of a unit's sku: its VIP price.
 */
public class ELPayVIPDiscountFragment extends BaseFragment {

    /**
     * Filled from the arguments under the key newInstance writes; the two strings must match.
     */
    @Restore("key_unit_id")
    private String mUnitId;

    /**
     * Only forwarded with the load reports.
     */
    @Restore("key_target_hash_code")
    private int targetHashCode;

    private UnitSkuVo mUnitSku;

    private TextView mTvVipPrice;

    public static ELPayVIPDiscountFragment newInstance(String unitId, int targetHashCode) {
        ELPayVIPDiscountFragment fragment = new ELPayVIPDiscountFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_vip_info_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Looked up before the request starts, so it is ready when the sku arrives.
        mTvVipPrice = findViewCall(R.id.tv_vip_price);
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
                // A failure leaves the VIP price text as laid out and is only reported.
                RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
            }
        });
    }

    private void showUnitSku(UnitSkuVo unitSku) {
        // A null sku leaves the text unchanged, although success has still been reported.
        if (unitSku != null) {
            // The string resource receives the display VIP price as its one format argument.
            mTvVipPrice.setText(getString(R.string.el_payct_vip_price, unitSku.getDisplayVipPrice()));
        }
    }
}
