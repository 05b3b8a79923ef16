/*
 * Builds the order-page block for one goods group. setData creates a row per item with name, unit
 * price and a BuyNumCounter. For a group that allows both modes, it adds an express/self-pickup
 * radio pair. It ends with a self-pickup text view and a shipping fee view, which
 * refreshPickupViews switches between. The host feeds pickup point, pickup person and shipping fee
 * through the update methods, and reads back amounts, counts and order beans. Counters in
 * mCounters are in the same order as the group's item list, which updateItemNum relies on.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.util.DecimalMath;
import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.bean.GoodForOrderGroupInfo;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.widget.BuyNumCounter;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下单页的一组商品（同一种提货方式）：每件商品一行（名称、单价、购买数量），组的提货方式
 * （快递或自提，组的 pickupType 为 2 时可选），自提点与提货人，运费；给出组的金额并生成创单数据
 */
public class GoodsOrderListView extends LinearLayout {
    /** 下单页交给本组的加载框操作 */
    public interface GoodsOrderListViewListener {
        void doLockLoadDataByBlock();

        void doUnLockLoadDataByBlock();
    }

    /**
     * The host's block loading-dialog hooks. They are stored here but not called by the code of
     * this class.
     */
    private GoodsOrderListViewListener mListener;
    private GoodForOrderGroupInfo mGroupInfo;
    private String mCurrency;
    private boolean mIsVip;
    /** 当前提货方式：0 快递，1 自提 */
    private int mCurPickupType;
    private double mShipFee;
    private SelfTakesInfo mSelfTakesInfo;
    private String mSelfTakeUserName;
    private String mSelfTakePhoneNo;
    /**
     * One counter per item, in list order, so index i matches item i of the group list.
     */
    private final List<BuyNumCounter> mCounters = new ArrayList<>();
    private TextView mSelfTakeView;
    private TextView mShipFeeView;

    public GoodsOrderListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setGoodsOrderListViewListener(GoodsOrderListViewListener listener) {
        mListener = listener;
    }

