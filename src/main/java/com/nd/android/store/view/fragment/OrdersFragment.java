/*
 * Shows one page of the user's orders for a single status, fetched page by page through a
 * StoreListController that calls the orders service with the shop id, a status code and the
 * current FilterConfig. getInstance puts the page type and expiry time into the arguments and
 * keeps the activity callback in a static field; onCreate reads the arguments back, and
 * onCreateView builds the view once, with init wiring the adapter, payment manager, event receiver
 * and list controller. Order changes travel as OrderListUpdateEvent on the EventBus: adapter
 * actions post them, and the receiver picked by type removes, inserts, marks or reloads orders.
 * Paying goes from the adapter's go-pay action to a PayChannelDialog, whose choice calls
 * PayOrderManager, whose callback posts events and opens result screens.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.pay.PayOrderManager;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.StoreListController;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.businiss.StoreBusManager;
import com.nd.android.store.businiss.UserInfoManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.activity.CommentActivity;
import com.nd.android.store.view.activity.OrderCommentsListActivity;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.store.view.activity.PayResultActivity;
import com.nd.android.store.view.activity.PreviewFlowActivity;
import com.nd.android.store.view.adapter.OrderListAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.dialog.PayChannelDialog;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 指定状态下的订单列表
 */
public class OrdersFragment extends StoreBaseFragment implements PayChannelDialog.PayChannelListener {

    /**
     * Set by the pay callbacks just before toPayResultActivity, which reads it to choose the
     * success or the failure screen.
     */
    private boolean mIsPaySuccess;//支付是否成功

    private static final String TAG = "OrdersFragment";

    /**
     * Argument key for the page type given to getInstance; initType turns that type into the
     * request status code.
     */
    private static final String ORDER_STATUS = "ORDER_STATUS";
    private static final String INTENT_KEY_EXPIRE_TIME = "expireTime";

    protected PayOrderManager mPayUtil;
    protected EventReceiver mReceiver;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected OrderListAdapter mAdapter;
    protected OrderSummary mSelectedOrderSummary;

    /**
     * Page type read from the arguments; it chooses the receiver in initType and is compared with
     * the activity's current type before pay results are handled.
     */
    private int mType;
    private long mExpireTime;
    /**
     * Set true after each successful page load and false on an empty result or clearData;
     * initGetData skips loading while it is true.
     */
    private boolean mIsDataGot;//已经加载过数据，不再需要再加载
    /**
     * Cached root view, so the layout and list state are built only once per fragment instance
     * even when onCreateView runs again.
     */
    private View mRootView;

    protected RecyclerViewExt mRecyclerView;
    private View mEmptyView;
    /**
     * Static, so every instance shares it and each getInstance call replaces it with the callback
     * passed last.
     */
    private static OrderListActivity.ActivityCallBack mActivityCallBack;

    private PayChannelDialog payChannelSelectDialog;
    private StoreListController storeListViewController;

    /**
     * Sent as the shop id in every order list request; nothing in this class changes it from 0.
     */
    private int shopId = 0;
    /**
     * Set by the init*Receiver methods from the page type: type 0 or an unknown type gives -1,
     * type 1 gives 0, type 2 gives 2 and type 3 gives 3.
     */
    private int orderStatus = -1; //-1:全部 0: 待付款, 2: 待收货, 3: 已收货

    /**
     * Read afresh on each page request, so a filter set through updateFilterConfig applies from
     * the next load on.
     */
    private FilterConfig filterConfig = new FilterConfig();

