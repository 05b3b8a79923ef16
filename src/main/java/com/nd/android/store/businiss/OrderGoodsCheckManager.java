/*
 * Checks whether the goods of an earlier order can be bought again, then either adds them to the
 * shopping cart or records why they cannot be bought. checkCanBuy picks the path. When the cart is
 * disabled, or a single item is not cartable or is in a seckill, each item's detail is fetched and
 * tested. Failures go into mCheckErrorMap and passing details into mGoodsDetailInfoMap. Otherwise
 * the items the server reports as cartable are added to the cart one at a time. Network work runs
 * on the io scheduler with results on the main thread, where counters decide when
 * IGoodsCheckCallback is invoked.
 */
package com.nd.android.store.businiss;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品购买检测管理者
 */
public class OrderGoodsCheckManager extends BaseBusManager {
    private static final String TAG = "OrderGoodsCheckManager";
    /**
     * Maps goods name to reason text for each item that failed a check. It is filled by
     * getGoodsCannotBuyReason and by the single-item error path, and read by checkResult to choose
     * the callback and by ReasonAdapter. Nothing in this class removes entries.
     */
    private ArrayMap<String, String> mCheckErrorMap = new ArrayMap<>();
    /**
     * Number of reason checks finished in the current checkError run; reset there and advanced in
     * checkResult.
     */
    private int mCount = 0;
    private IGoodsCheckCallback mCallback;
    /**
     * Locked at the start of checkError and unlocked only when checkResult has counted every
     * check.
     */
    private LoadDataProgressDialog mLoadDialog;
    /**
     * Maps goods id to detail for each item that passed every reason check; exposed through
     * getGoodsDetailInfos.
     */
    private ArrayMap<String, GoodsDetailInfo> mGoodsDetailInfoMap = new ArrayMap<>();
    private Activity mActivity;

    public OrderGoodsCheckManager(Activity activity, IGoodsCheckCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mLoadDialog = new LoadDataProgressDialog(mActivity);
    }

    /**
     * 是否可购买
     */
    public void checkCanBuy(final OrderSummary orderSummary) {
        // A null summary or an empty goods list returns without any callback, so the caller gets
        // no answer in those cases.
        if (orderSummary == null) {
            return;
        }
        final List<OrderGoodsInfo> goodsList = orderSummary.getGoodsList();
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }
        // With the cart disabled, every item goes straight to the reason check, which ends in
        // buyAgain or cannotBuy.
        if (!StoreComponent.isEnableCart) {
            checkErrorReason(goodsList);
            return;
        }

        // With several items, the server is asked which goods ids can go into the cart instead of
        // fetching each detail here.
        if (goodsList.size() > 1) {
            filterGoodsToCart(goodsList);
            return;
        }

