/*
 * Drives a buy button that first checks enrollment and then adds the SKU to the cart and opens the
 * cart page. The SKU id and the remaining stock arrive through bus events; the stock count
 * switches the button between buy-now and sold-out. A tap sends an enrollment-check event through
 * the app factory and waits for the reply in onReceiveEnrollStatus. A successful reply continues
 * with the availability check, the cart add and navigation. One shared loading dialog spans this
 * whole asynchronous chain.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.RequestStatusUtil;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.CommonLoadingDialog;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 购买
 */
public class ELPayBuyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The unit id and target hash code are restored from the arguments newInstance writes under
     * the same keys. Both tag the enroll-check event and the request-status notices, and the unit
     * id filters enroll replies.
     */
    @Restore("key_unit_id")
    private String mUnitId;

    @Restore("key_target_hash_code")
    private int targetHashCode;
    /**
     * Not an argument: it is set only when the el_payct_event_send_skuid_to_buy event arrives, and
     * until then a tap on the buy button does nothing.
     */
    private String mSkuId;
    private TextView mTvBuy;
    private CommonLoadingDialog dialog = CommonLoadingDialog.newInstance();


    public static ELPayBuyFragment newInstance(String unitId, int targetHashCode) {

        ELPayBuyFragment fragment = new ELPayBuyFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        args.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mTvBuy = findViewCall(R.id.tv_buy);
        mTvBuy.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_buy_fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so the enroll check is not sent twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_buy:
                sendCheckEnrollStatus();
                break;
            default:
                break;
        }
    }

    /**
     * The purchase does not start directly. An enrollment check is triggered as an app factory
     * event, and its reply arrives later in onReceiveEnrollStatus.
     */
    private void sendCheckEnrollStatus() {
        if(!TextUtils.isEmpty(mSkuId)) {
            // The dialog shown here stays open across the enroll check and the later availability
            // and cart requests, so requestSkuAvailableBuy does not show it again.
            showLoading();
            MapScriptable param = new MapScriptable();
            param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
            param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
            param.put("EL_PAY_TYPE", "buy");
            AppFactory.instance().triggerEvent(getActivity(), "EL_PAY_EVENT_CHECK_ENROLL_STATUS", param);
        }
    }

    public void showLoading() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {
            @Override
            public CommonLoadingDialog build() {
                return dialog;
            }
        }, CommonLoadingDialog.class.getSimpleName());
    }

    //点击立即购买
    private void buyNow() {
        requestSkuAvailableBuy();
    }

    //请求商品是否可以购买
    private void requestSkuAvailableBuy() {
        bindLifecycle(GoodsStore.get().getSkuAvailableToBuyResult(mSkuId))
                .subscribe(new Action1<GoodsSkuAvailableToBuyResult>() {
                    @Override
                    public void call(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
                        doCheckAvailable(goodsSkuAvailableToBuyResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * A null result only closes the dialog. An unavailable SKU closes it and shows the server's
     * fail reason. Only an available SKU proceeds to executeBuy.
     */
    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
        if (goodsSkuAvailableToBuyResult == null) {
            dialog.dismiss();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {
            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
        } else {
            executeBuy();
        }
    }


    //构建购物车商品参数
    private List<CartSkuParam> createCartSkuParam() {
        CartSkuParam cartSkuParam = new CartSkuParam();
        cartSkuParam.setQuantity(1);
        cartSkuParam.setSkuId(mSkuId);

        List<CartSkuParam> cartSkuParams = new ArrayList<>();
        cartSkuParams.add(cartSkuParam);
        return cartSkuParams;
    }

    /**
     * Adds one unit of the SKU to the cart and, once that succeeds, closes the dialog and opens
     * the cart page. The returned cart info is not read.
     */
    private void executeBuy() {
        List<CartSkuParam> cartSkuParams = createCartSkuParam();
        bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams)).subscribe(new Action1<ShoppingCartMashUpInfo>() {
            @Override
            public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                dialog.dismiss();
                navigation2ShoppingCart(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Called only with true in this class, so the cart page opens with skuId=mSkuId in its query.
     */
    private void navigation2ShoppingCart(boolean isBuyNow) {
        if (isBuyNow) {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart?skuId=" + mSkuId);
        } else {
            AppFactory.instance().goPage(getActivity(), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
        }
    }

    @ReceiveEvents(name = "el_event_get_buy_enroll_status")
    private void onReceiveEnrollStatus(MapScriptable<String, Object> param) {
        // The sticky copy of this event is cleared once it is handled, so the same reply is not
        // received again.
        EventBus.clearStickyEvents("el_event_get_buy_enroll_status");
        if(param != null) {
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            // Replies carry the unit id sent by sendCheckEnrollStatus; a reply for any other unit
            // id, or any reply while mUnitId is empty, is ignored.
            if(!TextUtils.isEmpty(mUnitId) && mUnitId.equals(unitId)) {
                boolean result = (boolean) param.get("KEY_ELENROLL_IS_ENROLL_SUCCESS");
                String msg = (String)param.get("KEY_ELENROLL_ENROLL_FAIL_MESSAGE");
                // Success continues the purchase with buyNow; failure closes the dialog and shows
                // the message only when one is given.
                if (result) {
                    buyNow();
                } else{
                    dialog.dismiss();
                    if(!TextUtils.isEmpty(msg)) {
                        showMessage(msg);
                    }
                }
            }
        }
    }


    @ReceiveEvents(name = "el_payct_event_send_skuid_to_buy")
    private void onReceiveSkuId(Object skuId) {
        EventBus.clearStickyEvents("el_payct_event_send_skuid_to_buy");
        // Storing the SKU id is what lets a later tap send the enroll check; the success notice is
        // tagged with this fragment's unit id and target hash code.
        mSkuId = (String) skuId;
        RequestStatusUtil.notifyRequestSuccess(getActivity(), mUnitId, targetHashCode);
    }

    @ReceiveEvents(name = "el_payct_event_send_remain_count_to_buy")
    private void onReceiveRemainCount(int remainCount) {
        // A zero or negative remaining count disables the button and marks the goods sold out; any
        // positive count restores the buy-now text and colour.
        if (remainCount <= 0) {
            mTvBuy.setEnabled(false);
            mTvBuy.setText(getString(R.string.el_payct_goods_has_sale_out));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color5));
        } else {
            mTvBuy.setEnabled(true);
            mTvBuy.setText(getString(R.string.el_payct_buy_now));
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color14));
        }
    }


    @ReceiveEvents(name = "el_payct_event_request_failed")
    private void onRequestFailed() {
        EventBus.clearStickyEvents("el_payct_event_request_failed");
        // Reports the failed request under the same unit id and target hash code used for the
        // success notice.
        RequestStatusUtil.notifyRequestFailed(getActivity(), mUnitId, targetHashCode);
    }

}