    /**
     * @param fromType 1 来自商品详情，2 来自购物车
     * @param keyboard 软键盘状态，数量输入框在键盘收起时确认数量
     */
    public void setData(GoodForOrderGroupInfo groupInfo, int fromType, boolean isVip, String currency,
                        KeyboardHelper keyboard) {
        mGroupInfo = groupInfo;
        mIsVip = isVip;
        mCurrency = currency;
        // A type-2 group starts on express (0), which matches the express radio button that is
        // checked below.
        mCurPickupType = groupInfo.getPickupType() == 1 ? 1 : 0;
        // Rebuilds the block from scratch, so calling setData again does not duplicate rows or
        // counters.
        removeAllViews();
        mCounters.clear();
        Context context = getContext();
        for (final GoodForOrderInfo info : groupInfo.getGoodForOrderInfoList()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(VERTICAL);
            TextView name = new TextView(context);
            name.setText(info.getGoodsDetailInfo().getName());
            row.addView(name);
            TextView price = new TextView(context);
            // Uses the same price rule as getGoodsAmount. Set the currency and VIP flag before
            // this loop, because the price text depends on them.
            price.setText(String.valueOf(unitPrice(info)));
            row.addView(price);
            BuyNumCounter counter = new BuyNumCounter(context);
            Map<String, Integer> buyNumInfo = StoreUtils.getBuyNumInfo(info.getSkuInfo(),
                    StoreUtils.getStrategyLimit(info.getGoodsDetailInfo().getSaleStrategy()),
                    info.getGoodsDetailInfo().getHandleSingleLimitNum());
            // The max and hint come from the SKU, the sale strategy limit and the per-order limit,
            // combined by StoreUtils.getBuyNumInfo.
            counter.setMax(buyNumInfo.get("max"));
            counter.setHintResWhileMax(buyNumInfo.get("resId"));
            counter.setMin(1);
            counter.setTargetNum(info.getToBuyNum());
            counter.setListener();
            counter.setOnBuyNumChangeListener(new BuyNumCounter.OnBuyNumChangeListener() {
                @Override
                public void onBuyNumChange(int newNum) {
                    // Writes the new quantity back into the shared item, so getGoodsAmount and
                    // createOrderPostBeanList see it. The event lets the order page recompute
                    // totals.
                    info.setToBuyNum(newNum);
                    EventBus.postEvent(NewStoreOrderConfirmActivity.STORE_ORDER_NUM_CHANGE, newNum);
                }
            });
            if (keyboard != null) {
                // Registering the counter lets the keyboard helper make it confirm its typed
                // number when the soft keyboard closes.
                keyboard.register(counter);
            }
            mCounters.add(counter);
            row.addView(counter);
            addView(row);
        }
        if (groupInfo.getPickupType() == 2) {
            RadioGroup pickup = new RadioGroup(context);
            pickup.setOrientation(HORIZONTAL);
            RadioButton express = new RadioButton(context);
            express.setText(R.string.store_ui_pickup_express);
            // Generated ids are needed because RadioGroup tracks its checked button by view id.
            express.setId(View.generateViewId());
            RadioButton self = new RadioButton(context);
            self.setText(R.string.store_ui_pickup_self);
            self.setId(View.generateViewId());
            pickup.addView(express);
            pickup.addView(self);
            final int selfId = self.getId();
            // Checked before the listener is attached, so the initial check does not trigger a
            // refresh. The refreshPickupViews call at the end of setData draws the initial state.
            pickup.check(express.getId());
            pickup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than the self-pickup button counts as express.
                    mCurPickupType = checkedId == selfId ? 1 : 0;
                    refreshPickupViews();
                }
            });
            addView(pickup);
        }
        mSelfTakeView = new TextView(context);
        addView(mSelfTakeView);
        mShipFeeView = new TextView(context);
        addView(mShipFeeView);
        refreshPickupViews();
    }

    private void refreshPickupViews() {
        // Update methods may run before setData has created the views. Their values are then only
        // stored and are drawn on the next setData.
        if (mSelfTakeView == null) {
            return;
        }
        Context context = getContext();
        if (mCurPickupType == 1) {
            mSelfTakeView.setVisibility(VISIBLE);
            StringBuilder text = new StringBuilder(context.getString(R.string.store_ui_pickup_self));
            if (mSelfTakesInfo != null) {
                // Shows as "<self label>: <title> <address>" once a point is known, and then the
                // person and phone on a second line.
                text.append(": ").append(mSelfTakesInfo.getTitle()).append(' ').append(mSelfTakesInfo.getAddress());
            }
            if (!TextUtils.isEmpty(mSelfTakeUserName)) {
                text.append('\n').append(mSelfTakeUserName).append(' ').append(mSelfTakePhoneNo);
            }
            mSelfTakeView.setText(text);
            // In self-pickup mode the fee line is hidden, and getShipFee returns 0 too.
            mShipFeeView.setVisibility(GONE);
        } else {
            mSelfTakeView.setVisibility(GONE);
            mShipFeeView.setVisibility(VISIBLE);
            mShipFeeView.setText(context.getString(R.string.store_ui_ship_fee, String.valueOf(getShipFee())));
        }
    }

    public GoodForOrderGroupInfo getGoodForOrderGroupInfo() {
        return mGroupInfo;
    }

    public int getCurPickupType() {
        return mCurPickupType;
    }

    public String getSelfTakeInfoId() {
        return mSelfTakesInfo == null ? null : mSelfTakesInfo.getId();
    }

    public String getSelfTakeUserName() {
        return mSelfTakeUserName;
    }

    public String getSelfTakePhoneNo() {
        return mSelfTakePhoneNo;
    }

    /** 最近一次用过的自提点与提货人：仅当它是本组商品共有的自提点时采用 */
    public void setSelfTakesLastInfo(SelfTakesLastInfo lastInfo) {
        SelfTakesInfo selfTake = lastInfo.getSelfTake();
        List<String> selfIds = mGroupInfo == null ? null : mGroupInfo.getSelfIds();
        // Takes the last point only when the group has no restriction list, or the point's id is
        // in it. Otherwise the current point and person are kept.
        if (selfTake != null && (selfIds == null || selfIds.contains(selfTake.getId()))) {
            mSelfTakesInfo = selfTake;
            // The pickup person defaults to the point's stored contact, and updateSelfUser can
            // replace it later.
            mSelfTakeUserName = selfTake.getContactName();
            mSelfTakePhoneNo = selfTake.getContactPhone();
            refreshPickupViews();
        }
    }

    public void updateSelfTakesInfo(SelfTakesInfo selfTakesInfo) {
        mSelfTakesInfo = selfTakesInfo;
        refreshPickupViews();
    }

    public void updateSelfUser(String name, String phone) {
        mSelfTakeUserName = name;
        mSelfTakePhoneNo = phone;
        refreshPickupViews();
    }

    /** 运费：自提或全为虚拟商品时为 0 */
    public double getShipFee() {
        // Switching to self pickup keeps the stored fee, so switching back to express shows it
        // again without a new request.
        return mCurPickupType == 1 ? 0 : mShipFee;
    }

    public void updateShipFee(double shipFee) {
        mShipFee = shipFee;
        refreshPickupViews();
    }

    /** 本组商品按下单币种的金额（会员用会员价） */
    public double getGoodsAmount() {
        // Sums unit price × quantity per item, adding with DecimalMath.addPrecise. For example,
        // prices 9.9 × 2 and 0.1 × 1 sum to 19.9.
        double amount = 0;
        if (mGroupInfo == null) {
            return amount;
        }
        for (GoodForOrderInfo info : mGroupInfo.getGoodForOrderInfoList()) {
            amount = DecimalMath.addPrecise(amount, unitPrice(info) * info.getToBuyNum());
        }
        return amount;
    }

    private double unitPrice(GoodForOrderInfo info) {
        if (info.getSkuInfo() == null || info.getSkuInfo().getPrice() == null) {
            return 0;
        }
        for (PriceInfo price : info.getSkuInfo().getPrice()) {
            if (TextUtils.equals(price.getCurrency(), mCurrency)) {
                // The VIP price is used only for members and only when it is above 0. Otherwise
                // the regular new price applies.
                return mIsVip && price.getVipPrice() > 0 ? price.getVipPrice() : price.getNewPrice();
            }
        }
        // An item with no price entry in the current currency counts as 0.
        return 0;
    }

    /** 每件商品的数量都在允许范围内 */
    public boolean checkNum() {
        for (BuyNumCounter counter : mCounters) {
            // Stops at the first counter out of range. An empty group passes.
            if (!counter.checkNum()) {
                return false;
            }
        }
        return true;
    }

    /** 本组虚拟商品（代金券）的件数 */
    public int getVoucherNum() {
        int num = 0;
        if (mGroupInfo == null) {
            return num;
        }
        for (GoodForOrderInfo info : mGroupInfo.getGoodForOrderInfoList()) {
            // Adds quantities, not items. For example, 3 of one virtual item and 2 of another give
            // 5.
            if (info.getGoodsDetailInfo().isVirtual()) {
                num += info.getToBuyNum();
            }
        }
        return num;
    }

    /** 本组按给定币种要付的金额（取整） */
    public int getTokenMoney(String currency) {
        // Swaps the currency only for the one getGoodsAmount call and then restores it, so the
        // on-screen prices keep the order currency.
        String saved = mCurrency;
        mCurrency = currency;
        double amount = getGoodsAmount();
        mCurrency = saved;
        // Rounds up. For example, 12.1 becomes 13 and 12.0 stays 12.
        return (int) Math.ceil(amount);
    }

    /** 改某件商品的数量；该商品在本组时返回 true */
    public boolean updateItemNum(GoodForOrderInfo target, int buyNum) {
        List<GoodForOrderInfo> infos = mGroupInfo.getGoodForOrderInfoList();
        for (int i = 0; i < infos.size(); i++) {
            GoodForOrderInfo info = infos.get(i);
            // Matches the same object, or the same goods id together with the same SKU id. Only
            // the first match is updated.
            if (info == target || (TextUtils.equals(info.getGoodsDetailInfo().getId(),
                    target.getGoodsDetailInfo().getId()) && info.getSkuInfo().getId() == target.getSkuInfo().getId())) {
                info.setToBuyNum(buyNum);
                if (i < mCounters.size()) {
                    // Updates the counter at the same index so the display agrees with the stored
                    // quantity.
                    mCounters.get(i).setTargetNum(buyNum);
                }
                return true;
            }
        }
        return false;
    }

    /** 本组每件商品一条创单数据 */
    public List<OrderPostBean> createOrderPostBeanList(boolean isGift, String userId, String note) {
        List<OrderPostBean> beans = new ArrayList<>();
        // Writes one bean per item with its current quantity. The same note, user id and gift flag
        // (1 or 0) go on every bean in the group.
        for (GoodForOrderInfo info : mGroupInfo.getGoodForOrderInfoList()) {
            OrderPostBean bean = new OrderPostBean();
            bean.setGoodsId(info.getGoodsDetailInfo().getId());
            bean.setSkuId(info.getSkuInfo().getId());
            bean.setQuantity(info.getToBuyNum());
            bean.setNote(note);
            bean.setUserId(userId);
            bean.setIsGift(isGift ? 1 : 0);
            beans.add(bean);
        }
        return beans;
    }
}
