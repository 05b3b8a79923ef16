/*
 * Runs a one-tap purchase of a single resource SKU, from availability check to order confirmation.
 * A tap shows a shared loading dialog and asks whether the SKU can be bought. The result picks one
 * of four paths: show the existing-order dialog, reuse the cart, show the failure reason, or add
 * the SKU to the cart. Both cart paths end in createOrder, which orders the first cart entry and
 * opens the confirmation screen. goodsIds, cartId and mOrderId carry data between the asynchronous
 * callbacks.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.CartSkuParam;
import com.nd.hy.android.elearning.paycomponent.module.CreateOrderParams;
import com.nd.hy.android.elearning.paycomponent.module.Goods;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSkuAvailableToBuyResult;
import com.nd.hy.android.elearning.paycomponent.module.MultiOrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.store.CartStore;
import com.nd.hy.android.elearning.paycomponent.store.CreateOrdersStore;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderDetaiActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.CommonLoadingDialog;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.ElPayOrderHasExistDialog;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 资源 购买
 */
public class ELPayBuyForResFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled from the argument that newInstance stores under the same "skuId" key; if either key
     * is renamed, every request goes out with a null SKU.
     */
    @Restore("skuId")
    private String mSkuId;
    private TextView mTvBuy;

    /**
     * One loading dialog instance is created per fragment and reused: showLoading hands this same
     * object to the builder, and each end of the purchase chain, success or failure, dismisses it.
     */
    private CommonLoadingDialog dialog = CommonLoadingDialog.newInstance();
    /**
     * Cart goods ids for the order request; cleared at the start of each cart path so a second tap
     * does not append a new id after the one from the earlier attempt.
     */
    private List<Long> goodsIds = new ArrayList<>();
    private String cartId = "";
    /**
     * Result codes for an unavailable SKU: 1 means the SKU already sits in the cart, 2 means an
     * order for it already exists.
     */
    private static final int ALREADY_IN_SHOPCART = 1;
    private static final int ALREADY_EXIST = 2;
    /**
     * Order id from an ALREADY_EXIST result; it is set before the dialog is shown so the dialog's
     * right button can open that order's detail page.
     */
    private String mOrderId="";


    public static ELPayBuyForResFragment newInstance(String skuId) {

        ELPayBuyForResFragment fragment = new ELPayBuyForResFragment();
        Bundle args = new Bundle();
        args.putString("skuId", skuId);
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
        return R.layout.el_payct_buy_for_res_fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so one purchase chain does not start twice on the same
        // loading dialog.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_buy:
                buyNow();
                break;
            default:
                break;
        }
    }

    private void showLoading() {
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
        // The loading dialog stays up across the availability, cart and order requests and is
        // dismissed only where the chain ends.
        showLoading();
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
                        Ln.d(throwable.getMessage());
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Branch order matters: the two specific codes are tested before the generic unavailable
     * branch, which would otherwise catch them. For example, an unavailable result with code 2
     * shows the existing-order dialog, code 1 reuses the cart, any other code shows the fail
     * reason, and an available SKU is added to the cart with quantity one.
     */
    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
        if (goodsSkuAvailableToBuyResult == null) {
            dialog.dismiss();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy() && goodsSkuAvailableToBuyResult.getCode() == ALREADY_EXIST) {
            dialog.dismiss();
            mOrderId = goodsSkuAvailableToBuyResult.getOrderId();
            showExistDialog();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy() && goodsSkuAvailableToBuyResult.getCode() == ALREADY_IN_SHOPCART) {
            // The loading dialog is kept open here because queryCart continues the chain toward
            // createOrder.
            queryCart();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {
            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
        } else {
            executeAdd2ShoppingCart();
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
     * Adds one unit of the SKU to the cart and passes the returned cart info to createOrder.
     */
    private void executeAdd2ShoppingCart() {
        goodsIds.clear();
        List<CartSkuParam> cartSkuParams = createCartSkuParam();
        bindLifecycle(CartStore.get().addShoppingCart(cartSkuParams)).subscribe(new Action1<ShoppingCartMashUpInfo>() {
            @Override
            public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                if (shoppingCartMashUpInfo != null) {
                    createOrder(shoppingCartMashUpInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                Ln.d(throwable.getMessage());
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Used when the SKU is already in the cart: reads the current cart instead of adding it again,
     * then orders from it. A null cart ends the chain by dismissing the loading dialog.
     */
    private void queryCart() {
        goodsIds.clear();
        bindLifecycle(CartStore.get().getCarts()).subscribe(new Action1<ShoppingCartMashUpInfo>() {
            @Override
            public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                if (shoppingCartMashUpInfo != null) {
                    createOrder(shoppingCartMashUpInfo);
                } else {
                    dialog.dismiss();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                Ln.d(throwable.getMessage());
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Only the first goods entry of the cart is ordered; the order is sent only when that entry
     * and a non-empty cart id are present, otherwise nothing is sent and the loading dialog is
     * dismissed.
     */
    private void createOrder(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
        if (shoppingCartMashUpInfo.getGoods() != null && !shoppingCartMashUpInfo.getGoods().isEmpty()) {
            goodsIds.add(shoppingCartMashUpInfo.getGoods().get(0).getCartGoodsId());
            cartId = shoppingCartMashUpInfo.getCartId();
            if (goodsIds.size() != 0 && !TextUtils.isEmpty(cartId)) {
                CreateOrderParams params = new CreateOrderParams();
                params.setCartGoodsIdList(goodsIds);
                params.setCartId(cartId);
                bindLifecycle(CreateOrdersStore.get().creatOrderByV2Api(params))
                        .subscribe(new Action1<MultiOrderResultVo>() {
                            @Override
                            public void call(MultiOrderResultVo multiOrderResultVo) {
                                // On a non-null result, the dialog is dismissed and the new order
                                // id goes to doConfirmOrder, which opens the order confirmation
                                // screen.
                                if (multiOrderResultVo != null) {
                                    dialog.dismiss();
                                    doConfirmOrder(multiOrderResultVo.getOrderId());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                                showMessage(throwable.getMessage());
                            }
                        });
            } else {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    private void doConfirmOrder(String orderId) {
        ConfirmOrderActivity.start(getActivity(), orderId);
    }

    private void showExistDialog() {
        ViewUtil.IDialogBuilder<ElPayOrderHasExistDialog> builder = new ViewUtil.IDialogBuilder<ElPayOrderHasExistDialog>() {

            @Override
            public ElPayOrderHasExistDialog build() {
                return getConfirmDlg();
            }
        };
        // Shown through the host activity's fragment manager under a fixed tag; the builder
        // supplies a new dialog from getConfirmDlg.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, "ElPayOrderHasExistDialog");
    }

    private ElPayOrderHasExistDialog getConfirmDlg() {
        final ElPayOrderHasExistDialog elPayOrderHasExistDialog = new ElPayOrderHasExistDialog();
        // The left button only closes the dialog. The right button closes it and opens the order
        // detail page for the mOrderId stored from the availability result.
        elPayOrderHasExistDialog.setOnBtnClickListener(new ElPayOrderHasExistDialog.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                elPayOrderHasExistDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                elPayOrderHasExistDialog.dismiss();
                ElPayOrderDetaiActivity.start(getContext(), mOrderId);
            }
        });
        return elPayOrderHasExistDialog;
    }

}
