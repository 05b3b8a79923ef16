/*
 * Loads a unit's sku from GoodsStore, then shows its display price and VIP price. It also posts
 * the sku id and remaining count on EventBus under two fixed event names, so another fragment on
 * the same page can act on this sku. The outcome of the load is reported to RequestStatusUtil
 * under the unit id and target hash code taken from the arguments.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.module.UnitSkuVo;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.RequestStatusUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import rx.functions.Action1;

/**
 * The price and VIP price of a unit's sku; hands the sku and how many are left on to the buy button (ELPayBuyFragment) beside it.
 */
public class ELPayNewPriceFragment extends BaseFragment {

    /**
     * Filled from the arguments under the key newInstance writes; the two strings must match.
     */
    @Restore("key_unit_id")
    private String mUnitId;

    /**
     * Only passed along with the load reports.
     */
    @Restore("key_target_hash_code")
    private int targetHashCode;

    private UnitSkuVo mUnitSku;

    /**
     * Looked up in afterCreate before the load starts, so they are set by the time showUnitSku
     * runs.
     */
    private TextView mTvPrice;
    private TextView mTvVipPrice;

    public static ELPayNewPriceFragment newInstance(String unitId, int targetHashCode) {
        ELPayNewPriceFragment fragment = new ELPayNewPriceFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_new_price_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvPrice = findViewCall(R.id.tv_price);
        mTvVipPrice = findViewCall(R.id.tv_vip_price);
        // Success is reported even when the emitted sku is null, although showUnitSku then shows
        // and posts nothing.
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
                RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
            }
        });
    }

    private void showUnitSku(UnitSkuVo unitSku) {
        // With a null sku, the price texts stay as laid out and no events are posted.
        if (unitSku == null) {
            return;
        }
        mTvPrice.setText(unitSku.getDisplayPrice());
        mTvVipPrice.setText(unitSku.getDisplayVipPrice());
        // Sticky posts under these exact names; a receiver must use the same strings, and these
        // two events are posted only after a sku arrives.
        EventBus.postEventSticky("el_payct_event_send_skuid_to_buy", unitSku.getSkuId());
        EventBus.postEventSticky("el_payct_event_send_remain_count_to_buy", unitSku.getRemainCount());
    }
}