    /**
     * 创建实例
     *
     * @param type               订单状态
     * @param activityCallBack   回调
     * @param expireTime         失效时间
     * @return OrdersFragment
     */
    public static OrdersFragment getInstance(int type, OrderListActivity.ActivityCallBack activityCallBack, long expireTime) {
        OrdersFragment f = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS, type);
        bundle.putLong(INTENT_KEY_EXPIRE_TIME,expireTime);
        f.setArguments(bundle);
        // Stored statically rather than in the bundle, so it is not restored with the arguments
        // and is shared by all pages.
        mActivityCallBack = activityCallBack;
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments that getInstance sets; a fragment created any other way gets a
        // null bundle here.
        mType = bundle.getInt(ORDER_STATUS);
        mExpireTime = bundle.getLong(INTENT_KEY_EXPIRE_TIME);
    }

    /**
     * Pay result receiver, registered by registerPayresultEvent; it casts each payload to
     * MapScriptable before handing it on.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            handlePayResult(s, (MapScriptable) o);
        }

        /**
         * 仅在需要处理支付结果且当前显示的是本页时处理
         */
        public void handlePayResult(String s, MapScriptable mapScriptable) {
            // Several order pages may be registered at once, so only the page whose type matches
            // the activity's current page forwards the result, and only while the activity flag is
            // set; notifyRefresh clears that flag.
            if (mActivityCallBack.shouldHandlePayResult() && mType == mActivityCallBack.getCurrentFragmentType()) {
                mPayUtil.onPayResult(mapScriptable);
            }
        }
    };

    public void registerPayresultEvent() {
        EventBus.registerReceiver(mEventReceiver, "social_shop_eventbus_key_payresult");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root view may still be attached to its previous parent, and Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        if (mRootView != null) {
            //contentView已经初始化时，需要detach掉其parent view
            ViewGroup p = (ViewGroup) mRootView.getParent();
            if (null != p) {
                p.removeView(mRootView);
            }
        } else {
            // Inflated without a parent; init runs only on this branch, once per instance.
            mRootView = inflater.inflate(R.layout.store_orders_fragment, null);
            init(mRootView);
        }
        return mRootView;
    }

    /**
     * 根据参数构造出不同的Receiver
     */
    private void initType(int type) {

        // Only one receiver is built per page; types outside 0 to 3 fall back to the all-orders
        // behaviour.
        switch (type) {
            case 0:
                initAllReceiver();
                break;

            case 1:

                initWaitPayReceiver();
                break;

            case 2:

                initWaitRecvReceiver();
                break;

            case 3:
                initHasRecvReceiver();
                break;
            default:
                initAllReceiver();
                break;
        }

        // Registered after the switch so mReceiver is set; every page listens on the same key, the
        // simple name of OrderListUpdateEvent.
        EventBus.registerReceiver(mReceiver, OrderListUpdateEvent.class.getSimpleName());
    }

    /**
     * 构造全部订单的接收者
     */
    protected void initAllReceiver() {
        orderStatus = -1;
        // Built only once; onDestroy clears it, so a later init builds a new one.
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String s, Object o) {
                    // Ignores payloads of other classes and events that arrive before the adapter
                    // exists.
                    if (!(o instanceof OrderListUpdateEvent) || mAdapter == null) {
                        return;
                    }

                    OrderListUpdateEvent event = (OrderListUpdateEvent) o;

                    // The all-orders page keeps every order, so it lets the adapter update the
                    // matching row in place.
                    mAdapter.onOrderUpdated(event);
                }
            };
        }
    }

    /**
     * 构造待付款订单的接收者
     */
    protected void initWaitPayReceiver() {
        orderStatus = 0;
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String s, Object o) {

                    if (!(o instanceof OrderListUpdateEvent) || mAdapter == null) {
                        return;
                    }

                    OrderListUpdateEvent event = (OrderListUpdateEvent) o;

                    // On the pending-payment page any update for an order takes it out of the
                    // list, whether the event is a payment (1 or 4), a delete (2) or a cancel
                    // (10); the empty view is refreshed only when a row was actually removed.
                    if (mAdapter.removeOrder(event.getOrderId()) != null) {
                        updateEmptyView();
                    }

                }
            };
        }
    }

    /**
     * 构造待收货订单的接收者
     */
    protected void initWaitRecvReceiver() {
        orderStatus = 2;
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String s, Object o) {
                    if (!(o instanceof OrderListUpdateEvent) || mAdapter == null) {
                        return;
                    }

                    OrderListUpdateEvent event = (OrderListUpdateEvent) o;

                    // Type 3 events carry an OrderSummary in the tag, which is inserted; type 6
                    // marks goods as commented; all other types remove the order by id.
                    if (event.getEventType() == 3) {
                        mAdapter.insertOrder((OrderSummary) event.getTag());
                    } else if (event.getEventType() == 6) {
                        mAdapter.markGoodsCommented(event);
                    } else {
                        // For example a type 1 event, posted after a real-goods payment, or a type
                        // 2 delete removes the row here.
                        if (null != mAdapter.removeOrder(event.getOrderId())) {
                            updateEmptyView();
                        }
                    }
                }
            };
        }
    }

    /**
     * 构造已收货订单的接收者
     */
    protected void initHasRecvReceiver() {
        orderStatus = 3;
        if (mReceiver == null) {
            mReceiver = new EventReceiver<Object>() {
                @Override
                public void onEvent(String s, Object o) {
                    if (!(o instanceof OrderListUpdateEvent) || mAdapter == null) {
                        return;
                    }

                    OrderListUpdateEvent event = (OrderListUpdateEvent) o;

                    // Type 4, posted after a virtual-goods payment and by notifyReceive, makes
                    // this page call the controller's loadData(true) instead of changing rows
                    // locally.
                    if (event.getEventType() == 4) {
                        storeListViewController.loadData(true);
                    } else if (event.getEventType() == 6) {
                        mAdapter.markGoodsCommented(event);
                    } else if (event.getEventType() == 2) {
                        // Removal is attempted and the empty view refreshed even when no row
                        // matched the id.
                        mAdapter.removeOrder(event.getOrderId());
                        updateEmptyView();
                    }
                }
            };
        }
    }

    /**
     * Called from init, so the manager is bound to the activity that the fragment had at that
     * time.
     */
    protected void initPay() {
        mPayUtil = new PayOrderManager(getActivity());
        mPayUtil.setCallback(new PayOrderManager.PayCallback() {
            @Override
            public void onPaid() {
                // 支付成功
                ServiceConstants.GOODS_TYPE goodsType = ServiceConstants.getGoodsType(mSelectedOrderSummary.getType());
                OrderListUpdateEvent event = new OrderListUpdateEvent();
                event.setOrderId(mSelectedOrderSummary.getOrderId());
                if (goodsType == ServiceConstants.GOODS_TYPE.REAL) {
                    event.setEventType(1);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);   // 派发支付成功事件
                } else if (goodsType == ServiceConstants.GOODS_TYPE.VIRTUAL) {
                    event.setEventType(4);
                    EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), event);   // 派发支付成功事件
                }
                ToastUtils2.showResource(R.string.store_pay_success);
                mIsPaySuccess = true;
                OrdersFragment.this.toPayResultActivity();
            }

            @Override
            public void onPayWaiting() {
                // A pending confirmation only shows a toast; no screen is opened and the flag is
                // unchanged.
                ToastUtils2.showResource(R.string.store_charge_search_pay_success);
            }

            @Override
            public void onPayCancelled() {
                // 支付取消
                ToastUtils2.showResource(R.string.store_pay_cancel);
                mIsPaySuccess = false;
                OrdersFragment.this.toPayResultActivity();
            }

            @Override
            public void onPayFailed(Exception e) {
                // 支付失败
                ToastUtils2.showResource(R.string.store_pay_failed);
                mIsPaySuccess = false;
                OrdersFragment.this.toPayResultActivity();
            }

            @Override
            public void onOrderPosted() {
                // 订单提交成功
            }

            @Override
            public void onPostFailed(Exception e, List<OrderPostFailBean> failBeanList) {
                // 订单提交失败
            }

            @Override
            public void onPollTimeout() {
                // 跳转到订单详情界面
                OrderDetailActivity.start(OrdersFragment.this.getActivity(), mPayUtil.getOrderId());
            }
        });
    }

    /**
     * Both screens take the order id from mPayUtil, so the manager must still be set when a
     * callback arrives.
     */
    private void toPayResultActivity() {
        if (mIsPaySuccess) {
            PayResultActivity.startWhenSuc(OrdersFragment.this.getActivity(), mPayUtil.getOrderId());
        } else {
            PayResultActivity.startWhenFail(OrdersFragment.this.getActivity(), mPayUtil.getOrderId());
        }

    }

    @Override
    public void onDestroy() {
        // Pending pay polling is cancelled before the manager is dropped, and both receivers are
        // unregistered so the EventBus no longer calls into the destroyed fragment.
        if (mPayUtil != null) {
            mPayUtil.cancelPayWaiting();
            mPayUtil = null;
        }
        if (mReceiver != null) {
            EventBus.unregisterReceiver(mReceiver);   // 取消事件订阅
            mReceiver = null;
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        mSelectedOrderSummary = null;
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     *  构造出不同的Adapter
     */
    protected void initAdapter() {
        mAdapter = new OrderListAdapter(getActivity(), mExpireTime, mRecyclerView);
        mAdapter.setListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void notifyRefresh() {
                //之后的支付结果不再由本页处理
                mActivityCallBack.setShouldHandlePayResult(false);
            }

            @Override
            public void notifyDelete(OrderSummary orderSummary, int curPos) {
                // Deleting posts a type 2 event instead of editing the adapter directly; every
                // registered page, this one included, reacts through its receiver.
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                        new OrderListUpdateEvent(2, orderSummary.getOrderId()));
            }

            @Override
            public void notifyComment(OrderSummary orderSummary, int curPos) {
                // Orders without goods do nothing; more than one item opens the comment list, and
                // exactly one opens the single comment screen.
                if (StoreUtils.isEmpty(orderSummary.getGoodsList())) {
                    return;
                }

                if (orderSummary.getGoodsList().size() > 1) {
                    OrderCommentsListActivity.start(getActivity(), orderSummary.getOrderId(),
                            orderSummary.getGoodsList());
                } else {
                    OrderGoodsInfo orderGoodsInfo = orderSummary.getGoodsList().get(0);
                    CommentActivity.start(getActivity(), orderSummary.getOrderId(), orderGoodsInfo);
                }
            }

            @Override
            public void notifyReceive(OrderSummary orderSummary, int curPos) {
                // Confirming receipt posts type 4 with the summary in the tag: the received page
                // reloads, the awaiting-receipt page removes the row and the all-orders page
                // passes it to the adapter.
                OrderListUpdateEvent delayEvent = new OrderListUpdateEvent(4,
                        orderSummary.getOrderId());
                delayEvent.setTag(orderSummary);
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), delayEvent);
            }

            @Override
            public void notifyGoPay(OrderSummary orderSummary, int curPos) {
                Map<String, String> params = new HashMap<>();
                // The statistics event uses the id of the first goods item.
                params.put("goodsId", orderSummary.getGoodsList().get(0).getGoodsId());
                StatisticsManager.getInstance().onEvent(getActivity(), "social_shop_orderDetail_waitPaying_click", params);
                mSelectedOrderSummary = orderSummary;
                // The channel dialog opens only for orders that have pay info; otherwise the tap
                // only records the statistic and the selection.
                if (mSelectedOrderSummary.getPayInfo() != null) {
                    String eCurrency = mSelectedOrderSummary.getTotal().get(0).getCurrency();
                    int eMoney = 0;
                    // Only this currency sends an amount: a total of 12.6 rounds to 13, while any
                    // other currency sends 0.
                    if (eCurrency.equals("CHANNEL_EMONEY")){
                        eMoney = (int)Math.round(mSelectedOrderSummary.getTotal().get(0).getAmount());
                    }
                    // A new dialog is built on each tap, bound to the current activity and with
                    // this fragment as its listener.
                    recreatPayChannelSelectDialog();
                    payChannelSelectDialog.show(mSelectedOrderSummary.getOrderId(),eCurrency,eMoney);
                }
            }

            @Override
            public void notifyRefund(OrderSummary orderSummary, int curPos) {
            }

            @Override
            public void notifyPreviewFlow(OrderSummary orderSummary, int curPos) {
                // Pickup type 0 with a delivery fetches a logistics URL and opens it in a web
                // view; pickup type 1 opens the in-app flow screen; any other case does nothing.
                if (orderSummary.getPickupType() == 0 && orderSummary.getDelivery() != null) {
                    StatisticsManager.getInstance().onEvent(getContext(), "social_shop_expressLogistics_view");
                    StoreBusManager.instance().getLogisticsUrl(orderSummary,
                            new ResultCallback<String>(getActivity()) {
                                @Override
                                public void onSuccess(String url) {
                                    AfWebViewUtils.startAfWebView(getActivity(), url);
                                }

                                @Override
                                public void onFail(Exception e) {
                                    Logger.e(OrdersFragment.class, e.getMessage());
                                }
                            });
                } else if (orderSummary.getPickupType() == 1) {
                    StatisticsManager.getInstance().onEvent(getContext(), "social_shop_selfTakeLogistics_view");
                    PreviewFlowActivity.start(getActivity(), orderSummary.getOrderId(),
                            orderSummary.getStatus(), orderSummary.getGoodsList());
                }
            }

            @Override
            public void notifyCancel(OrderSummary orderSummary, int curPos) {
                // Cancelling posts type 10 with the summary in the tag; the pending page removes
                // the row, the received page ignores it and the all-orders page passes it to the
                // adapter.
                OrderListUpdateEvent delayEvent = new OrderListUpdateEvent(10, orderSummary.getOrderId());
                delayEvent.setTag(orderSummary);
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(), delayEvent);
            }
        });
    }

    private void recreatPayChannelSelectDialog() {
        payChannelSelectDialog = new PayChannelDialog(getActivity(), this);
    }

    protected void init(View mainView) {
        // The adapter, pay manager and receiver are set up before the list views, because the
        // recycler view and the controller both need mAdapter.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.sfl_root);
        mSwipeRefreshLayout.setColorSchemeColors(getActivity()
                .getResources().getColor(R.color.store_swiperefresh_circle));

        initAdapter();
        initPay();
        initType(mType);

        mEmptyView = mainView.findViewById(R.id.ll_empty_view);

        mRecyclerView = (widgets.RecyclerView.RecyclerViewExt) mainView.findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);

        // The controller runs the paging: it calls loadPage to fetch data and then onLoadSuccess,
        // onEmpty or onNotEmpty to update this page.
        storeListViewController = new StoreListController(getActivity(),
                mRecyclerView, mAdapter, mSwipeRefreshLayout,
                new StoreListController.StoreListCallback() {
                    @Override
                    public StoreListBean loadPage(int pageNo, int pageSize) throws Exception {
                        return requestOrderList(pageNo, pageSize);
                    }

                    @Override
                    public void onLoadSuccess(StoreListBean listBean, boolean isLoadingMore) {
                        onOrderListLoaded((OrderSummaryList) listBean, isLoadingMore);
                    }

                    public OrderSummaryList requestOrderList(int pageNo, int pageSize) throws Exception {
                        // Each request reads shopId, orderStatus and filterConfig at call time, so
                        // changes apply from the next page fetched.
                        return ServiceFactory.INSTANCE.getOrdersService()
                                .getOrderSummaryListByRetrieval(shopId, orderStatus, pageNo, pageSize,
                                        filterConfig.getGoodsName(), filterConfig.getTag(), filterConfig.getCurrency(),
                                        filterConfig.getStartTime(), filterConfig.getEndTime(),
                                        filterConfig.getPriceStart(), filterConfig.getPriceEnd());
                    }

                    // Marks the data as loaded, then asks updateOrderList to fetch user info for
                    // gift receivers.
                    public void onOrderListLoaded(final OrderSummaryList result, boolean isLoadMore) {
                        // 更新UI
                        mIsDataGot = true;
                        updateOrderList(result);
                    }

                    @Override
                    public void onLoadError(Exception exception) {
                    }

                    @Override
                    public void onEmpty() {
                        // Clearing the flag lets a later initGetData try again; the refresh layout
                        // is hidden and the empty view shown.
                        mIsDataGot = false;
                        mEmptyView.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNotEmpty() {
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
        );

        // A page not visible to the user at creation loads nothing here and waits for an
        // initGetData call.
        if (getUserVisibleHint()) {
            initGetData();
        }
    }

    private void updateOrderList(final OrderSummaryList result) {
        //礼物
        List<String> userList = new ArrayList<>();
        // Collects the gift receiver of each order's first goods item, skipping orders without
        // goods or without a receiver.
        for (OrderSummary orderSummary : result.getItems()) {
            List<OrderGoodsInfo> goods = orderSummary.getGoodsList();
            if (goods != null && !goods.isEmpty() && !TextUtils.isEmpty(goods.get(0).getGiftReceiver())) {
                userList.add(goods.get(0).getGiftReceiver());
            }
        }

        List<Long> idList = new ArrayList<>(userList.size());
        for (int i = 0; i < userList.size(); ++i) {
            idList.add(StoreUtils.parseLong(userList.get(i)));
        }
        // The user lookup is made even when the id list is empty; the adapter gets the map only
        // when it has entries.
        UserInfoManager.instance().getUserList(idList, new ResultCallback<Map<Long, UserInfo>>(getActivity()) {
            @Override
            public void onSuccess(Map<Long, UserInfo> result) {
                if (mAdapter != null && result.size() > 0) {
                    mAdapter.putUserInfos(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.e(OrdersFragment.class, e.getMessage());
            }
        });
    }

    private void updateEmptyView() {
        // A null adapter or a count of zero or less shows the empty view; unlike onEmpty, only
        // this view is toggled and the refresh layout stays as it is.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取是否初始化数据
     *
     * @return 是否初始化数据
     */
    public boolean isGotData() {
        return mIsDataGot;
    }

    /**
     * Redraws the current rows only; no data is fetched.
     */
    public void refreshListData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Needs init to have run, since storeListViewController is created there; it loads the first
     * page only if no data has been loaded yet.
     */
    public void initGetData() {
        if (!mIsDataGot) {
            storeListViewController.loadData(false);
        }
    }

    public void loadData(boolean isLoadMore) {
        storeListViewController.loadData(isLoadMore);
    }

    /**
     * Resetting the flag and the controller makes the next initGetData load from scratch; nothing
     * happens before the adapter exists.
     */
    public void clearData() {
        if (mAdapter != null) {
            mIsDataGot = false;
            mAdapter.clear();
            storeListViewController.reset();
        }
    }

    /**
     * A null config keeps the previous filter; no reload is started here, so callers must load
     * again for it to take effect.
     */
    public void updateFilterConfig(FilterConfig config) {
        if (config != null) {
            filterConfig = config;
        }
    }

    @Override
    public void onPayChannelChange(String orderId, String channel) {
        // Called by the channel dialog with the user's choice; PayOrderManager then reports the
        // outcome through the callback set in initPay.
        mPayUtil.payOrder(orderId, channel);
    }
}
