/*
 * Shows the details of one order and lets the user pay, cancel, comment on, confirm receipt of,
 * rebuy or track it. onCreate wires the views, the pay manager and the event-bus receivers, then
 * getOrderDetailInfo loads the pay expiry setting and the order on a worker command. Its success
 * callback fills the page and starts the follow-up loads: the gift receiver's user, the default
 * contact and the logistics trace. Every status change, whether local or from the bus, goes
 * through updateStatus, which writes the new value into the shared mOrderDetail before it redraws
 * the control bar and footer. Pay-result events reach PayOrderManager only while
 * mShouldHandlePayResult is set, and a login reloads the whole order.
 */
package com.nd.android.store.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.pay.PayOrderManager;
import com.nd.android.store.util.LoginNavigator;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtils2;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.OrderGoodsCheckManager;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.dialog.ConfirmDialog;
import com.nd.android.store.view.dialog.PayChannelDialog;
import com.nd.android.store.view.itemview.DetailSelfTakeView;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.OrderDetailGoodItemView;
import com.nd.android.store.view.itemview.ReceiverView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.logistics.LogisticsInfo;
import com.nd.android.storesdk.bean.logistics.TracesInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SysIntent;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.AfWebViewUtils;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends NewStoreBaseActivity
        implements View.OnClickListener, PayChannelDialog.PayChannelListener, ISocialLoginListener {

    private static final String TAG = "OrderDetailActivity";

    /** 开始页面时传 */
    private static final String ORDER_ID = "ORDER_ID";
    /** 取消订单页面的请求码 */
    private static final int REQUEST_CODE_CANCEL_ORDER = 1;

    private TextView mTvLogisticInfo;
    private TextView mTvLogisticTime;
    private RelativeLayout mLogisticItem;
    private OrderControlView mControlView;
    private TextView mTxtStatusDescribe;
    private LinearLayout mGoodsLayout;
    /**
     * Created once by initReceiver and registered under OrderListUpdateEvent's simple class name;
     * onDestroy unregisters it and sets it back to null.
     */
    protected EventReceiver mReceiver;
    /**
     * Built in initPay and nulled in onDestroy; mEventReceiver feeds pay results into it, and
     * onPayChannelChange starts payments through it.
     */
    private PayOrderManager mPayUtil;
    /**
     * Replaced by each successful load; the callbacks below then change its status and flags in
     * place, so a redraw reads local state without a reload.
     */
    private OrderDetail mOrderDetail;
    /**
     * Created when the first gift-receiver lookup returns, keyed by uid, and handed to
     * StoreUtils.getStatusDescription; it stays null until then.
     */
    private Map<Long, UserInfo> mUserMap;
    private String mOrderId;
    private View mFooterView;
    private MaterialDialog mCancelDlg;
    private MaterialDialog mPhoneDlg;
    /**
     * Created once in onCreate; onGoPay shows it, and the chosen channel comes back through
     * onPayChannelChange.
     */
    private PayChannelDialog payChannelSelectDialog;

    /**
     * Stays null until getContactInfo succeeds; the call and contact rows get this activity as
     * click listener only after it is set, so onClick can read it.
     */
    private ContactInfo mContactInfo;

    /** 是否处理支付结果事件 */
    private boolean mShouldHandlePayResult = true;

    /**
     * Passes the id as the ORDER_ID extra; onCreate finishes at once with a toast if that extra is
     * empty.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Holds one view per goods entry, in the same order as mGoodsLayout's children; initOrderInfo
     * rebuilds it and the event handlers walk it to refresh single items.
     */
    private List<OrderDetailGoodItemView> goodItemViews = new ArrayList<>();
    /**
     * Pay expiry read from config on the worker thread in loadOrderDetail and passed to the
     * control bar by updateStatus; it is 0 until the first load reaches that point.
     */
    private long mExpireTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsManager.getInstance().onEvent(this,"social_shop_orderDetail_view");

        // Registered before the id check, so it is also live on the early-finish path; onDestroy
        // unregisters it without any condition.
        EventBus.registerReceiver(mEventReceiver, "social_shop_eventbus_key_payresult");
        setContentView(R.layout.store_activity_order_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_order_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mOrderId = getIntent().getStringExtra(ORDER_ID);
        // With no id, init never runs, so mControlView, mPayUtil and mReceiver stay null; that is
        // why onDestroy null-checks each of them.
        if (TextUtils.isEmpty(mOrderId)) {
            ToastUtils2.showResource(R.string.store_invalid_order_id);
            Logger.e(OrderDetailActivity.class.getSimpleName(), "order id is empty");
            finish();
        } else {
            // init comes first because the load callback uses mControlView, mFooterView and the
            // other views that init looks up.
            init();
            payChannelSelectDialog = new PayChannelDialog(this, this);
            getOrderDetailInfo();
        }
    }

    /**
     * The receiver object is built only once, but registerReceiver runs on every call.
     */
    private void initReceiver() {
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String action, Object param) {
                    if (param instanceof OrderListUpdateEvent) {
                        OrderListUpdateEvent event = (OrderListUpdateEvent) param;
                        // For a comment event, the matching goods gets comment flag 2, and the
                        // current status is reapplied so the control bar recomputes its buttons
                        // from StoreUtils.resolveGoodsState.
                        if (event.getEventType() == 6) {
                            // 评论成功
                            OrderGoodsInfo goodsInfo = StoreUtils.findGoodsInfo(mOrderDetail.getGoodsList(), event);
                            if (goodsInfo != null) {
                                goodsInfo.setCommentFlag(2);
                            }

                            updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                        } else if (event.getEventType() == 7
                                || event.getEventType() == 8) {

                            // 申请售后 和 退款完成
                            for (OrderDetailGoodItemView view : goodItemViews) {
                                // An item matches only when both its goods id and its sku id equal
                                // the event's, so two skus of one goods are kept apart.
                                OrderGoodsInfo goodsInfo = view.getGoodsInfo();
                                if (goodsInfo.getGoodsId().equals(event.getGoodId()) && goodsInfo.getSkuId().equals(event.getSkuId())) {
                                    goodsInfo.setAfterSaleFlag(1);

                                    // 如果商品只有一个，直接更新主订单售后状态
                                    if (mOrderDetail.getGoodsList().size() == 1) {
                                        // An order with exactly one item takes that item's
                                        // after-sale flag; the control bar reads it on the next
                                        // updateStatus call.
                                        mOrderDetail.setAftersaleFlag(1);
                                    }

                                  // Only the matching item view is redrawn here, using the order's
                                  // goods type and current status.
                                  view.setAfterSaleStatus(goodsInfo.getAfterSaleFlag(),
                                            ServiceConstants.getGoodsType(mOrderDetail.getType()), mOrderDetail.getStatus());
                                }
                            }

                        } else if (event.getEventType() == 9
                                && mOrderId.equals(event.getOrderId())) {

                            // Only event type 9 checks the order id; for this order it reapplies
                            // the stored status to redraw the page.
                            updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));
                        }
                    }
                }
            };
        }
        // The same key is used by this class's own postEvent calls, so events of types 1, 2, 4 and
        // 10 also reach this receiver, where no branch handles them.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    /**
     * initPay and initReceiver run before the view lookups; the control-bar listeners set below
     * read mOrderDetail, which is filled by the first successful load.
     */
    private void init() {
        initPay();
        initReceiver();

        // 注册登录、登出广播
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);

        mTxtStatusDescribe = (TextView) findViewById(R.id.txt_status_describe);
        mFooterView = findViewById(R.id.footer_layout);
        // The call and IM rows start disabled with grey icons; getContactInfo enables each one
        // only when it has matching contact data.
        findViewById(R.id.call_layout).setEnabled(false);
        findViewById(R.id.contact_layout).setEnabled(false);
        ((TextView)findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message_grey), null, null, null);
        ((TextView)findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));
        ((TextView)findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call_grey), null, null, null);
        ((TextView)findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_common_bottom_btn_disabled));

        mTvLogisticInfo = (TextView) findViewById(R.id.tv_logistics_info);
        mTvLogisticTime = (TextView) findViewById(R.id.tv_logistics_time);

        mLogisticItem = (RelativeLayout) findViewById(R.id.rl_logistics_item);
        mLogisticItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewFlow();// 物流
            }
        });

        mControlView = (OrderControlView) findViewById(R.id.order_control_view);
        // The control bar reports its own status changes back through mStatusListener, which calls
        // updateStatus.
        mControlView.setStatusChangeListener(mStatusListener);
        mControlView.setOrderListener(new OrderControlView.OrderControlListener() {
            @Override
            public void onDelete(OrderSummary orderSummary) {

                // Tells the order list to drop this order with event type 2, then closes the
                // screen.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                        new OrderListUpdateEvent(2, mOrderId));

                finish();
            }

            @Override
            public void onComment() {
                // With no goods nothing happens; with more than one item the list-of-comments
                // screen opens, and with exactly one the comment screen opens for that item
                // directly.
                if (StoreUtils.isEmpty(mOrderDetail.getGoodsList())) {
                    return;
                }
                if (mOrderDetail.getGoodsList().size() > 1) {
                    OrderCommentsListActivity.start(OrderDetailActivity.this, mOrderDetail.getOrderId(), mOrderDetail.getGoodsList());
                } else {
                    CommentActivity.start(OrderDetailActivity.this, mOrderDetail.getOrderId(), mOrderDetail.getGoodsList().get(0));
                }
            }

            @Override
            public void onReceive() {
                // Every item gets comment flag 1. updateStatus then stores FINISH_RECEIVE in
                // mOrderDetail before the item views are redrawn, so they read the new status
                // value.
                for (OrderGoodsInfo info : mOrderDetail.getGoodsList()) {
                    info.setCommentFlag(1);
                }
                updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);

                for (OrderDetailGoodItemView view : goodItemViews) {
                    view.setAfterSaleStatus(view.getGoodsInfo().getAfterSaleFlag(),
                            ServiceConstants.getGoodsType(mOrderDetail.getType()), mOrderDetail.getStatus());
                }

                // 通知订单列表界面更新
                OrderListUpdateEvent updateEvent = new OrderListUpdateEvent(4, mOrderDetail.getOrderId());
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), updateEvent);
            }

            @Override
            public void onGoPay() {
                // Payment is offered only when the order carries pay info.
                if (mOrderDetail.getPayInfo() != null) {
                    HashMap map = new HashMap<>();
                    StatisticsManager.getInstance().onEvent(OrderDetailActivity.this,"social_shop_orderDetail_waitPaying_click",map);
                    final String currency = mOrderDetail.getTotal().get(0).getCurrency();
                    int needAmount = 0;
                    // Only for CHANNEL_EMONEY is the first total's amount rounded half up to an
                    // int, for example 12.5 becomes 13 and 12.4 becomes 12; any other currency
                    // passes 0.
                    if(currency.equals("CHANNEL_EMONEY")){
                        needAmount = (int) Math.round(mOrderDetail.getTotal().get(0).getAmount());
                    }
                    payChannelSelectDialog.show(mOrderDetail.getOrderId(), currency, needAmount);
                }
            }

            @Override
            public void onRefund() {

            }

            @Override
            public void onPreviewFlow() {
                // Same branching as previewFlow: the express logistics web page for pickup type 0
                // with a delivery, the self-take flow screen for pickup type 1, and nothing
                // otherwise.
                if (mOrderDetail.getPickupType() == 0 && mOrderDetail.getDelivery() != null) {
                    StatisticsManager.getInstance().onEvent(OrderDetailActivity.this, "social_shop_expressLogistics_view");
                    StoreBusManager.instance().getLogisticsUrl(mOrderDetail, new ResultCallback<String>(OrderDetailActivity.this) {
                        @Override
                        public void onSuccess(String logisticsUrl) {
                            AfWebViewUtils.startAfWebView(OrderDetailActivity.this, logisticsUrl);
                        }

                        @Override
                        public void onFail(Exception ex) {
                            Logger.e(OrderDetailActivity.class, ex.getMessage());
                        }
                    });
                } else if (mOrderDetail.getPickupType() == 1) {
                    StatisticsManager.getInstance().onEvent(OrderDetailActivity.this, "social_shop_selfTakeLogistics_view");
                    PreviewFlowActivity.start(OrderDetailActivity.this, mOrderDetail.getOrderId(),
                            mOrderDetail.getStatus(), mOrderDetail.getGoodsList());
                }

            }

            @Override
            public void onAfterSales(String id) {
                // The dialog is built again on each call. onPositive only dismisses it; onNegative
                // dismisses it and then opens the cancel screen.
                mCancelDlg = ConfirmDialog.create(OrderDetailActivity.this,
                        getString(R.string.store_cancel_order_tip), R.string.store_cancel_order_cancel,
                        R.string.store_cancel_order_confirm, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                mCancelDlg.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                mCancelDlg.dismiss();
                                // The cancel screen opens only when there is at least one total
                                // and pay info. It receives the first total's currency and the
                                // paid amount, and onActivityResult handles its result under
                                // REQUEST_CODE_CANCEL_ORDER.
                                if (mOrderDetail.getTotal() != null && !mOrderDetail.getTotal().isEmpty()&&mOrderDetail.getPayInfo()!=null) {
                                    OrderCancelActivity.startForResult(
                                            OrderDetailActivity.this,
                                            REQUEST_CODE_CANCEL_ORDER, mOrderId,
                                            mOrderDetail.getTotal().get(0).getCurrency(), mOrderDetail.getPayInfo().getAmount());
                                }
                            }

                        });
                mCancelDlg.show();
            }

            @Override
            public void onBuyAgain(String id) {
                // Copies totals, goods and pay info into an OrderSummary, which is the form
                // OrderGoodsCheckManager.checkCanBuy takes; the manager answers through one of the
                // three callbacks.
                final OrderSummary os = new OrderSummary();
                os.setTotal(mOrderDetail.getTotal());
                os.setGoodsList(mOrderDetail.getGoodsList());
                os.setPayInfo(mOrderDetail.getPayInfo());
                OrderGoodsCheckManager.IGoodsCheckCallback checkCallback = new OrderGoodsCheckManager.IGoodsCheckCallback() {
                    @Override
                    public void buyAgain(OrderGoodsCheckManager manager) {
                        List<OrderGoodsInfo> allGoods = mOrderDetail.getGoodsList();
                        // Looks up fresh goods details for every item of this order, then opens
                        // order confirmation with the resulting list.
                        getNewGoodsInfo(manager,allGoods).subscribe(new Subscriber<List<GoodForOrderInfo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                com.nd.smartcan.commons.util.logger.Logger.e(TAG,e.getMessage());
                            }

                            @Override
                            public void onNext(List<GoodForOrderInfo> goodForOrderInfos) {
                                startConfirm(goodForOrderInfos);
                            }

                            private void startConfirm(List<GoodForOrderInfo> goodInfos) {
                                // Stops when the list is empty or its first entry has no sku,
                                // because the currency is taken from that sku's first price.
                                if (goodInfos.isEmpty() || goodInfos.get(0).getSkuInfo() == null) {
                                    Logger.e(TAG, "goods detail lookup failed");
                                    return;
                                }
                                // Pay-result handling is turned off before leaving, so pay events
                                // from the next screen's payment are not handled here; onResume
                                // turns it back on.
                                mShouldHandlePayResult = false;
                                NewStoreOrderConfirmActivity.start(OrderDetailActivity.this, goodInfos, goodInfos.get(0).getSkuInfo().getPrice().get(0).getCurrency(), 1);
                            }
                        });

                    }

                    @Override
                    public void cannotBuy(OrderGoodsCheckManager mananger) {
                        // The check found items that cannot be bought, so the manager shows its
                        // own error dialog.
                        mananger.showErrorHintDialog(OrderDetailActivity.this);
                    }

                    @Override
                    public void toCart(OrderGoodsCheckManager mananger) {
                        // Pay-result handling is turned off here for the same reason as in
                        // startConfirm.
                        mShouldHandlePayResult = false;
                        ShopCartListActivity.startActivity(OrderDetailActivity.this);
                    }
                };

                OrderGoodsCheckManager checkManager = new OrderGoodsCheckManager(OrderDetailActivity.this, checkCallback);
                checkManager.checkCanBuy(os);

            }

            @Override
            public void onCancel(OrderSummary orderSummary) {
                // Marks the order closed, then sends event type 10 with the summary attached as
                // its tag for the order list.
                updateStatus(ServiceConstants.ORDER_STATUS.CLOSE);
                //通知订单列表界面更新
                OrderListUpdateEvent listUpdateEvent = new OrderListUpdateEvent(10, orderSummary.getOrderId());
                listUpdateEvent.setTag(orderSummary);
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), listUpdateEvent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns pay-result handling back on whenever this screen returns to the front, undoing the
        // switch-off made before opening confirmation or the cart.
        mShouldHandlePayResult = true;
    }

    /**
     * Each item is mapped by a blocking goods-detail call on the io scheduler, and toList emits
     * one list, in item order, on the main thread. A DaoException is logged and keeps the
     * default-constructed GoodForOrderInfo, so three items with a failing second still give a list
     * of three.
     */
    private Observable<List<GoodForOrderInfo>> getNewGoodsInfo(final OrderGoodsCheckManager manager, List<OrderGoodsInfo> orderGoodsInfoList){
        return Observable.from(orderGoodsInfoList)
                .map(new Func1<OrderGoodsInfo, GoodForOrderInfo>() {
                    @Override
                    public GoodForOrderInfo call(OrderGoodsInfo orderGoodsInfo) {
                        GoodForOrderInfo goodInfo = new GoodForOrderInfo();
                        try {
                            GoodsDetailInfo goodsDetailInfo = ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(orderGoodsInfo.getGoodsId());
                            goodInfo = new GoodForOrderInfo(goodsDetailInfo, manager.getSkuInfo(orderGoodsInfo.getSkuId(), goodsDetailInfo), orderGoodsInfo.getQuantity());

                        } catch (DaoException e) {
                            Logger.e(TAG, e.getMessage());
                        }

                        return goodInfo;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Routes status changes made inside the control bar into updateStatus, so mOrderDetail and the
     * footer stay in step with it.
     */
    private OrderControlView.IStatusChangeListener mStatusListener = new OrderControlView.IStatusChangeListener() {
        @Override
        public void onStatusChane(ServiceConstants.ORDER_STATUS status) {
            updateStatus(status);
        }
    };

    private void initPay() {
        mPayUtil = new PayOrderManager(this);
        mPayUtil.setCallback(new PayOrderManager.PayCallback() {
            @Override
            public void onOrderPosted() {

            }

            @Override
            public void onPostFailed(Exception e, List<OrderPostFailBean> list) {

            }

            // Real goods send event type 1 and move to WAIT_SEND; virtual goods send type 4 and
            // move to FINISH_RECEIVE. Any other type posts nothing and keeps its status, but still
            // shows the toast and the success screen.
            @Override
            public void onPaid() {
                ServiceConstants.GOODS_TYPE type = ServiceConstants.getGoodsType(mOrderDetail.getType());
                OrderListUpdateEvent event = new OrderListUpdateEvent();
                event.setOrderId(mOrderDetail.getOrderId());

                if (type == ServiceConstants.GOODS_TYPE.REAL) {
                    event.setEventType(1);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);

                    updateStatus(ServiceConstants.ORDER_STATUS.WAIT_SEND);
                } else if (type == ServiceConstants.GOODS_TYPE.VIRTUAL) {// 虚拟商品, 同时更新订单列表
                    event.setEventType(4);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);

                    updateStatus(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE);
                }

                ToastUtils2.showResource(R.string.store_pay_success);
                toPayResultActivity(true);
            }

            @Override
            public void onPayWaiting() {
            }

            @Override
            public void onPayCancelled() {
                // A cancelled payment opens the same failure result screen as a failed one.
                toPayResultActivity(false);
            }

            @Override
            public void onPayFailed(Exception e) {
                toPayResultActivity(false);
            }

            @Override
            public void onPollTimeout() {
                // When polling for the pay result times out, the order is reloaded so its status
                // comes from the server.
                getOrderDetailInfo();
            }
        });
    }

    /**
     * Called from onCreate, onLogin and onPollTimeout. lockLoadData is matched by unLockLoadData
     * on the null, success and failure paths, but not when the activity is already finishing.
     */
    private void getOrderDetailInfo() {
        lockLoadData();
        postCommand(new CommandTask(this) {
            @Override
            public Object execute() throws Exception {
                return loadOrderDetail();
            }

            private OrderDetail loadOrderDetail() throws Exception {
                // The expiry is read for the selected org node before the order is fetched; if
                // that read throws, the order is not fetched and onFail runs.
                mExpireTime = ServiceFactory.INSTANCE.getConfigService().getConfigCacheDao(Org.getIOrgManager().getSelectedOrgTypeNode().getObjId()).get(null).getPayTimeExpier();
                return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(mOrderId);
            }
        }, new ResultCallback<OrderDetail>(this) {
            @Override
            public void onSuccess(OrderDetail orderDetail) {
                if (isFinishing()) {
                    return;
                }

                mOrderDetail = orderDetail;
                // A null detail is shown as a network failure, and mOrderDetail is left null.
                if (mOrderDetail == null) {
                    unLockLoadData();
                    ToastUtils2.showResource(R.string.store_network_unavailable);
                    return;
                }

                // The page is filled before the gift lookup, contact load and status update,
                // because those write into views that initOrderInfo sets up.
                initOrderInfo();
                List<OrderGoodsInfo> goodsList = mOrderDetail.getGoodsList();
                if (goodsList != null && !goodsList.isEmpty()) {// 赠送对象
                    // The first item's gift receiver is parsed; only a non-zero uid starts a user
                    // lookup.
                    final long uid = StoreUtils.parseLong(goodsList.get(0).getGiftReceiver());
                    // A gift receiver that is empty or parses to 0 has no user to look up; the
                    // rest of this callback still runs.
                    if (uid != 0) {
                        UserInfoManager.instance().getUserInfo(uid, new ResultCallback<UserInfo>(OrderDetailActivity.this) {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                // mOrderDetail is checked because onDestroy nulls it, and this
                                // lookup can return after the screen is gone.
                                if (mOrderDetail == null || userInfo == null) {
                                    return;
                                }

                                if (mUserMap == null) {
                                    // Capacity 1, since each load stores at most one gift
                                    // receiver.
                                    mUserMap = new ArrayMap<>(1);
                                }

                                mUserMap.put(uid, userInfo);
                                updateStatusDescribe();
                                if (mOrderDetail.getGoodsList() != null && !mOrderDetail.getGoodsList().isEmpty()) {// 赠送对象
                                    TextView tv = (TextView) findViewById(R.id.tv_recv_donate_name);
                                    String displayName = UserInfoManager.instance().getDisplayName(userInfo);
                                    tv.setText(displayName);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                Logger.e(OrderDetailActivity.class, e.getMessage());
                            }
                        });
                    }
                }

                // The contact is fetched only once, so later reloads, for example after login,
                // keep the first result.
                if (mContactInfo == null) {
                    getContactInfo();
                }

                // Applies the loaded status, which also sets the status text, the control bar and
                // the footer.
                updateStatus(ServiceConstants.getOrderStatus(mOrderDetail.getStatus()));

                unLockLoadData();

                // The trace is requested only when there is a delivery whose new-style trace text
                // is empty.
                if (mOrderDetail.getDelivery() != null
                        && TextUtils.isEmpty(mOrderDetail.getDelivery().getDeliveryTraceNew())) {

                    // 物流信息
                    getLogisticInfo();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (isFinishing()) {
                    return;
                }

                unLockLoadData();
                ToastUtils2.showExceptionOr(e, R.string.store_network_unavailable);
            }
        });
    }

    /**
     * Fetches the logistics record for mOrderId on a worker command and fills the logistics row.
     */
    private void getLogisticInfo() {
        postCommand(new CommandTask(this) {
            @Override
            public Object execute() throws Exception {
                return loadLogisticsInfo();
            }

            public LogisticsInfo loadLogisticsInfo() throws Exception {
                return ServiceFactory.INSTANCE.getLogisticService().getLogisticsInfo(mOrderId);
            }
        }, new ResultCallback<LogisticsInfo>(this) {
            @Override
            public void onSuccess(LogisticsInfo logisticsInfo) {
                if (isFinishing()) {
                    return;
                }

                StringBuilder sb;

                // A missing record and a record without trace entries both hide the row.
                if (logisticsInfo == null) {
                    // 获取物流信息失败
                    mLogisticItem.setVisibility(View.GONE);

                } else if (!logisticsInfo.hasTraceInfo()) {
                    // 没有物流信息
                    mLogisticItem.setVisibility(View.GONE);

                } else {
                    // 有物流信息
                    sb = new StringBuilder(getLogisticStatusString(logisticsInfo.getStatus()));
                    // The row shows the status label followed directly by the newest trace's
                    // station, with no separator, and that trace's time goes in the time field.
                    TracesInfo tracesInfo = logisticsInfo.getTracesInfos().get(0);
                    if (tracesInfo != null) {
                        sb.append(tracesInfo.getAcceptStation());// 站点信息
                        mTvLogisticTime.setText(TimeUtils2.formatTimestamp(tracesInfo.getAcceptTime()));// 时间
                    }
                    mTvLogisticInfo.setText(sb.toString());
                    mLogisticItem.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(Exception e) {
                Logger.e(TAG, "获取物流信息失败 " + e.getMessage());
            }
        });
    }

    /**
     * Maps a logistics status code to its label; any code not listed gives an empty string, so the
     * row then shows only the station.
     */
    private String getLogisticStatusString(int status) {
        String text = "";
        switch (status) {
            case 0: // 0:无轨迹
                text = getString(R.string.store_logistics_no_info);
                break;
            case 1: // 1: 已发件
                text = getString(R.string.store_logistics_has_send);
                break;
            case 2: // 2: 在途中
                text = getString(R.string.store_logistics_on_the_way);
                break;
            case 3: // 3: 已完成
                text = getString(R.string.store_logistics_has_complete);
                break;
            case 4: // 4: 问题件
                text = getString(R.string.store_logistics_problem);
                break;
            case 201: // 201: 到达派件城市
                text = getString(R.string.store_logistics_arive_city);
                break;

            default:
                break;
        }

        return text;
    }

    /**
     * Does nothing until an order has loaded. Pickup type 0 with a delivery opens the logistics
     * web page, pickup type 1 opens the flow screen, and any other case is ignored.
     */
    private void previewFlow() {
        if (null == mOrderDetail) {
            Logger.i("OrdersDetailActivity", "订单内容为null");
            return;
        }

        if (mOrderDetail.getPickupType() == 0 && mOrderDetail.getDelivery() != null) {
            StatisticsManager.getInstance().onEvent(this,"social_shop_expressLogistics_view");
            StoreBusManager.instance().getLogisticsUrl(mOrderDetail, new ResultCallback<String>(this) {
                @Override
                public void onSuccess(String logisticsUrl) {
                    AfWebViewUtils.startAfWebView(OrderDetailActivity.this, logisticsUrl);
                }

                @Override
                public void onFail(Exception ex) {
                    Logger.e(OrderDetailActivity.class, ex.getMessage());
                }
            });
        } else if (mOrderDetail.getPickupType() == 1) {
            StatisticsManager.getInstance().onEvent(this, "social_shop_selfTakeLogistics_view");
            PreviewFlowActivity.start(this, mOrderDetail.getOrderId(), mOrderDetail.getStatus(), mOrderDetail.getGoodsList());
        }
    }

    /**
     * Loads the default contact and enables the IM and phone rows that the data supports.
     */
    private void getContactInfo() {
        postCommand(new CommandTask(this) {
            @Override
            public Object execute() throws Exception {
                return loadContactInfo();
            }

            public ContactInfo loadContactInfo() throws Exception {
                return ServiceFactory.INSTANCE.getContactsService().getDefaultContact();
            }
        }, new ResultCallback<ContactInfo>(this) {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(ContactInfo contactInfo) {
                if (isFinishing()) {
                    return;
                }

                mContactInfo = contactInfo;
                if (mContactInfo == null) {
                    // 获取联系方式失败
                    return;
                }

                // IM contact is enabled only when an IM id exists and the com.nd.social.im
                // component is present.
                if (!TextUtils.isEmpty(mContactInfo.getContactIm()) && LoginNavigator.isComponentExist("com.nd.social.im")) {// 联系客服
                    findViewById(R.id.contact_layout).setEnabled(true);
                    findViewById(R.id.contact_layout).setOnClickListener(OrderDetailActivity.this);
                    ((TextView)findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_message), null, null, null);
                    ((TextView)findViewById(R.id.btn_contact_customer)).setTextColor(getResources().getColor(R.color.store_textColorPrimary));
                }

                // The phone row is enabled whenever a phone number exists.
                if (!TextUtils.isEmpty(mContactInfo.getContactPhone())) {
                    findViewById(R.id.call_layout).setEnabled(true);
                    findViewById(R.id.call_layout).setOnClickListener(OrderDetailActivity.this);
                    ((TextView)findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_mall_icon_call), null, null, null);
                    ((TextView)findViewById(R.id.btn_phone)).setTextColor(getResources().getColor(R.color.store_textColorPrimary));
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure both rows stay disabled as init left them.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Fills the order header, delivery block, goods list, payment, shipping, discount and gift
     * rows from mOrderDetail.
     */
    private void initOrderInfo() {
        if (mOrderDetail == null) {
            return;
        }

        ((TextView) findViewById(R.id.txt_order_id)).setContentDescription(getResources().getString(R.string.store_order_id)
                + mOrderDetail.getOrderId());
        TextView textView = (TextView) findViewById(R.id.txt_order_id);
        // Under StoreUtils.isReversedOrder, an id containing a Latin letter such as "AB123" is
        // aligned to END, while an all-digit id keeps its gravity; when not reversed, or when the
        // id is empty, it is aligned to START.
        Pattern p = Pattern.compile("[a-zA-Z]");
        if (StoreUtils.isReversedOrder() && !TextUtils.isEmpty(mOrderDetail.getOrderId())) {
            Matcher m = p.matcher(mOrderDetail.getOrderId());
            if (m.find()) {
                textView.setGravity(Gravity.END);
            }
        } else {
            textView.setGravity(Gravity.START);
        }

        ((TextView) findViewById(R.id.txt_order_id)).setText(mOrderDetail.getOrderId());
        ((TextView) findViewById(R.id.txt_create_time))
                .setText(TimeUtils2.formatTimestamp(mOrderDetail.getCreateTime()));
        ((TextView) findViewById(R.id.txt_total_amount))
                .setText(StoreUtils.formatPrices(this, mOrderDetail.getTotal(),
                        getString(R.string.store_price_separate)));

        // 收货信息
        int pickType = mOrderDetail.getPickupType();
        FrameLayout receiverLayout = (FrameLayout) findViewById(R.id.receiver_layout);
        // Cleared first so a reload replaces the block instead of adding to it. Pickup 0 shows the
        // delivery address, pickup 1 shows the self-take info, and any other type leaves the block
        // empty.
        receiverLayout.removeAllViews();
        if (pickType == 0) {
            ReceiverView receiverView = new ReceiverView(this);
            receiverView.setData(mOrderDetail.getDelivery());
            receiverLayout.addView(receiverView);
        } else if (pickType == 1) {
            DetailSelfTakeView selfTakeView = new DetailSelfTakeView(this);
            selfTakeView.setData(mOrderDetail.getSelfTake());
            receiverLayout.addView(selfTakeView);
        }

        // 状态
        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(mOrderDetail.getStatus());
        // updateStatus, which the load callback calls right after this method, sets the
        // description whatever happens here.
        if (mOrderDetail.getPickupType() == 1 || status != ServiceConstants.ORDER_STATUS.FINISH_RECEIVE) {
            // 非自提且已收货时不更新
            updateStatusDescribe();
        }

        // 商品信息
        mGoodsLayout = ((LinearLayout) findViewById(R.id.ll_store_order_detail_goods));
        // Cleared before rebuilding, with goodItemViews, so a reload after login leaves only the
        // new views to the event loops.
        mGoodsLayout.removeAllViews();
        goodItemViews.clear();
        // The goods layout is made visible only when there are goods; each item view is added to
        // the layout and to goodItemViews in list order.
        if (!StoreUtils.isEmpty(mOrderDetail.getGoodsList())) {
            mGoodsLayout.setVisibility(View.VISIBLE);
            for (OrderGoodsInfo info : mOrderDetail.getGoodsList()) {
                OrderDetailGoodItemView view = new OrderDetailGoodItemView(this);

                view.updateView(info, mOrderDetail,
                        ServiceConstants.getGoodsType(mOrderDetail.getType()), mOrderDetail.getStatus());
                mGoodsLayout.addView(view.getRoot());
                goodItemViews.add(view);
            }
            ((TextView) findViewById(R.id.txt_goods_count))
                    .setText(getString(R.string.store_goods_prices));
            ((TextView) findViewById(R.id.txt_discount))
                    .setText(getString(R.string.store_price_discount));
        }

        // 支付方式
        ((TextView) findViewById(R.id.tv_pay_type))
                .setText(getPayType(mOrderDetail.getTotal()));

        // 邮费信息
        Double shipFree = mOrderDetail.getShipFee();
        // The shipping row is always shown. Self-take orders and a fee of exactly 0.0 show the
        // free-shipping text, and any other fee is formatted as CHANNEL_CASH.
        findViewById(R.id.free_layout).setVisibility(View.VISIBLE);
        if (mOrderDetail.getPickupType() == 1 || shipFree.equals(0d)) {
            ((TextView) findViewById(R.id.txt_free))
                    .setText(R.string.store_free_shipping);
        } else {
            ((TextView) findViewById(R.id.txt_free))
                    .setText(StoreUtils.formatPrice(this, "CHANNEL_CASH",
                            mOrderDetail.getShipFee()));
        }

        // 优惠信息
        boolean hasDiscount = false;
        // The discount row is hidden when no total has a saveAmount above 0; its amount texts are
        // set either way.
        List<OrderAmountInfo> amountInfo = mOrderDetail.getTotal();
        if (amountInfo != null) {
            for (OrderAmountInfo eachAmountInfo : amountInfo) {
                if(eachAmountInfo.getSaveAmount()>0){
                    hasDiscount = true;
                    break;
                }
            }
        }
        if (!hasDiscount) {
            findViewById(R.id.discount_layout).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_discount_amount))
                .setText("-" + StoreUtils
                        .formatDiscountAmount(this, mOrderDetail.getTotal(), "/"));
        ((TextView) findViewById(R.id.txt_old_total_price))
                .setText(getString(R.string.store_price_separate)
                        + StoreUtils
                        .formatOldTotalPrice(this, mOrderDetail.getTotal(), "/"));

        // 赠送对象信息
        View view = findViewById(R.id.donate_layout);
        // The gift row is shown only for a single-item order whose non-empty gift receiver parses
        // to a uid other than the current user's.
        view.setVisibility(View.GONE);
        List<OrderGoodsInfo> goodsInfo = mOrderDetail.getGoodsList();
        if (!StoreUtils.isEmpty(goodsInfo) && goodsInfo.size() == 1) {
            String giftReceiver = goodsInfo.get(0).getGiftReceiver();
            if (!TextUtils.isEmpty(giftReceiver)
                    && StoreUtils.parseLong(giftReceiver) != UserAdapterHelper.getCurrentUserUid()) {

                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins the wallet names of the totals' currencies with "/" and drops the trailing slash, so
     * currencies A and B give "NameA/NameB" and an empty list gives "", which is then put into the
     * pay-type format string.
     */
    private String getPayType(List<OrderAmountInfo> amountInfos) {
        String payType = "";

        StringBuffer sb = new StringBuffer();
        Iterator<OrderAmountInfo> iter = amountInfos.iterator();
        WalletConfigManager walletConfigModel = WalletConfigManager.getInstance();
        while (iter.hasNext()){
            sb.append(walletConfigModel.getName(iter.next().getCurrency()));
            sb.append("/");
        }
        // 删除末尾的 "/"
        if(sb.length()>0){
            sb.delete(sb.length()-1, sb.length());
        }
        payType = sb.toString();

        return getString(R.string.store_format_paytype, payType);
    }

    /**
     * Leaves the text unchanged when there are no goods; otherwise it uses the first item's gift
     * receiver and mUserMap, which may still be null before the user lookup returns.
     */
    private void updateStatusDescribe() {
        if (mOrderDetail.getGoodsList() == null || mOrderDetail.getGoodsList().isEmpty()) {
            return;
        }
        mTxtStatusDescribe.setText(StoreUtils.getStatusDescription(this,
                mOrderDetail.getType(), mOrderDetail.getGoodsList().get(0).getGiftReceiver(),
                mUserMap, mOrderDetail.getStatus(), mOrderDetail.getPickupType(), mOrderId));
    }

    private void updateStatus(ServiceConstants.ORDER_STATUS status) {
        // The status is stored first so that updateStatusDescribe and later readers of
        // mOrderDetail see the new value.
        mOrderDetail.setStatus(ServiceConstants.getOrderStatusValue(status));
        updateStatusDescribe();
        String str = "";
        if (mOrderDetail.getDelivery() != null) {
            str = mOrderDetail.getDelivery().getDeliveryTrace();
        }
        // The control bar gets the delivery trace, or "" when there is no delivery, plus the goods
        // state, the pickup data, the creation time and mExpireTime.
        mControlView.setData(mOrderDetail.getOrderId(),
                mOrderDetail.getType(),
                ServiceConstants.getOrderStatusValue(status), str,
                StoreUtils.resolveGoodsState(mOrderDetail.getGoodsList()),
                mOrderDetail.getPickupType(),
                mOrderDetail.getSelfTake(),
                true,
                mOrderDetail.getCreateTime(),
                mExpireTime);

        // 售后申请状态
        mControlView.setAfterSaleStatus(mOrderDetail.getAftersaleFlag());

        // The footer is hidden when the control bar has nothing to show or when
        // PayWaitOverTimeManager reports this order's status as past its pay wait.
        if (!mControlView.isVisibility() || PayWaitOverTimeManager.instance().isPayWaitOverTimeStatus(status, mOrderId)) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Bridges the pay-result bus event to PayOrderManager. The payload is cast to MapScriptable
     * and forwarded only while mShouldHandlePayResult is set and the key matches.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            handlePayResult(s, (MapScriptable) o);
        }

        public void handlePayResult(String resultKey, MapScriptable params) {
            if (mShouldHandlePayResult && resultKey.equals("social_shop_eventbus_key_payresult")) {
                mPayUtil.onPayResult(params);
            }

        }
    };

    /**
     * Opens the success or failure result screen for the order id held by the pay manager.
     */
    private void toPayResultActivity(boolean result) {
        if (result) {
            PayResultActivity.startWhenSuc(OrderDetailActivity.this, mPayUtil.getOrderId());
        } else {
            PayResultActivity.startWhenFail(OrderDetailActivity.this, mPayUtil.getOrderId());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Each release is guarded because the early-finish path in onCreate leaves some of these
        // fields null; cancelPayWaiting stops any pending pay wait before the manager is dropped.
        super.onDestroy();

        if (mControlView != null) {
            mControlView.removeCallBack();
        }

        mOrderId = null;
        mOrderDetail = null;
        mContactInfo = null;

        if (mUserMap != null) {
            mUserMap.clear();
            mUserMap = null;
        }

        if (mPayUtil != null) {
            mPayUtil.cancelPayWaiting();
            mPayUtil = null;
        }

        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        EventBus.unregisterReceiver(mEventReceiver);

        // 注销登录、登出广播
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CANCEL_ORDER == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mControlView.dismissAfterSaleStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a new confirm dialog on each tap; only the positive button dials the contact
        // number, and dismissing the dialog announces its closing for accessibility services.
        if (v.getId() == R.id.call_layout) {
            // 打电话
            StatisticsManager.getInstance().onEvent(this, "social_shop_orderDetail_phoneContact_click");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(mContactInfo.getContactPhone());
            builder.positiveText(R.string.store_call)
                    .positiveColor(getResources().getColor(R.color.store_textColorConfirm));
            builder.negativeText(R.string.store_cancel)
                    .negativeColor(getResources().getColor(R.color.store_textColorConfirm));
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    SysIntent.dial(OrderDetailActivity.this, mContactInfo.getContactPhone());
                }
            });
            mPhoneDlg = builder.build();
            mPhoneDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 辅助功能
                    getWindow().getDecorView()
                            .announceForAccessibility(getResources().getString(R.string.store_cd_close_dialog));
                }
            });
            mPhoneDlg.show();
        } else if (v.getId() == R.id.contact_layout) {
            // 联系客服
            StatisticsManager.getInstance().onEvent(this, "social_shop_orderDetail_IMContact_click");
            // Opens an IM chat with the contact's IM id.
            StoreUtils.openImChat(this, mContactInfo.getContactIm());
        }
    }

    @Override
    public void onLogin() {
        getOrderDetailInfo();
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onPayChannelChange(String channel, String currencyType) {
        mPayUtil.payOrder(channel, currencyType);
    }
}
