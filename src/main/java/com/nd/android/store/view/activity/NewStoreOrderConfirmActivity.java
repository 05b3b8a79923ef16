/*
 * Shows an order confirmation screen for the goods passed in the launching intent, groups them by
 * pickup mode into one GoodsOrderListView per group, and drives order submission and payment.
 * onCreate only builds views; loadData fetches VIP status and gold balance together, and only its
 * onNext runs initDatas, initListeners and refreshViews, so goodsOrderListViews stays empty until
 * both values arrive. Totals, ship fee, pickup checks and order beans are gathered by walking
 * goodsOrderListViews, while the address, gift receiver and currency live in fields here. A
 * purchase goes checkBeforeBuy, then the pay channel dialog or checkUnpayOrder, then buyNow into
 * PayOrderManager, whose callbacks lead to result pages. Event-bus events for pay results,
 * quantity and pickup changes recompute fees and totals.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.pay.PayOrderManager;
import com.nd.android.store.util.DecimalMath;
import com.nd.android.store.util.LoginNavigator;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.PriceTypes;
import com.nd.android.store.util.KeyboardHelper;
import com.nd.android.store.util.PriceTextBuilder;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.VipManager;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.view.bean.GoodForOrderGroupInfo;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.dialog.BuyNumDialog;
import com.nd.android.store.view.dialog.PayChannelDialog;
import com.nd.android.store.view.dialog.TimeoutDialog;
import com.nd.android.store.view.dialog.ConfirmDialog;
import com.nd.android.store.view.itemview.GoodsOrderListView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.config.ConfigInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.dao.bean.ExpressCalculationBean;
import com.nd.android.storesdk.dao.bean.ExpressGoodBean;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.SocialErrorMsgHelper;

/**
 * 新商品订单确认页面
 *
 */
