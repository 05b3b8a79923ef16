/*
 * Runs a one-tap "buy now" flow for a single SKU. It shows a loading dialog, asks GoodsStore
 * whether the SKU can be bought, then branches on the result. If an order already exists, it
 * offers to open that order. If the SKU is already in the cart, it fetches the cart. If the SKU is
 * unavailable for another reason, it shows that reason. Otherwise it adds the SKU to the cart.
 * Both cart paths end in createOrder, which matches cart entries by SKU id, requests an order and
 * opens the confirm-order screen. The callbacks share the loading dialog, goodsIds, cartId and
 * mOrderId, so each step reads state set by the previous one.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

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
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderDetaiActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ConfirmOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.CommonLoadingDialog;
import com.nd.hy.android.elearning.paycomponent.view.promotion.dialog.ElPayOrderHasExistDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BuyNowHelper {

    private Context mContext;
    /**
     * 不可购买时返回的状态码
     */
    private static final int ALREADY_IN_SHOPCART                 = 1;
    /**
     * These codes are read only when the result says the SKU cannot be bought: code 2 leads to the
     * existing-order dialog, code 1 to the cart lookup.
     */
    private static final int ALREADY_EXIST = 2;
    /**
     * Cart goods ids for the chosen SKU, filled in createOrder; both cart requests clear it first
     * so ids from an earlier run are not sent again.
     */
    private List<Long> goodsIds = new ArrayList<Long>();
    private String mSkuId;
    /**
     * One loading dialog per helper; showLoading shows this instance, so every later dismiss call
     * acts on the dialog actually on screen.
     */
    private CommonLoadingDialog dialog = CommonLoadingDialog.newInstance();
    private FragmentManager mFragmentManager;
    private String cartId = "";
    /**
     * Set only when the result reports an existing order; read later when the right button of the
     * existing-order dialog is clicked.
     */
    private String mOrderId = "";
    public BuyNowHelper(String mSkuId, Context context, FragmentManager fragmentManager) {
        this.mSkuId = mSkuId;
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
    }


    /**
     * Sole public entry point; the rest of the flow continues asynchronously in subscription
     * callbacks.
     */
    public void buyForRes() {
        buyNow();
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        showLoading();
        requestSkuAvailableBuy();
    }

    private void showLoading() {
        // The builder returns the shared field rather than a new dialog, which keeps showLoading
        // and the dismiss calls pointing at one object.
        ViewUtil.safeShowDialogFragment(mFragmentManager, new ViewUtil.IDialogBuilder<CommonLoadingDialog>() {
            @Override
            public CommonLoadingDialog build() {
                return dialog;
            }
        } , CommonLoadingDialog.class.getSimpleName());
    }

    /**
     * 判断该sku是否可以被加入购物车
     */
    private void requestSkuAvailableBuy() {
        // Success hands the result to doCheckAvailable; an error closes the loading dialog and
        // toasts the throwable's message.
        GoodsStore.get().getSkuAvailableToBuyResult(mSkuId)
                .subscribe(new Action1<GoodsSkuAvailableToBuyResult>() {
                    @Override
                    public void call(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {
                        doCheckAvailable(goodsSkuAvailableToBuyResult);
                    }
                } , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        Ln.d(throwable.getMessage());
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * The two specific codes are tested before the generic unavailable case, so the fail reason is
     * toasted only for other codes: unavailable with code 1 goes to queryCart, unavailable with
     * code 3 shows getFailReason(), available adds to cart.
     */
    private void doCheckAvailable(GoodsSkuAvailableToBuyResult goodsSkuAvailableToBuyResult) {

        if (goodsSkuAvailableToBuyResult == null) {
            dialog.dismiss();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()
                && goodsSkuAvailableToBuyResult.getCode() == ALREADY_EXIST) {
            dialog.dismiss();
            mOrderId = goodsSkuAvailableToBuyResult.getOrderId();
            showExistDialog();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()
                && goodsSkuAvailableToBuyResult.getCode() == ALREADY_IN_SHOPCART) {
            dialog.dismiss();
            queryCart();
        } else if (!goodsSkuAvailableToBuyResult.isAvailableToBuy()) {//不可加入购物车
            dialog.dismiss();
            showMessage(goodsSkuAvailableToBuyResult.getFailReason());
        } else {//可以加入购物车
            // The loading dialog stays open here, because adding to the cart and creating the
            // order still follow.
            executeAdd2ShoppingCart();
        }
    }

    /**
     * 查询购物车
     */
    private void queryCart() {
        goodsIds.clear();
        // The cart already holds the SKU, so the current cart is fetched and passed to the same
        // createOrder step used after adding.
        CartStore.get().getCarts()
                .subscribe(new Action1<ShoppingCartMashUpInfo>() {
                    @Override
                    public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                        if(shoppingCartMashUpInfo != null) {
                            createOrder(shoppingCartMashUpInfo);
                        }
                    }
                } , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        Ln.d(throwable.getMessage());
                        showMessage(throwable.getMessage());
                    }
                });
    }
    /**
     * 数量 sku id 传入参数
     *
     * @return 购物车sku 参数列表
     */
    private List<CartSkuParam> createCartSkuParam() {
        CartSkuParam cartSkuParam = new CartSkuParam();
        // Buy now always orders exactly one unit of the SKU.
        cartSkuParam.setQuantity(1);
        cartSkuParam.setSkuId(mSkuId);
        List<CartSkuParam> cartSkuParams = new ArrayList<>();
        cartSkuParams.add(cartSkuParam);
        return cartSkuParams;
    }

    /**
     * 加入购物车
     */
    private void executeAdd2ShoppingCart() {
        goodsIds.clear();
        List<CartSkuParam> cartSkuParams = createCartSkuParam();
        // A non-null cart returned after adding goes on to order creation; a null cart just closes
        // the loading dialog.
        CartStore.get().addShoppingCart(cartSkuParams)
                .subscribe(new Action1<ShoppingCartMashUpInfo>() {
                    @Override
                    public void call(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
                        if(shoppingCartMashUpInfo != null) {
                            createOrder(shoppingCartMashUpInfo);
                        } else {
                            dialog.dismiss();
                        }
                    }
                } , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        Ln.d(throwable.getMessage());
                        Toast.makeText(mContext, throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createOrder(ShoppingCartMashUpInfo shoppingCartMashUpInfo) {
        if(shoppingCartMashUpInfo.getGoods() != null && !shoppingCartMashUpInfo.getGoods().isEmpty()) {
            // Only the cart goods entry of the chosen sku is used. Its cart goods id is added to
            // goodsIds.
            for (Goods goods : shoppingCartMashUpInfo.getGoods()) {
                // TextUtils.equals also counts two nulls as equal; with mSkuId "a" and entries
                // "a", "b", "a", two cart goods ids are collected.
                if (TextUtils.equals(mSkuId, goods.getSkuId())) {
                    goodsIds.add(goods.getCartGoodsId());
                }
            }
            cartId = shoppingCartMashUpInfo.getCartId();
            // No order is requested when the sku is not in the cart or the cart id is empty.
            if(goodsIds.size() == 0 || TextUtils.isEmpty(cartId)) {
                dialog.dismiss();
                return;
            }
            CreateOrderParams params = new CreateOrderParams();
            params.setCartGoodsIdList(goodsIds);
            params.setCartId(cartId);
            // The order request sends the cart id together with the matched goods ids; a non-null
            // result closes the loading dialog and opens the confirm screen with the returned
            // order id.
            CreateOrdersStore.get().creatOrderByV2Api(params)
                    .subscribe(new Action1<MultiOrderResultVo>() {

                        @Override
                        public void call(final MultiOrderResultVo multiOrderResultVo) {
                            if (multiOrderResultVo != null) {
                                dialog.dismiss();
                                doConfirmOrder(multiOrderResultVo.getOrderId());
                            }
                        }
                    } , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(mContext, throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            dialog.dismiss();
        }
    }

    private void showExistDialog() {
        // The builder creates a fresh dialog, with its button listener attached, each time it is
        // called.
        ViewUtil.IDialogBuilder<ElPayOrderHasExistDialog> b = new ViewUtil.IDialogBuilder<ElPayOrderHasExistDialog>() {
            @Override
            public ElPayOrderHasExistDialog build() {
                return getConfirmDlg();
            }
        };
        ViewUtil.safeShowDialogFragment(mFragmentManager, b, "ElPayOrderHasExistDialog");
    }

    private ElPayOrderHasExistDialog getConfirmDlg() {
        final ElPayOrderHasExistDialog elPayOrderHasExistDialog = new ElPayOrderHasExistDialog();
        // The left button only closes the dialog; the right button closes it and opens the order
        // detail screen for mOrderId.
        elPayOrderHasExistDialog.setOnBtnClickListener(new ElPayOrderHasExistDialog.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                elPayOrderHasExistDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                elPayOrderHasExistDialog.dismiss();
                ElPayOrderDetaiActivity.start(mContext, mOrderId);
            }
        });
        return elPayOrderHasExistDialog;
    }

    private void doConfirmOrder(final String orderId) {
        ConfirmOrderActivity.start(mContext,orderId);
    }

    /**
     * Short toast on the helper's context; used for error messages and the server's fail reason.
     */
    private void showMessage(CharSequence msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