        // With exactly one item, its detail decides between adding it to the cart and running the
        // reason check.
        Observable.fromCallable(new Callable() {
            @Override
            public GoodsDetailInfo call() throws Exception {
                GoodsDetailInfo goodsDetailInfo = null;

                goodsDetailInfo = ServiceFactory.INSTANCE.getGoodsService()
                        .getGoodsDetail(goodsList.get(0).getGoodsId());

                return goodsDetailInfo;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<GoodsDetailInfo>() {

                            @Override
                            public void onCompleted() {
                                Logger.d(TAG, "completed");

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Logger.w(TAG, throwable.getMessage());
                                // A failed detail fetch records the sale error under the order's
                                // goods name and reports cannotBuy directly, without the loading
                                // dialog that checkError uses.
                                mCheckErrorMap.put(goodsList.get(0).getGoodsName(), mContext.getString(R.string.store_buy_error_sale));
                                mCallback.cannotBuy(OrderGoodsCheckManager.this);
                            }

                            @Override
                            public void onNext(GoodsDetailInfo goodsDetailInfo) {
                                handleGoodsDetail(goodsDetailInfo);
                            }

                            private void handleGoodsDetail(GoodsDetailInfo goodsDetailInfo) {
                                // Goods that are not cartable or are in a seckill go to the reason
                                // check, which then records the cause.
                                if (!goodsDetailInfo.isCartable() || isSeckill(goodsDetailInfo)) {
                                    checkErrorReason(goodsList);
                                } else {
                                    addToCart(goodsList);
                                }

                            }
                        }
                );
    }

    /**
     * Duplicate goods ids are collapsed before the request, so ids [A, A, B] send [A, B]. The
     * reply size is compared with this deduplicated list, while the full order list, duplicates
     * included, is what gets added.
     */
    private void filterGoodsToCart(final List<OrderGoodsInfo> goodsList) {
        // 过滤查询不可用加入购物车的商品
        final List<String> goodsIds = new ArrayList<>();
        for (OrderGoodsInfo orderGoodsInfo : goodsList) {
            if (!goodsIds.contains(orderGoodsInfo.getGoodsId())) {
                goodsIds.add(orderGoodsInfo.getGoodsId());
            }
        }

        StoreUtils.runInBackground(new BackgroundTask<CartIdListInfo>() {

            @Override
            public CartIdListInfo execute() throws Exception {
                CartIdListInfo cartIdListInfo = null;
                CartIdListInfo info = new CartIdListInfo();
                info.setGoodsIds(goodsIds);
                cartIdListInfo = ServiceFactory.INSTANCE.getShoppingCartService().getCartIdListInfo(info);
                return cartIdListInfo;
            }
        }, new CommandCallback<CartIdListInfo>() {

            @Override
            public void onSuccess(CartIdListInfo cartIdListInfo) {
                onCartIds(cartIdListInfo);
            }

            @Override
            public void onFail(Exception e) {
                // On failure the error is logged and the items fall back to the per-item reason check.
                Logger.e(TAG, e.getMessage());
                checkErrorReason(goodsList);
            }

            private void onCartIds(CartIdListInfo cartIdListInfo) {
                // Every requested id came back, for example sent [A, B] and got [A, B], so every
                // order item is added.
                if (cartIdListInfo != null && cartIdListInfo.getGoodsIds() != null
                        && goodsIds.size() == cartIdListInfo.getGoodsIds().size()) {
                    addToCart(goodsList);
                } else if (cartIdListInfo == null || cartIdListInfo.getGoodsIds() == null || cartIdListInfo.getGoodsIds().size() == 0) {
                    ToastUtils2.showResource(R.string.store_check_goods_all_usable);
                } else {
                    // A partial reply, such as sent [A, B] and got [B], shows a toast and then
                    // adds only the entries whose ids are in the reply.
                    ToastUtils2.showResource(R.string.store_check_goods_some_usable);
                    filterGoodsAvalible(cartIdListInfo, goodsList);
                }
            }
        });
    }

    /**
     * Keeps the order entries, in order-list order, whose goods id appears in the reply. The break
     * adds each entry at most once, but two entries with the same id both stay.
     */
    private void filterGoodsAvalible(CartIdListInfo cartIdListInfo, List<OrderGoodsInfo> goodsList) {
        List<OrderGoodsInfo> filterGoodsList = new ArrayList<>();
        // 这里 cartIdListInfo 应该只可以用于比对的
        for (OrderGoodsInfo orderGoodsInfo : goodsList) {
            for (String goodsId : cartIdListInfo.getGoodsIds()) {
                if (goodsId.equals(orderGoodsInfo.getGoodsId())) {
                    filterGoodsList.add(orderGoodsInfo);
                    break;
                }
            }
        }
        addToCart(filterGoodsList);
    }

    private void addToCart(List<OrderGoodsInfo> goodsList) {
        // A null or empty list does nothing, so no toCart callback fires.
        if (goodsList != null && goodsList.size() > 0) {
            List<Observable<Void>> observables = new ArrayList<>();

            for (OrderGoodsInfo orderGoodsInfo : goodsList) {
                Observable<Void> observable = getObservableAddCart(orderGoodsInfo);
                observables.add(observable);
            }
            addToCartAction(observables);
        }
    }


    /**
     * Number of add requests accounted for in the current addToCartAction run; toCart compares it
     * with the request count.
     */
    private int mAddCount = 0;

    /**
     * Fires the callback once the counter equals the number of add requests. Each fromCallable
     * emits one null item when it succeeds, so each successful add counts once. A failed add ends
     * the concat chain, and the error handler completes the count.
     */
    private void addToCartAction(final List<Observable<Void>> observables) {
        mAddCount = 0;
        if (observables != null && observables.size() > 0) {
            // concat subscribes to each add only after the previous one completes, so adds reach
            // the server one at a time in list order. Example: with three adds and the second
            // failing, the count goes to 1, the error handler sets it to 2, and toCart raises it
            // to 3 and fires the callback; the third add is never sent.
            Observable.concat(observables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    onSuccess(aVoid);
                                }

                                public void onSuccess(Void aVoid) {
                                    toCart(observables);
                                }

                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onFailure(throwable);
                                }

                                public void onFailure(Throwable e) {
                                    mAddCount = observables.size() - 1;
                                    toCart(observables);
                                }

                            });
        }
    }

    private void toCart(List<Observable<Void>> observables) {
        mAddCount++;
        // The callback fires only on an exact match; when all three of three adds succeed, this
        // happens on the third item.
        if (mAddCount == observables.size()) {
            if (mCallback != null) {
                mCallback.toCart(this);
            }
        }
    }


    private Observable<Void> getObservableAddCart(final OrderGoodsInfo orderGoodsInfo) {
        final String goodsId = orderGoodsInfo.getGoodsId();
        final int quantity = orderGoodsInfo.getQuantity();
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The sku id string is parsed with Integer.valueOf, so a non-numeric value throws
                // inside the callable and reaches the error handler in addToCartAction.
                ServiceFactory.INSTANCE.getShoppingCartService()
                        .addCartGoods(goodsId, quantity, Integer.valueOf(orderGoodsInfo.getSkuId()));
                return null;
            }
        });
    }

    /**
     * Every item, duplicates included, gets its own check, so the list size is the count
     * checkResult waits for.
     */
    private void checkErrorReason(List<OrderGoodsInfo> goodsList) {

        List<Observable<Void>> observables = new ArrayList<>();
        for (OrderGoodsInfo orderGoodsInfo : goodsList) {
            Observable<Void> observable = getObservable(orderGoodsInfo);
            observables.add(observable);
        }

        checkError(observables);
    }

    /**
     * 如果有多个错误只返回一个
     * 回调在检查都完之后
     */
    private Observable<Void> getObservable(final OrderGoodsInfo orderGoodsInfo) {
        // The item's values are read when the observable is built, and the callable uses those
        // captured values later on the io thread.
        final String goodsId = orderGoodsInfo.getGoodsId();
        final String skuId = orderGoodsInfo.getSkuId();
        final int quantity = orderGoodsInfo.getQuantity();
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getGoodsCannotBuyReason(goodsId, skuId, quantity, orderGoodsInfo);
                return null;
            }


        });
    }

    private void checkError(final List<Observable<Void>> observables) {
        // Locks the loading dialog before any check starts; checkResult unlocks it once the count
        // is complete.
        mLoadDialog.lockLoadData("");
        mCount = 0;
        if (observables != null && observables.size() > 0) {
            // concat runs the checks one after another on the io scheduler, and each successful
            // check emits one null item.
            Observable.concat(observables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    onSuccess(aVoid);
                                }

                                public void onSuccess(Void aVoid) {
                                    checkResult(observables);
                                }

                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onFailure(throwable);
                                }

                                public void onFailure(Throwable e) {
                                    checkResult(observables);
                                    Logger.w(TAG, e.getMessage());
                                }

                            });
        }
    }


    /**
     * Mirrors the counting in toCart. getGoodsCannotBuyReason catches exceptions, so each check
     * still emits one item. An error thrown outside it ends the chain after one count.
     */
    private void checkResult(List<Observable<Void>> observables) {
        // When the activity is finishing, the count is not advanced, so neither the dialog unlock
        // nor any callback happens afterwards.
        if (mActivity.isFinishing()) {
            return;
        }
        mCount++;
        if (mCount == observables.size()) {
            mLoadDialog.unLockLoadData();
            if (mCallback != null) {
                // Any recorded reason, including one kept from an earlier run on this instance,
                // leads to cannotBuy; an empty map means every item passed.
                if (mCheckErrorMap.isEmpty()) {
                    mCallback.buyAgain(this);
                } else {
                    mCallback.cannotBuy(this);
                }
            }
        }
    }


    /**
     * Checks run in a fixed order and only the first failing one supplies the reason, so an item
     * that is both in a seckill and out of stock reports the seckill error. Any exception from the
     * detail fetch or from a check becomes the sale error.
     */
    private void getGoodsCannotBuyReason(String goodsId, String skuId, int quantity, OrderGoodsInfo orderGoodsInfo) {
        String reason = null;
        GoodsDetailInfo goodsDetailInfo = null;

        try {
            goodsDetailInfo = ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(goodsId);
            // A missing detail and a missing sku both map to the sale error.
            if (goodsDetailInfo == null) {
                reason = mContext.getString(R.string.store_buy_error_sale);
            } else {
                SkuInfo skuInfo = getSkuInfo(skuId, goodsDetailInfo);
                if (skuInfo == null) {
                    reason = mContext.getString(R.string.store_buy_error_sale);
                } else if (isSeckill(goodsDetailInfo)) {
                    reason = mContext.getString(R.string.store_buy_error_seckill);
                } else if (isNotOnSale(goodsDetailInfo)) {
                    reason = mContext.getString(R.string.store_buy_error_sale);
                } else if (isStockNotEnough(skuInfo, quantity)) {
                    reason = mContext.getString(R.string.store_buy_error_store_enough);
                } else if (isOutLimit(goodsDetailInfo, quantity)) {
                    reason = mContext.getString(R.string.store_buy_error_limit_enough);
                } else if (isCouponNotEnough(goodsDetailInfo, quantity)) {
                    reason = mContext.getString(R.string.store_buy_error_coupon_enough);
                } else if (isNotVip(goodsDetailInfo)) {
                    reason = mContext.getString(R.string.store_buy_error_vip);
                } else {
                    // Only items that pass every check have their detail stored, keyed by goods
                    // id.
                    mGoodsDetailInfoMap.put(goodsId, goodsDetailInfo);
                }
            }
        } catch (Exception e) {
            reason = mContext.getString(R.string.store_buy_error_sale);
        }
        if (reason != null) {
            // The server's goods name is preferred as the key, and the order's stored name is used
            // when no detail was fetched. Items with the same name share one entry, with the later
            // reason replacing the earlier one.
            if (goodsDetailInfo != null) {
                mCheckErrorMap.put(goodsDetailInfo.getName(), reason);
            } else {
                mCheckErrorMap.put(orderGoodsInfo.getGoodsName(), reason);
            }
        }
    }

    /**
     * 非空情况
     * 获取商品详情的规格
     */
    public SkuInfo getSkuInfo(String skuId, @NonNull GoodsDetailInfo goodsDetailInfo) {
        List<SkuInfo> sku = goodsDetailInfo.getSku();
        SkuInfo skuInfo = null;
        if (sku != null && sku.size() > 0) {
            for (SkuInfo info: sku)
                if (skuId.equals(String.valueOf(info.getId()))) {
                    skuInfo = info;
                    break;
                }
        }
        return skuInfo;
    }

    // 未上架
    private boolean isNotOnSale(@NonNull GoodsDetailInfo goodsDetailInfo) {
        boolean isNotOnSale = false;
        // Only status 1 counts as on sale; any other value gives the sale error.
        if (goodsDetailInfo.getStatus() != 1) {
            isNotOnSale = true;
        }
        return isNotOnSale;
    }

    // 秒杀
    private boolean isSeckill(@NonNull GoodsDetailInfo goodsDetailInfo) {
        // Delegates to PriceTypes with the seckill start time, end time and flag from the detail.
        return PriceTypes.isInSeckill(goodsDetailInfo.getSeckilStartTime(), goodsDetailInfo.getSeckilEndTime(), goodsDetailInfo.getIsSeckill());
    }

    // 库存不足
    private boolean isStockNotEnough(@NonNull SkuInfo skuInfo, int quantity) {
        // Equal stock passes: an inventory of 3 is enough for a quantity of 3, and 2 is not.
        return skuInfo.getInventory() < quantity;
    }

    // 超过限购量
    private boolean isOutLimit(@NonNull GoodsDetailInfo goodsDetailInfo, int quantity) {
        int saleLimit = StoreUtils.getStrategyLimit(goodsDetailInfo.getSaleStrategy());
        int handleSingleLimitNum = goodsDetailInfo.getHandleSingleLimitNum();
        // A limit of -1 or less is ignored; otherwise a quantity above it fails. Example: a
        // strategy limit of 2, a single limit of -1 and a quantity of 3 give 2 < 3, so the item is
        // out of limit.
        boolean isOutLimit = (saleLimit > -1 && saleLimit < quantity) || (handleSingleLimitNum > -1 && handleSingleLimitNum < quantity);
        return isOutLimit;
    }

    // 优惠券不足
    private boolean isCouponNotEnough(@NonNull GoodsDetailInfo goodsDetailInfo, int quantity) {
        boolean isCouponNotEnough = false;
        // A ticket pack id of 0 means no coupon is needed.
        if (goodsDetailInfo.getTicketPackId() != 0) {
            try {
                // The backpack must hold the deduction times the quantity; a deduction of 5 and a
                // quantity of 3 need 15, so a count of 10 fails.
                if (BackpackManager.getInstance().getItemService().getItemCountById(goodsDetailInfo.getTicketPackId()) < (goodsDetailInfo.getTicketDeduction() * quantity)) {
                    isCouponNotEnough = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }

        return isCouponNotEnough;
    }


    // vip
    private boolean isNotVip(@NonNull GoodsDetailInfo goodsDetailInfo) {
        boolean isNotVip = false;
        // Only goods flagged 1 as vip-only require VipManager to report a vip.
        if (goodsDetailInfo.getIsVipOnly() == 1) {
            if (!VipManager.getInstance().hasVip()) {
                isNotVip = true;
            }
        }

        return isNotVip;
    }

    public void showErrorHintDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.store_reason_dialog_title);
        // The adapter collects the map's entries when it is constructed, so reasons recorded
        // afterwards do not appear in this dialog.
        builder.adapter(new ReasonAdapter(), new LinearLayoutManager(activity));
        MaterialDialog materialDialog = builder.build();
        // Only a positive button is set; no click handler is attached here.
        materialDialog.setActionButton(DialogAction.POSITIVE, R.string.store_test_sure_to_commit);
        materialDialog.show();
    }

    public class ReasonAdapter extends RecyclerView.Adapter<ReasonViewHold> {
        /**
         * Entries from mCheckErrorMap, with goods name as key and reason as value, looked up by
         * adapter position.
         */
        ArrayList<Map.Entry<String, String>> mReasons = new ArrayList<>();

        public ReasonAdapter() {
            for (Map.Entry entry : mCheckErrorMap.entrySet()) {
                mReasons.add(entry);
            }
        }

        @Override
        public ReasonViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, as RecyclerView requires.
            View view = LayoutInflater.from(mContext).inflate(R.layout.store_item_dialog_reason, parent, false);
            ReasonViewHold reasonViewHold = new ReasonViewHold(view);
            return reasonViewHold;
        }

        @Override
        public void onBindViewHolder(ReasonViewHold holder, int position) {
            holder.nameTv.setText(mReasons.get(position).getKey());
            // Wraps the reason in full-width parentheses, showing "（reason）" beside the goods
            // name.
            holder.reasonTv.setText(String.format("（%s）", mReasons.get(position).getValue()));
        }

        @Override
        public int getItemCount() {
            return mReasons.size();
        }
    }

    public class ReasonViewHold extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView reasonTv;

        public ReasonViewHold(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.store_tv_name);
            reasonTv = (TextView) itemView.findViewById(R.id.store_tv_reason);
        }
    }

    /**
     * Returns the live map rather than a copy; only the reason-check path fills it.
     */
    public ArrayMap<String, GoodsDetailInfo> getGoodsDetailInfos() {
        return mGoodsDetailInfoMap;
    }

    /**
     * Each callback receives the manager, so the caller can read getGoodsDetailInfos or call
     * showErrorHintDialog.
     */
    public interface IGoodsCheckCallback {
        /**
         * Called once every cart add has been accounted for, including after a failed add.
         */
        void toCart(OrderGoodsCheckManager orderGoodsCheckManager);

        /**
         * Called when the reason checks recorded problems, or when the single-item detail fetch
         * failed.
         */
        void cannotBuy(OrderGoodsCheckManager orderGoodsCheckManager);

        /**
         * Called when the reason checks finished with nothing recorded in mCheckErrorMap.
         */
        void buyAgain(OrderGoodsCheckManager orderGoodsCheckManager);
    }
}