public class NewStoreOrderConfirmActivity extends NewStoreBaseActivity implements View.OnClickListener,
        EventReceiver<Object>, PayChannelDialog.PayChannelListener, GoodsOrderListView.GoodsOrderListViewListener {
    public static final String TAG = "NewStoreOrderConfirmActivity";
    /**
     * Request code for the address add and list screens; onActivityResult reads the chosen address
     * back under this code.
     */
    public static final int REQUEST_SELECT_ADDRESS = 1;
    public static final String STORE_ORDER_FROM_TYPE = "from_type";
    /**
     * The next three keys are registered in onCreate together with the pay result key, and onEvent
     * dispatches on them.
     */
    public static final String STORE_ORDER_NUM_CHANGE = "store_order_num_change";
    public static final String STORE_ORDER_NUM_CLICK = "store_order_num_click";
    public static final String STORE_ORDER_PICKUP_CHANGE = "store_order_pickup_change";
    /**
     * Returned by the ICallBackListener when the contact chooser opens, so the chosen uid comes
     * back under this code.
     */
    private static final int REQUEST_SELECT_CONTACT = 2;
    public static final int REQUEST_SELECT_SELF_TAKE = 3;
    public static final int REQUEST_EDIT_PERSON = 4;
    private View mGiveToContainerView;
    private TextView mTvPvPrice;
    private CheckBox mGiveToCb;
    private TextView mStoreGiveToTitle;
    private View mGiveToPersionPanel;
    private TextView mGiveToPersionTv;
    private View mGiveToRemarkPanel;
    private EditText mGiveToRemarkEt;
    private LinearLayout mLlOrderGoods;
    private PayChannelDialog payChannelSelectDialog;
    /**
     * 1 when opened from goods detail and 2 from the shop cart, read from the intent with 1 as
     * default; it sets the cart flag on submission and gates the ticket-check error path.
     */
    private int fromType;
    private GoodsDetailInfo goodsDetailInfo; // 取秒杀持续时间，
    /**
     * Set in loadData when the first good is inside its seckill window; onResume then starts a
     * countdown that closes the page at the seckill end.
     */
    private boolean needSeckillDialog = false;
    private CountDownTimer countDownTimer;
    /**
     * Gold balance from BalanceManager; with CHANNEL_GOLD it must cover the goods total in
     * checkVirtualMoney.
     */
    private int mPblIntegral;//pv/金币
    /**
     * Null or empty means no delivery address; set by refreshAddressData and needed both for
     * express fee calculation and for express pickup in checkBeforeBuy.
     */
    private String mAddressId;//收货地址id
    private PayOrderManager mPayUtil;
    /**
     * Uid string from the contact chooser, stored only when it parses as a number and is not the
     * current user.
     */
    private String mGiftReceiver;//礼物接收人id
    private TextView mTvOrderVirtualHint;
    private boolean mHasVirtualProduct;//是否包含虚拟商品
    private boolean mHasAllVirtualProduct;//是否全部为虚拟商品
    private View mReceiverMsgView;//收货信息栏
    private View mReceiverMsgPanelView;//收货信息
    private View mReceiverMsgHintView;//收货信息
    private TextView mReceiverName;
    private TextView mReceiverTel;
    private TextView mReceiverAdd;
    private TextView mBuyConfirmTv;
    /**
     * Clicks on the receiver bar are ignored until the default address request ends, whether it
     * succeeds or fails; when the request is skipped the bar is hidden by refreshReceiverView
     * under the same condition.
     */
    private boolean mIsGetDefaultFinished;//默认地址是否拉取完成
    /**
     * Chooses between the success and failure result pages in toPayResultActivity.
     */
    private boolean mIsPaySuccess;// 支付结果
    private boolean mIsVip;
    /**
     * Currency string from the intent, compared with "CHANNEL_GOLD" to pick the gold path and with
     * "CHANNEL_CASH" to allow express fee calculation.
     */
    private String priceCurrency;
    private KeyboardHelper softKeyboardStateHelper;
    /**
     * Set only by onOrderPosted; toPayResultActivity does nothing until it is true.
     */
    private boolean isOrderCreated;
    private List<GoodForOrderInfo> goodForOrderInfos;
    private List<GoodForOrderGroupInfo> goodForOrderGroupInfos;
    /**
     * One view per group, in the order of goodForOrderGroupInfos; index 0 supplies the pickup
     * type, self-take details and the ship fee used across this class.
     */
    private List<GoodsOrderListView> goodsOrderListViews = new ArrayList<>();
    public static final int STORE_ORDER_FROM_SHOPCART = 2;
    public static final int STORE_ORDER_FROM_DETAIL = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_confirm);
        // Created before loadData so the pay manager exists when initListeners later attaches its
        // callback.
        mPayUtil = new PayOrderManager(this);
        softKeyboardStateHelper = new KeyboardHelper(this.getWindow().getDecorView().getRootView());
        initViews();
        // Starts the asynchronous VIP and gold load; the rest of the setup runs when it delivers.
        loadData();
        // Receives pay results plus quantity and pickup events from the list views; unregistered
        // in onDestroy.
        EventBus.registerReceiver(this, "social_shop_eventbus_key_payresult",
                STORE_ORDER_NUM_CHANGE,STORE_ORDER_NUM_CLICK,STORE_ORDER_PICKUP_CHANGE);
        sendEventWithGoodsid("social_shop_orderConfirm_view");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needSeckillDialog) { // 秒杀商品：倒计时结束后弹窗并关闭页面
            // Duration is the seckill end time minus now, so an end 90 000 ms ahead gives a
            // 90-second timer; onPause cancels it and the next resume builds a new one from the
            // remaining time.
            countDownTimer = new CountDownTimer(goodsDetailInfo.getSeckilEndTime() -
                    StoreUtils.currentTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Tells other listeners the seckill ended, then shows the timeout dialog whose
                    // dismissal closes this page.
                    EventBus.postEvent("social_shop_eventbus_key_confirm_dialog", null);
                    new TimeoutDialog(NewStoreOrderConfirmActivity.this)
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Cleared before finishing so a resume during shutdown does
                                    // not start another timer.
                                    needSeckillDialog = false;
                                    finish();
                                }
                            })
                            .show();
                }
            }.start();
        }
        // The boolean is not used here; before loadData delivers the list is empty, so no view is
        // checked.
        checkNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulled so the next onResume starts a fresh timer instead of reusing a cancelled one.
            countDownTimer = null;
        }
    }

    /**
     * Runs inside loadData's onNext after mIsVip is set, because each list view receives the VIP
     * flag in setData; it must run before initListeners and refreshViews, which read the lists it
     * fills.
     */
    private void initDatas() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra(STORE_ORDER_FROM_TYPE, 1);//1从商品详情进来，2从购物车进来
        priceCurrency = intent.getStringExtra("order_price_currency");
        // Unchecked cast of the serializable list that start() put into the intent.
        goodForOrderInfos = (List<GoodForOrderInfo>) intent
                .getSerializableExtra("goods_for_order_infos");
        goodForOrderGroupInfos = createGoodsGroup(goodForOrderInfos);
        for (GoodForOrderGroupInfo goodForOrderGroupInfo : goodForOrderGroupInfos) {
            GoodsOrderListView goodsOrderListView = new GoodsOrderListView(this);
            goodsOrderListView.setGoodsOrderListViewListener(this);
            goodsOrderListView.setDividerDrawable(getResources().getDrawable(R.drawable.store_shopcart_list_line));
            goodsOrderListView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Each group view gets the same from-type, VIP flag, currency and keyboard helper; the
            // views are added in group order, which fixes which view is at index 0.
            goodsOrderListView.setData(goodForOrderGroupInfo, fromType, mIsVip, priceCurrency, softKeyboardStateHelper);
            mLlOrderGoods.addView(goodsOrderListView);

            goodsOrderListViews.add(goodsOrderListView);
        }
        // Named hasNotVoucher but set for any non-virtual good; with goods [virtual, physical] the
        // loop gives mHasVirtualProduct true and mHasAllVirtualProduct false, which shows the
        // receiver bar with the virtual hint.
        boolean hasNotVoucher = false;
        //判断商品中是否包含实物商品
        for (GoodForOrderInfo goodForOrderInfo : goodForOrderInfos) {
            GoodsDetailInfo curGoodsDetailInfo = goodForOrderInfo.getGoodsDetailInfo();
            if (curGoodsDetailInfo.isVirtual()) {
                mHasVirtualProduct = true;
            } else {
                hasNotVoucher = true;
            }
        }

        mHasAllVirtualProduct = !hasNotVoucher;
    }

    /**
     * Only looks up views and builds the pay channel dialog; click and pay listeners are attached
     * later in initListeners once the data exists.
     */
    private void initViews() {
        // 收货人信息栏
        mReceiverMsgView = findViewById(R.id.ll_order_msg);
        mReceiverMsgPanelView = findViewById(R.id.rl_receiver_msg_panel);
        mReceiverName = (TextView) findViewById(R.id.tv_order_receiver_name);
        mReceiverTel = (TextView) findViewById(R.id.tv_order_receiver_tel);
        mReceiverAdd = (TextView) findViewById(R.id.tv_order_receiver_add);
        mReceiverMsgHintView = findViewById(R.id.tv_order_receiver_hint);
        //合计
        mTvPvPrice = (TextView) findViewById(R.id.tv_pv_price);
        mBuyConfirmTv = (TextView) findViewById(R.id.tv_order_buy_confirm);
        // 赠送信息栏
        mGiveToContainerView = findViewById(R.id.ll_order_give_to_container);
        mGiveToCb = (CheckBox) findViewById(R.id.cb_order_give_to);
        mGiveToPersionPanel = findViewById(R.id.rl_give_to_select);
        mGiveToPersionTv = (TextView) findViewById(R.id.tv_order_give_to_name);
        mGiveToRemarkPanel = findViewById(R.id.rl_give_to_remark);
        mGiveToRemarkEt = (EditText) findViewById(R.id.et_order_give_to_remark);
        mLlOrderGoods = (LinearLayout) findViewById(R.id.ll_order_goods);
        mStoreGiveToTitle = (TextView) findViewById(R.id.store_give_to_title);
        mTvOrderVirtualHint = (TextView) findViewById(R.id.tv_order_virtual_hint);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_confirm);
        // This activity is passed as PayChannelListener, so a channel chosen in the dialog arrives
        // in onPayChannelChange.
        payChannelSelectDialog = new PayChannelDialog(this, this);

    }

    /**
     * 界面设置方法
     */
    private void refreshViews() {
        // The address and self-take requests are asynchronous, so the panels and total below
        // render with current values first; the ship fee and total are updated again once the
        // address yields an express calculation.
        getDefaultAddress();
        getLastSelfTakeInfo();
        refreshReceiverView();
        refreshGiveToPanel();
        setTotalPrice();
        // Lets the dialog show the channels that match the order currency.
        payChannelSelectDialog.updatePaymentChannel(priceCurrency);
    }

    private void setTotalPrice() {

        //计算合计价格
        double totalGoodsAmount = getTotalGoodsAmount();
        // Goods 99.9 plus ship fee 10 gives 109.9 through addPrecise, then it is formatted for the
        // order currency.
        double totalShipFee = getTotalShipFee();
        double totalAmount = DecimalMath.addPrecise(totalGoodsAmount, totalShipFee);
        mTvPvPrice.setText(PriceTextBuilder.buildUnitPrice(NewStoreOrderConfirmActivity.this, totalAmount, priceCurrency));
    }

    /**
     * 设置控件的监听器
     */
    private void initListeners() {
        // Only these two click listeners are set here; the give-to checkbox and contact panel get
        // theirs in refreshGiveToPanel.
        mBuyConfirmTv.setOnClickListener(this);
        mReceiverMsgView.setOnClickListener(this);
        //支付相关监听器设置
        mPayUtil.setCallback(new PayOrderManager.PayCallback() {
            @Override
            public void onOrderPosted() {
                // Lets toPayResultActivity navigate later, and sets RESULT_OK for the launching
                // screen.
                isOrderCreated = true;
                EventBus.postEvent("social_shop_eventbus_key_create_order_success");
                setResult(RESULT_OK);
            }

            @Override
            public void onPostFailed(Exception exception, List<OrderPostFailBean> failedOrderList) {
                isOrderCreated = false;
                if (exception != null) { // 有异常时直接提示异常信息
                    // Only for the detail flow: a CmdException wrapping a DaoException whose error
                    // code is "SHOP/ORDER_TICKET_CHK_NG" opens the ticket dialog for the first
                    // good in the list instead of the generic failure toast.
                    if (fromType == STORE_ORDER_FROM_DETAIL && exception instanceof CmdException) { //详情跳过来可能是限购支票问题需要特殊接口判断
                        Throwable cause = exception.getCause();
                        if (cause != null && cause instanceof DaoException) {
                            DaoException daoException = (DaoException) cause;
                            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
                            if (extraErrorInfo != null && "SHOP/ORDER_TICKET_CHK_NG".equals(extraErrorInfo.getCode())) {
                                GoodForOrderInfo goodForOrderInfo = goodForOrderInfos.get(0);
                                GoodsDetailInfo goodsDetailInfo = goodForOrderInfo.getGoodsDetailInfo();
                                ConfirmDialog.showDialog(NewStoreOrderConfirmActivity.this, goodsDetailInfo.getTicketPackId(),
                                        goodsDetailInfo.getTicketUrlWeb(), goodsDetailInfo.getTicketUrlCmp());
                                return;
                            }
                        }
                    }
                    Logger.e(NewStoreOrderConfirmActivity.class, getString(R.string.store_pay_failed));
                    ToastUtils2.showErrorWithFallback(exception, R.string.store_pay_failed);
                } else if (!StoreUtils.isEmpty(failedOrderList)) {
                    NewStoreOrderConfirmFailActivity.startActivity(NewStoreOrderConfirmActivity.this, goodForOrderInfos, failedOrderList);
                    EventBus.postEvent("social_shop_eventbus_key_from_shopcart_create_order_fail");
                    finish();
                }
            }

            @Override
            public void onPaid() {
                sendEventWithGoodsid("social_shop_orderConfirm_paySuccess_click");
                ToastUtils2.showResource(R.string.store_pay_success);
                mIsPaySuccess = true;
                // mIsPaySuccess is set first because toPayResultActivity reads it to choose the
                // success page.
                toPayResultActivity();
            }

            @Override
            public void onPayWaiting() {
                ToastUtils2.showResource(R.string.store_charge_search_pay_success);
            }

            @Override
            public void onPayCancelled() {
                ToastUtils2.showResource(R.string.store_pay_cancel);
                mIsPaySuccess = false;
                // A cancelled payment still leads to the failure result page once an order exists.
                toPayResultActivity();
            }

            @Override
            public void onPayFailed(Exception e) {
                mIsPaySuccess = false;
                // Shows the exception's own message when there is one, else the generic pay-failed
                // text.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils2.showMessage(e.getMessage());
                } else {
                    ToastUtils2.showResource(R.string.store_pay_failed);
                }
                toPayResultActivity();
            }

            @Override
            public void onPollTimeout() {
                // When polling times out the result is unknown, so the order detail page for the
                // created order id opens instead.
                OrderDetailActivity.start(NewStoreOrderConfirmActivity.this, mPayUtil.getOrderId());
                finish();
            }
        });
    }

    /**
     * 点击立刻购买按钮之前的数据校验
     *
     * @return 是否校验通过
     */
    private boolean checkBeforeBuy() {
        // Delivery checks run only when at least one physical good exists, and only against the
        // first list view: pickup type 0 needs an address, type 1 needs a self-take point, name
        // and phone.
        if (!mHasAllVirtualProduct) {
            GoodsOrderListView goodsOrderListView = goodsOrderListViews.get(0);
            if (goodsOrderListView.getCurPickupType() == 0
                    && TextUtils.isEmpty(mAddressId)) { // 需要判定收货地址是否为空
                //收货地址为空不可下单
                ToastUtils2.showResource(R.string.store_receive_address_empty_hint);
                return false;
            } else if (goodsOrderListView.getCurPickupType() == 1) {
                if (TextUtils.isEmpty(goodsOrderListView.getSelfTakeInfoId())) {
                    ToastUtils2.showResource(R.string.store_st_id_empty_hint);
                    return false;
                }
                if (TextUtils.isEmpty(goodsOrderListView.getSelfTakeUserName()) ||
                        TextUtils.isEmpty(goodsOrderListView.getSelfTakePhoneNo())) {
                    ToastUtils2.showResource(R.string.store_st_edit_empty_hint);
                    return false;
                }
            }
        }
        // Checks run in order and the first failure shows its toast and falls through to return
        // false; the quantity branch shows nothing here. Example: gold currency, balance 50, goods
        // total 60 fails the second check.
        if (mGiveToCb.isChecked() && TextUtils.isEmpty(mGiftReceiver)) {
            //选择赠送后没有选择赠送人
            ToastUtils2.showResource(R.string.store_give_to_persion_empty_hint);
        } else if (!checkVirtualMoney(mPblIntegral, priceCurrency)) {
            //pv不足
            ToastUtils2.showResource(R.string.store_integral_not_enough);
        } else if (!checkNum()) {
            //订单商品数量不对不可下单
            return false;
        } else if (!isTotalAmountValid(DecimalMath.addPrecise(getTotalGoodsAmount(), getTotalShipFee()))) {
            //总价不正确不可以下单
            ToastUtils2.showResource(R.string.store_amount_order_err);
        } else {
            return true;
        }

        return false;
    }

    /**
     * 立即下单方法
     */
    private void buyNow(String currency) {
        // Gift mode sends the chosen receiver and the remark text; otherwise empty strings go out
        // for both.
        List<OrderPostBean> orderPostBeanList;
        if (mGiveToCb.isChecked()) {
            orderPostBeanList = createOrderPostBeanList(true, mGiftReceiver, mGiveToRemarkEt.getText().toString());
        } else {
            orderPostBeanList = createOrderPostBeanList(false, "", "");
        }
        // Totals are recomputed at submission so they reflect the latest quantities and ship fee
        // rather than the displayed text.
        double totalGoodsAmount = getTotalGoodsAmount();
        double totalShipFee = getTotalShipFee();
        double totalAmount = DecimalMath.addPrecise(totalGoodsAmount, totalShipFee);
        createOrderAndPay(totalGoodsAmount, totalShipFee, totalAmount, orderPostBeanList, currency);
    }

    /**
     * 创建订单进行支付
     */
    private void createOrderAndPay(double _totalGoodsAmount, double _totalShipFee, double _totalAmount,
                                   List<OrderPostBean> orderPostBeanList, String currency) {

        // Pickup type and self-take details come from the first group view only, while the voucher
        // count is summed over every view.
        GoodsOrderListView goodsOrderListView = goodsOrderListViews.get(0);

        mPayUtil.submitOrderWithGoods(
                currency,
                orderPostBeanList,
                mAddressId,
                _totalGoodsAmount,
                _totalShipFee,
                _totalAmount,
                "",
                fromType == STORE_ORDER_FROM_SHOPCART,
                goodsOrderListView.getCurPickupType(),
                goodsOrderListView.getSelfTakeInfoId(),
                goodsOrderListView.getSelfTakeUserName(),
                goodsOrderListView.getSelfTakePhoneNo(),
                getVoucherNum(), goodForOrderInfos);
    }

    /**
     * 判断订单总额是否有效
     *
     * @param amount 总额
     * @return 是否有效
     */
    private boolean isTotalAmountValid(double amount) {
        // 0.01 is accepted while 0.0 or 0.009 is rejected, so a zero-total order cannot be placed.
        return amount >= 0.01;
    }

    /**
     * 拉取默认的收货地址
     */
    private void getDefaultAddress() {
        // isAllSelf also returns true while goodsOrderListViews is empty, though this method is
        // only reached after initDatas fills it.
        if (mHasAllVirtualProduct || isAllSelf()) { // 全是虚拟商品或全是自提时,不需要收货地址
            return;
        }
        postCommand(new CommandTask<ReceiptAddressInfo>(this) {
            @Override
            public ReceiptAddressInfo execute() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getDefaultAddress();
            }
        }, new ResultCallback<ReceiptAddressInfo>(this) {
            @Override
            public void onSuccess(ReceiptAddressInfo result) {
                // Both callbacks set the finished flag so the receiver bar becomes clickable after
                // success or failure.
                mIsGetDefaultFinished = true;
                refreshAddressData(result);
            }

            @Override
            public void onFail(Exception e) {
                LogHandler.d("TAG_MALL", e + "/t" + "获取用户默认信息失败");
                mIsGetDefaultFinished = true;
                // A failure is treated like having no address: the id is cleared and the hint
                // replaces the address panel.
                mAddressId = null;
                mReceiverMsgHintView.setVisibility(View.VISIBLE);
                mReceiverMsgPanelView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取最近一次买家自提信息
     */
    private void getLastSelfTakeInfo() {
        // Only fetched when some group has pickup type 1 or 2, since only those groups can use a
        // self-take point.
        boolean needSelfTake = false;
        for (GoodForOrderGroupInfo goodForOrderGroupInfo : goodForOrderGroupInfos) {
            if (goodForOrderGroupInfo.getPickupType() == 2 || goodForOrderGroupInfo.getPickupType() == 1) { // 含有自提商品
                needSelfTake = true;
                break;
            }
        }
        if (needSelfTake) {
            postCommand(new CommandTask<SelfTakesLastInfo>(this) {
                @Override
                public SelfTakesLastInfo execute() throws Exception {
                    return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeLastInfo();
                }
            }, new ResultCallback<SelfTakesLastInfo>(this) {
                @Override
                public void onSuccess(SelfTakesLastInfo result) {
                    refreshSelfTakeData(result);
                }

                @Override
                public void onFail(Exception e) {
                    // Only DaoException errors are shown; other failures are dropped without a
                    // message.
                    if (e instanceof DaoException) {
                        SocialErrorMsgHelper.toastDaoErrorMsg(NewStoreOrderConfirmActivity.this, (DaoException) e);
                    }
                }
            });
        }
    }

    /**
     * 刷新收获地址数据
     */
    private void refreshAddressData(ReceiptAddressInfo addressInfo) {
        // A null address, from the server or from an emptied address list, clears the id and shows
        // the hint instead of the panel.
        if (addressInfo == null) {
            mAddressId = null;
            //没有邮寄地址
            mReceiverMsgHintView.setVisibility(View.VISIBLE);
            mReceiverMsgPanelView.setVisibility(View.GONE);
        } else {
            //有邮寄地址
            mReceiverMsgHintView.setVisibility(View.GONE);
            mReceiverMsgPanelView.setVisibility(View.VISIBLE);
            mAddressId = addressInfo.getId();
            mReceiverName.setText(addressInfo.getConsignee());
            mReceiverTel.setText(addressInfo.getMobile());
            // Country, province, city and county names are appended only when non-empty, then the
            // detail address always; province "A", city "B", empty county and address "C" give
            // "ABC".
            StringBuilder addressBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(addressInfo.getCountryName())) {
                addressBuilder.append(addressInfo.getCountryName());
            }
            if (!TextUtils.isEmpty(addressInfo.getProvinceName())) {
                addressBuilder.append(addressInfo.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCityName())) {
                addressBuilder.append(addressInfo.getCityName());
            }
            if (!TextUtils.isEmpty(addressInfo.getCountyName())) {
                addressBuilder.append(addressInfo.getCountyName());
            }
            addressBuilder.append(addressInfo.getAddress());
            mReceiverAdd.setText(addressBuilder);
            // A new address can change the express fee, so the fee and total are recomputed.
            expressCalculation();    // 计算邮寄费用
        }
    }

    /**
     * 刷新最近一次买家自提信息
     */
    private void refreshSelfTakeData(SelfTakesLastInfo selfTakesLastInfo) {
        // The last self-take record is pushed to every group view only when it has a self-take
        // entry that is enabled.
        if (selfTakesLastInfo.getSelfTake() != null && selfTakesLastInfo.getSelfTake().isEnabled()) {
            for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
                goodsOrderListView.setSelfTakesLastInfo(selfTakesLastInfo);
            }
        }
    }

    /**
     * 根据不同的情况设置收货人信息总体框架显示不同的内容
     */
    private void refreshReceiverView() {
        // Re-run on every pickup change event, since switching a group to self-take can hide the
        // whole receiver bar.
        if (mHasAllVirtualProduct || isAllSelf()) { // 全是虚拟商品 / 全是自提时,不需要收货地址
            mReceiverMsgView.setVisibility(View.GONE);
        } else {
            mReceiverMsgView.setVisibility(View.VISIBLE);
            mTvOrderVirtualHint.setVisibility(mHasVirtualProduct ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新是否为别人下单启用界面
     */
    private void refreshGiveToPanel() {
        // Giving is offered only for a single good that is giftable, and only when the IM
        // component exists to choose a receiver.
        if (goodForOrderInfos.size() == 1) {
            // 数量为1时才能做别人下单
            GoodForOrderInfo onlyGoodForOrderInfo = goodForOrderInfos.get(0);
            if (onlyGoodForOrderInfo.getGoodsDetailInfo().isGiftable() && LoginNavigator
                    .isComponentExist("com.nd.social.im")) { // 该商品支持赠送 且 IM组件可用
                mGiveToContainerView.setVisibility(View.VISIBLE);
                String storeVirtualStr = getString(R.string.store_order_virtual);
                String storeGiveToStr = getString(R.string.store_order_give_to, storeVirtualStr);
                SpannableString virtualTextColor = null;
                // Highlights the currency word inside the give-to title in the blue give-to
                // colour.
                virtualTextColor = StoreUtils.highlightText(this, storeGiveToStr,
                        storeVirtualStr, R.color.store_give_to_blue_color, 0);
                mStoreGiveToTitle.setText(virtualTextColor);
                mGiveToCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Logs the toggle as isOn 1 or 0 and shows or hides the receiver and
                        // remark panels together.
                        Map<String, Object> eventMap = new HashMap<String, Object>();
                        eventMap.put("isOn", isChecked ? 1 : 0);
                        StatisticsManager.getInstance().onEvent(NewStoreOrderConfirmActivity.this,
                                "social_shop_orderConfirm_send_click", eventMap);
                        mGiveToPersionPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        mGiveToRemarkPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                mGiveToPersionPanel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 调用通讯录来获取选中人
                        String componentUri = "cmp://com.nd.social.im/contact_choose?showVOrg=0";
                        AppFactory.instance().goPageForResult(new PageUri(componentUri), new ICallBackListener() {
                            @Override
                            public int getRequestCode() {
                                return REQUEST_SELECT_CONTACT;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return NewStoreOrderConfirmActivity.this;
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled; cancelled screens leave the current state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_ADDRESS && data != null) {
                //收货地址选择返回结果
                ReceiptAddressInfo addressInfo = (ReceiptAddressInfo) data.getSerializableExtra("KEY_ADDRESS_INFO");
                boolean emptyAddress = data.getBooleanExtra("EDIT_ADDRESS_EMPTY", false);
                // No address returned and no empty flag means the list changed without a choice,
                // so the default address is fetched again; otherwise the returned address, or null
                // for an emptied list, is applied.
                if (addressInfo == null && !emptyAddress) {
                    getDefaultAddress();
                } else {
                    refreshAddressData(addressInfo);
                }
            } else if (requestCode == REQUEST_SELECT_CONTACT && data != null) {
                //礼物接收人选择选择返回
                String uid = data.getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {//转换成long有可能出问题
                    Long uidLong = 0L;
                    try {
                        // A uid that does not parse as a long is logged and ignored, leaving any
                        // earlier receiver in place.
                        uidLong = Long.valueOf(uid);
                    } catch (NumberFormatException e) {
                        Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                        return;
                    }
                    // Choosing the current user is refused with a toast and mGiftReceiver is not
                    // changed.
                    if (UserAdapterHelper.getCurrentUserUid() == uidLong) {
                        // 不能选择自己
                        ToastUtils2.showResource(R.string.store_give_to_persion_not_self);
                    } else {
                        mGiftReceiver = uid;
                        //显示名称
                        UserInfoManager.instance().getDisplayName(uidLong, new ResultCallback<String>(NewStoreOrderConfirmActivity.this) {
                            @Override
                            public void onSuccess(String result) {
                                mGiveToPersionTv.setText(result);
                            }

                            @Override
                            public void onFail(Exception e) {
                                Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                            }
                        });
                    }
                }
            } else if (requestCode == REQUEST_SELECT_SELF_TAKE && data != null) {
                SelfTakesInfo selfTakesInfo = (SelfTakesInfo) data.getSerializableExtra("self_take");
                if (selfTakesInfo != null) {
                    // Only the group view whose group id matches gets the new self-take point; the
                    // loop returns on the first match.
                    String groupId = data.getStringExtra("self_take_good_group_id");

                    for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
                        if (goodsOrderListView.getGoodForOrderGroupInfo().getGroupId().equals(groupId)) {
                            goodsOrderListView.updateSelfTakesInfo(selfTakesInfo);
                            return;
                        }
                    }
                }

            } else if (requestCode == REQUEST_EDIT_PERSON && data != null) {
                // Same matching as the self-take case, updating the pickup person's name and phone
                // instead.
                String groupId = data.getStringExtra("self_take_good_group_id");

                for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
                    if (goodsOrderListView.getGoodForOrderGroupInfo().getGroupId().equals(groupId)) {
                        String mbName = data.getStringExtra("self_take_name");
                        String mbPhone = data.getStringExtra("self_take_tel");
                        goodsOrderListView.updateSelfUser(mbName, mbPhone);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view still has a
     * window token, so no null token reaches hideSoftInputFromWindow.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBuyConfirmTv) {
            // The keyboard is hidden first so a pending quantity or remark edit is not left open
            // behind the pay dialog.
            hintKeyBoard();
            sendEventWithGoodsid("social_shop_orderConfirm_confirm_click");
            if (checkBeforeBuy()) {
                // Non-gold orders choose a channel first, and the dialog's callback then runs the
                // unpaid-order check; gold orders go to that check directly with the order
                // currency.
                if (!priceCurrency.equals("CHANNEL_GOLD")) {//继续下单,非金币支付需要得到哪种支付方式
                    payChannelSelectDialog.show("", priceCurrency, getTokenMoney(priceCurrency));
                } else {// 金币购买
                    checkUnpayOrder(priceCurrency);
                }
            }
        } else if (v == mReceiverMsgView) {
            // 点击收货信息
            if (mIsGetDefaultFinished) {//默认地址拉取完成
                if (mAddressId == null) { // 原来没有收货地址,收货地址拉取完成后
                    StatisticsManager.getInstance().onEvent(NewStoreOrderConfirmActivity.this, "social_shop_addressEdit_add");
                    DeliverAddressActivity.startForResult(this, REQUEST_SELECT_ADDRESS, 1, null);
                } else {
                    AddressListActivity.startForResult(this, REQUEST_SELECT_ADDRESS, mAddressId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the callback first stops late pay results from touching a destroyed page;
        // pending pay waiting is then cancelled and the manager released.
        mPayUtil.setCallback(null);
        if (mPayUtil != null) {
            mPayUtil.cancelPayWaiting();
            mPayUtil = null;
        }
        // Releases the keyboard helper created in onCreate and stops event-bus delivery to this
        // activity.
        softKeyboardStateHelper.release();
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }

    /**
     * The list must be Serializable for the intent and non-empty, since loadData reads element 0
     * on start.
     */
    public static void start(Activity activity, List<GoodForOrderInfo> goodsInfos, String currency, int fromType) {
        Intent intent = new Intent(activity, NewStoreOrderConfirmActivity.class);
        intent.putExtra("goods_for_order_infos", (Serializable) goodsInfos);
        intent.putExtra("order_price_currency", currency);
        intent.putExtra(STORE_ORDER_FROM_TYPE, fromType);
        activity.startActivity(intent);
    }

    /**
     * 到支付结果页面
     */
    private void toPayResultActivity() {
        // Only acts once an order exists; then it opens the success or failure page for the order
        // id and closes this page.
        if (isOrderCreated) {
            if (mPayUtil != null) {
                if (mIsPaySuccess) {
                    PayResultActivity.startWhenSuc(this, mPayUtil.getOrderId());
                } else {
                    // A failure or cancellation after ordering is logged with the goods parameters
                    // before the failure page opens.
                    StatisticsManager.getInstance().onEvent(this, "market-app001004006001002",
                            StatisticsManager.getInstance().buildGoodsParams(goodForOrderInfos));
                    PayResultActivity.startWhenFail(this, mPayUtil.getOrderId());
                }
            }
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes explicitly so the up arrow closes this page.
        finish();
        return super.onSupportNavigateUp();
    }

    private void sendEventWithGoodsid(String eventId) {
        // Sends the event with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        StatisticsManager.getInstance().onEvent(this, eventId, map);
    }

    /**
     * 所有请求数据加载getDefaultAddress，getLastSelfTakeInfo和是否vip，金币数量
     */
    private void loadData() {
        // Reads the first good straight from the intent because goodForOrderInfos is not set until
        // initDatas runs in onNext.
        GoodForOrderInfo goodForOrderInfo = ((List<GoodForOrderInfo>) getIntent()
                .getSerializableExtra("goods_for_order_infos")).get(0);
        goodsDetailInfo = goodForOrderInfo.getGoodsDetailInfo();
        if (PriceTypes.isInSeckill(goodsDetailInfo.getSeckilStartTime(), goodsDetailInfo.getSeckilEndTime(), goodsDetailInfo.getIsSeckill())) {
            needSeckillDialog = true;
        }
        // The page stays locked until the zip completes or fails, so the user cannot act before
        // the lists exist.
        lockLoadDataByBlock();
        // zip waits for both the VIP flag and the gold balance and merges them into one map; work
        // runs on the io scheduler and results come back on the main thread.
        Observable.zip(VipManager.getInstance().getVip(), BalanceManager.getInstance().getGoldObservable(),
                new Func2<Boolean, Integer, HashMap<String, Object>>() {
                    @Override
                    public HashMap<String, Object> call(Boolean isVip, Integer gold) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("vip", isVip);
                        params.put("gold", gold);
                        return params;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Object>>() {
                    @Override
                    public void onNext(HashMap<String, Object> result) {
                        mIsVip = (Boolean) result.get("vip");
                        mPblIntegral = (Integer) result.get("gold");
                        // initDatas must come first because initListeners and refreshViews use the
                        // group views it creates.
                        initDatas();
                        initListeners();
                        refreshViews();
                    }

                    @Override
                    public void onCompleted() {
                        unLockLoadDataByBlock();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without VIP or gold data the page cannot price the order, so an error
                        // shows its message and closes it.
                        unLockLoadDataByBlock();
                        ToastUtils2.showMessage(e.getMessage());
                        Logger.e(NewStoreOrderConfirmActivity.class, e.getMessage());
                        finish();
                    }
                });
    }

    private void showBuyNumDialog(final GoodForOrderInfo goodForOrderInfo) {
        final BuyNumDialog buyNumDialog = new BuyNumDialog();
        // The map carries "max" and "resId"; "max" is unboxed into an int, so it has to be
        // present, while a missing resId falls back to the inventory message.
        Map<String, Integer> stringIntegerMap = StoreUtils.getBuyNumInfo(goodForOrderInfo.getSkuInfo(),
                StoreUtils.getStrategyLimit(goodForOrderInfo.getGoodsDetailInfo().getSaleStrategy()),
                goodForOrderInfo.getGoodsDetailInfo().getHandleSingleLimitNum());
        int maxNum = stringIntegerMap.get("max");
        Integer resId = stringIntegerMap.get("resId");
        // Quantity ranges from 1 to max, starting at the good's current buy count.
        buyNumDialog.show(1, maxNum, goodForOrderInfo.getToBuyNum(), this, new BuyNumDialog.BuyNumListener() {
            @Override
            public void onConfirm() {
                // An invalid entry keeps the dialog open; a valid one updates the owning group
                // view and closes it.
                if (buyNumDialog.isNumValid()) {
                    int buyNum = buyNumDialog.getBuyNum();
                    updateItemNum(goodForOrderInfo, buyNum);
                    buyNumDialog.dismiss();
                }
            }
        }, resId == null ? R.string.store_buy_num_reach_inventory : resId);
    }

    @Override
    public void onEvent(String event, Object data) {
        if (event.equals("social_shop_eventbus_key_payresult")) {
            Logger.i(PayOrderManager.TAG, "订单确认页面收到事件");
            // Pay results arriving through the event bus are forwarded to PayOrderManager, which
            // then fires the callbacks set in initListeners.
            mPayUtil.onPayResult((MapScriptable) data);
        } else if (event.equals(STORE_ORDER_NUM_CHANGE)) {//商品数量改变
            // A quantity change can alter the express fee as well as the goods amount, so both are
            // recomputed.
            expressCalculation();
            setTotalPrice();
        } else if (event.equals(STORE_ORDER_NUM_CLICK)) {
            GoodForOrderInfo goodForOrderInfo = (GoodForOrderInfo) data;
            showBuyNumDialog(goodForOrderInfo);
        } else if (event.equals(STORE_ORDER_PICKUP_CHANGE)) {
            refreshReceiverView();
            if (data != null && data instanceof Integer) {
                // Pickup type 0 recalculates the express fee, type 1 zeroes the first view's fee,
                // and any other integer only refreshes the total.
                if ((int) data == 0) {
                    expressCalculation();
                } else if ((int) data == 1) {
                    goodsOrderListViews.get(0).updateShipFee(0.0);
                }
                setTotalPrice();
            }
        }
    }

    /**
     * 用第一个分组的商品来计算快递费用
     */
    private void expressCalculation() {
        // Runs only for cash orders that need delivery and have an address; gold orders and pure
        // self-take orders skip it.
        if (!mHasAllVirtualProduct && !isAllSelf() && !TextUtils.isEmpty(mAddressId)
                && priceCurrency.equals("CHANNEL_CASH")) {
            lockLoadDataByBlock();
            // Only the first group's goods are sent, each as a goods id with its buy count; a
            // group holding g1 ×2 and g2 ×1 sends two entries.
            GoodForOrderGroupInfo goodForOrderGroupInfo = goodsOrderListViews.get(0).getGoodForOrderGroupInfo();
            ExpressCalculationBean expressCalculationBean = new ExpressCalculationBean();

            expressCalculationBean.setAddressId(mAddressId);
            ArrayList<ExpressGoodBean> goods = new ArrayList<>();

            for (GoodForOrderInfo goodForOrderInfo : goodForOrderGroupInfo.getGoodForOrderInfoList()) {
                ExpressGoodBean expressGoodBean = new ExpressGoodBean();
                expressGoodBean.setCount(goodForOrderInfo.getToBuyNum());
                expressGoodBean.setGoodsId(goodForOrderInfo.getGoodsDetailInfo().getId());
                goods.add(expressGoodBean);
            }
            expressCalculationBean.setGoods(goods);
            StoreBusManager.instance().expressCalculation(expressCalculationBean, new ResultCallback<Double>(this) {
                @Override
                public void onSuccess(Double result) {
                    unLockLoadDataByBlock();
                    // The returned fee is stored on the first view only, then the total is redrawn
                    // from all views.
                    goodsOrderListViews.get(0).updateShipFee(result);
                    setTotalPrice();
                }

                @Override
                public void onFail(Exception e) {
                    // On failure the page is unlocked and the message shown, leaving the previous
                    // ship fee in place.
                    unLockLoadDataByBlock();
                    Logger.e(NewStoreGoodsDetailActivity.class, e.getMessage());
                    ToastUtils2.showMessage(e.getMessage());
                }
            });
        }
    }

    /**
     * Pickup types 0 and 2 share one combined group whose type starts at 2 and becomes 0 once any
     * member has type 0; type 1 goods are split by self-take point, and other types are left out.
     * Goods A(0), B(2), C(1) give a type 0 group {A,B} followed by a type 1 group {C}.
     */
    public List<GoodForOrderGroupInfo> createGoodsGroup(List<GoodForOrderInfo> goodForOrderInfoList) {
        List<GoodForOrderGroupInfo> goodForOrderGroupInfos = new ArrayList<>();//存放最后的分组结果
        List<GoodForOrderInfo> selftakesPickupList = new ArrayList<>();//自提商品
        GoodForOrderGroupInfo allGroup = null;//全部提货方式的
        for (GoodForOrderInfo goodForOrderInfo : goodForOrderInfoList) {
            int pickupType = goodForOrderInfo.getGoodsDetailInfo().getPickupType();
            if (pickupType == 0 || pickupType == 2) {
                if (allGroup == null) {
                    //只在为空的时候创建
                    allGroup = new GoodForOrderGroupInfo();
                    // A random UUID identifies the group so self-take results from other screens
                    // can be matched back to it in onActivityResult.
                    allGroup.setGroupId(UUID.randomUUID().toString());
                    allGroup.setPickupType(2);
                    allGroup.setGoodForOrderInfoList(new ArrayList<GoodForOrderInfo>());
                }
                if (pickupType == 0) {
                    allGroup.setPickupType(0);
                }
                allGroup.getGoodForOrderInfoList().add(goodForOrderInfo);

            } else if (pickupType == 1) {
                selftakesPickupList.add(goodForOrderInfo);
            }
        }
        //先处理含快递的分组,再按自提点对纯自提商品分组
        splitAllList(goodForOrderGroupInfos, allGroup);
        splitSelfList(goodForOrderGroupInfos, selftakesPickupList, 1);
        return goodForOrderGroupInfos;
    }

    private void splitAllList(List<GoodForOrderGroupInfo> goodForOrderGroupInfos, GoodForOrderGroupInfo allGroup) {
        // A combined group that stayed type 2 holds only goods that allow either mode, so it is
        // regrouped by shared self-take points; a type 0 group is kept whole.
        if (allGroup != null) {
            if (allGroup.getPickupType() == 2) {
                splitSelfList(goodForOrderGroupInfos, allGroup.getGoodForOrderInfoList(), 2);
            } else {
                goodForOrderGroupInfos.add(allGroup);
            }
        }
    }


    /**
     * Greedy grouping: the first good seeds a group with its self-take ids, each later good joins
     * when it shares an id, narrowing the set, and the rest are grouped again recursively. Goods
     * A{1,2}, B{2,3}, C{4} give {A,B} with ids [2], then {C} with ids [4].
     */
    private void splitSelfList(List<GoodForOrderGroupInfo> goodForOrderGroupInfos, List<GoodForOrderInfo> selftakesPickupList, int pickupTYpe) {
        GoodForOrderGroupInfo selftakeGood = null;
        List<GoodForOrderInfo> unMatchList = new ArrayList<>();
        List<String> tempAllIds = null;
        for (GoodForOrderInfo goodForOrderInfo : selftakesPickupList) {
            List<String> selftakesIdList = goodForOrderInfo.getGoodsDetailInfo().getSelftakesIdList();
            if (tempAllIds == null) {
                selftakeGood = new GoodForOrderGroupInfo();
                selftakeGood.setGroupId(UUID.randomUUID().toString());
                selftakeGood.setGoodForOrderInfoList(new ArrayList<GoodForOrderInfo>());
                selftakeGood.setPickupType(pickupTYpe);
                tempAllIds = new ArrayList<>();
                // Copies the seed's ids so narrowing never alters the good's own list.
                tempAllIds.addAll(selftakesIdList);
                selftakeGood.getGoodForOrderInfoList().add(goodForOrderInfo);
            } else {
                // retainAll works on a copy that is kept only when non-empty, so the ids stored at
                // the end are the intersection over the matched items.
                List<String> intersectIds = new ArrayList<>(tempAllIds);
                intersectIds.retainAll(selftakesIdList);//求交集
                if (!intersectIds.isEmpty()) {
                    tempAllIds = intersectIds;
                    selftakeGood.getGoodForOrderInfoList().add(goodForOrderInfo);
                } else {
                    unMatchList.add(goodForOrderInfo);
                }
            }
        }
        // An empty input creates no group; each call places at least its first good, so the
        // recursion ends.
        if (selftakeGood != null) {
            selftakeGood.setSelfIds(tempAllIds);
            goodForOrderGroupInfos.add(selftakeGood);
        }
        if (!unMatchList.isEmpty()) {
            splitSelfList(goodForOrderGroupInfos, unMatchList, pickupTYpe);
        }
    }

    /**
     * 获取总的商品金额
     */
    private double getTotalGoodsAmount() {
        // Sums each view's goods amount with addPrecise to avoid double rounding drift; with no
        // views it returns 0.
        double totalGoodsAmount = 0;
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            totalGoodsAmount = DecimalMath.addPrecise(totalGoodsAmount, goodsOrderListView.getGoodsAmount());
        }
        return totalGoodsAmount;
    }

    /**
     * 获取总的运费
     */
    private double getTotalShipFee() {
        // Adds every view's fee, though this class only ever sets a fee on the first view.
        double totalShipFee = 0;
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            totalShipFee = DecimalMath.addPrecise(totalShipFee, goodsOrderListView.getShipFee());
        }
        return totalShipFee;
    }

    /**
     * 判断金额是不是满足
     */
    private boolean checkVirtualMoney(double gold, String currency) {
        boolean result = true;
        // Only gold orders are checked, and only against the goods amount without ship fee; a
        // balance of 50 against 60 returns false.
        if ("CHANNEL_GOLD".equals(currency)) {
            result = gold >= getTotalGoodsAmount();
        }
        return result;
    }

    /**
     * 判断数量是不是超过限制
     */
    private boolean checkNum() {
        boolean result = true;
        // Stops at the first group view whose quantities fail.
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            if (!goodsOrderListView.checkNum()) {
                return false;
            }
        }
        return result;
    }


    /**
     * 获取代金券的数目
     */
    private int getVoucherNum() {
        int result = 0;
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            // Total voucher count across groups, sent with the order.
            result += goodsOrderListView.getVoucherNum();
        }
        return result;
    }

    /**
     * 获取金币的数目
     */
    private int getTokenMoney(String currency) {
        int result = 0;
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            // Summed for the given currency and shown in the pay channel dialog.
            result += goodsOrderListView.getTokenMoney(currency);
        }
        return result;
    }

    /**
     * 更新商品数量
     */
    private void updateItemNum(GoodForOrderInfo goodForOrderInfo, int buyNum) {
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            // Each view reports whether it handled the good; the loop stops at the first that did.
            if (goodsOrderListView.updateItemNum(goodForOrderInfo, buyNum)) {
                break;
            }
        }
    }

    /** 创建创单Bean
     * @param isGift 是否赠送
     * @param userId 接收人id
     * @param note 备注
     */
    public List<OrderPostBean> createOrderPostBeanList(boolean isGift, String userId, String note) {
        List<OrderPostBean> orderPostBeanList = new ArrayList<>();
        // Concatenates the beans from every group in view order, all with the same gift receiver
        // and note.
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            List<OrderPostBean> tempOrderPostBeanList = goodsOrderListView.createOrderPostBeanList(isGift, userId, note);
            orderPostBeanList.addAll(tempOrderPostBeanList);
        }
        return orderPostBeanList;
    }

    @Override
    public void onPayChannelChange(String previousChannel, String currentChannel) {
        // The channel picked in the dialog becomes the currency for the unpaid-order check and the
        // order itself; the previous channel is not used.
        checkUnpayOrder(currentChannel);
    }

    /**
     * 是否是全部自提
     */
    private boolean isAllSelf() {
        // True only when every group view is set to pickup type 1, and also when there are no
        // views.
        for (GoodsOrderListView goodsOrderListView : goodsOrderListViews) {
            if (goodsOrderListView.getCurPickupType() != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void doLockLoadDataByBlock() {
        // Lets the group views lock and unlock the page through the base activity while they load.
        lockLoadDataByBlock();
    }

    @Override
    public void doUnLockLoadDataByBlock() {
        unLockLoadDataByBlock();
    }

    /**
     * 校验是否有未支付的订单
     */
    private void checkUnpayOrder(final String currency) {
        // Loads the store config for the selected org node, passing true to get, and decides
        // whether unpaid orders are limited.
        postCommand(new Command<ConfigInfo>() {
            @Override
            public ConfigInfo execute() throws Exception {
                long selectedOrgTypeNodeId = Org.getIOrgManager().getSelectedOrgTypeNode().getObjId();
                ConfigInfo configInfo = ServiceFactory.INSTANCE.getConfigService()
                        .getConfigCacheDao(selectedOrgTypeNodeId).get(true);
                return configInfo;
            }

            @Override
            public boolean needTask() {
                return true;
            }

            @Override
            public Executor getExecutor() {
                return null;
            }

            @Override
            public void cancel() {

            }
        }, new ResultCallback<ConfigInfo>(this) {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                // With the limit on, the unpaid order count decides; with it off, the order goes
                // straight to buyNow.
                if (configInfo.isUnpaidLimit()) { // 限制未支付订单条数
                    int maxUnpaidOrder = configInfo.getHandleUnpaidLimitNum();
                    getUnpayOrderCount(maxUnpaidOrder, currency);
                } else {
                    buyNow(currency);
                }
            }

            @Override
            public void onFail(Exception e) { // 异常，不管有没有限制一律允许下单
                Logger.e(TAG, "获取配置信息失败失败");
                buyNow(currency);
            }
        });
    }

    /**
     * 获取当前订单中未支付的订单个数
     */
    private void getUnpayOrderCount(final int unpaidLimit, final String currency) {
        // 仅仅是做个数查询，所以page=1
        final int page = 1;
        // Status 0 filters the orders query to unpaid ones; only the total count from the first
        // page is used.
        final int status = 0;
        postCommand(new Command<OrderSummaryList>() {
            @Override
            public OrderSummaryList execute() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(0, page, "status eq " + status);
            }

            @Override
            public Executor getExecutor() {
                return null;
            }

            @Override
            public boolean needTask() {
                return true;
            }

            @Override
            public void cancel() {

            }
        }, new ResultCallback<OrderSummaryList>(this) {
            @Override
            public void onSuccess(OrderSummaryList orderSummaryList) {
                // The order proceeds only while the count is below the limit: limit 3 with 2
                // unpaid buys, with 3 unpaid shows the dialog.
                if (unpaidLimit > orderSummaryList.getCount()) { // 限制额度大于未支付的订单数才允许下单
                    buyNow(currency);
                } else {
                    showUnpayDialog(orderSummaryList.getCount());
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.e(TAG, "获取未支付订单失败");
                // A failed count query does not block the purchase.
                buyNow(currency);
            }
        });
    }

    /**
     * 展示未支付订单过多的信息
     */
    private void showUnpayDialog(long count) {
        // Skips the dialog once the page is closing, since the window may no longer accept it.
        if (isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.store_order_fail);
        MaterialDialog materialDialog = builder.build();
        // The unpaid count is formatted into an HTML string resource and rendered with
        // Html.fromHtml; the dialog only offers a confirm button.
        materialDialog.setContent(Html.fromHtml(getString(R.string.store_unpay_to_deal, count)));
        materialDialog.setActionButton(DialogAction.POSITIVE, R.string.store_confirm);

        materialDialog.show();
    }

}
