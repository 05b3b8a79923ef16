/*
 * Shows a RecyclerView list of order summaries in which each row's view type is its goods count,
 * so a holder is built once with exactly that many goods item views plus a hidden total-price
 * line. Binding fills those views, the status and time texts and an OrderControlView. Control
 * actions are routed to an OrderActionListener, except "buy again", which checks the goods through
 * OrderGoodsCheckManager, loads goods details off the main thread and opens the order confirm
 * screen. Update events matched by order id change the stored summaries in place and trigger a
 * full refresh. userInfoMap is shared by putUserInfos, the status text and teardown.
 */
package com.nd.android.store.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.util.DensityUtils2;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.TimeUtils2;
import com.nd.android.store.businiss.OrderGoodsCheckManager;
import com.nd.android.store.businiss.PayWaitOverTimeManager;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.store.view.activity.NewStoreOrderConfirmActivity;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.activity.ShopCartListActivity;
import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.android.store.view.itemview.OrderControlView;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderListAdapter extends StoreBaseAdapter<OrderSummary, OrderListAdapter.OrderViewHolder>{
    /**
     * Used only by removeAllCallbacks, to reach the holders currently attached to the list.
     */
    private RecyclerView recyclerView;

    /**
     * Merged by putUserInfos and passed to every status description; onDestroy sets it to null,
     * and putUserInfos then recreates it.
     */
    private Map<Long, UserInfo> userInfoMap = new HashMap<>();
    private Map<String, CmtIrtCommentedInfo> commentedInfoMap = new HashMap<>();

    /**
     * Passed on each bind to the control view, together with the order's own data.
     */
    private long currentUserId;


    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    /**
     * Each callback gets the summary and the adapter position read when the control action fires.
     * notifyRefresh is also called before this adapter opens the detail, confirm or cart screen.
     */
    public  interface OrderActionListener {
        void notifyRefresh();
        void notifyDelete(OrderSummary order, int position);
        void notifyComment(OrderSummary order, int position);
        void notifyReceive(OrderSummary order, int position);
        void notifyGoPay(OrderSummary order, int position);
        void notifyRefund(OrderSummary order, int position);
        void notifyPreviewFlow(OrderSummary order, int position);
        void notifyCancel(OrderSummary order, int position);
    }

    private OrderActionListener listener;

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public OrderListAdapter(Context context, long userId, RecyclerView recyclerView) {
        super(context);
        this.currentUserId = userId;
        this.recyclerView = recyclerView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addDataToFooter(List<OrderSummary> data) {
        if (data != null) {
            getData().addAll(data);
        }
    }

    /**
     * Null or empty input returns without a refresh. Entries for ids already present are
     * overwritten, then every row is rebound so status texts can use the new users.
     */
    public void putUserInfos(Map<Long, UserInfo> userInfoList) {
        if (userInfoList == null || userInfoList.size() == 0) {
            return;
        }
        // onDestroy leaves the map null, so a later call must rebuild it before merging.
        if (userInfoMap == null) {
            userInfoMap = new HashMap<>();
        }
        userInfoMap.putAll(userInfoList);
        notifyDataSetChanged();
    }

    /**
     * Prepends the order at position 0 unless an order with the same id is already listed, so
     * repeated inserts of one order are ignored.
     */
    public void insertOrder(OrderSummary summary) {
        if (summary == null) {
            return;
        }
        if (indexOfOrder(summary.getOrderId()) != -1) {
            return;
        }
        getData().add(0, summary);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (commentedInfoMap != null) {
            commentedInfoMap.clear();
        }
        if (userInfoMap != null) {
            userInfoMap.clear();
        }
        super.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoMap != null) {
            userInfoMap.clear();
            userInfoMap = null;
        }
        // Detaches the callbacks of the control views still attached to the RecyclerView.
        removeAllCallbacks();
    }

    /**
     * 移除指定订单
     *
     * @param orderId 订单号
     * @return 被移除的订单，未找到时为 null
     */
    public OrderSummary removeOrder(String orderId) {
        // Only a found order is removed and refreshed; an unknown or empty id returns null with no
        // notify.
        OrderSummary order = null;
        int position = indexOfOrder(orderId);
        if (position != -1) {
            order = getData().remove(position);
            notifyDataSetChanged();
        }
        return order;
    }

    /**
     * Linear scan returning the first match, or -1 for an empty or null id or no match. Each
     * stored order must have a non-null id, because equals is called on the stored id.
     */
    private int indexOfOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            OrderSummary order = getData().get(i);
            if (order.getOrderId().equals(orderId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Null events and unknown order ids are ignored. Types 10 and 5 close the order, 2 removes it,
     * 3 sets WAIT_RECEIVE, 1 sets WAIT_SEND and 9 changes nothing but still refreshes. Type 6
     * delegates to markGoodsCommented, which refreshes as well. Any other type returns before
     * notifyDataSetChanged.
     */
    public void onOrderUpdated(OrderListUpdateEvent event) {
        if (event == null) {
            return;
        }

        int position = indexOfOrder(event.getOrderId());
        if (position == -1) {
            return;
        }
        switch (event.getEventType()) {
            case 10:
                getData().get(position).setStatus
                        (ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                break;
            case 2:
                getData().remove(position);
                break;
            case 5:
                getData().get(position).setStatus
                        (ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.CLOSE));
                break;
            case 6:
                markGoodsCommented(event);
                break;
            case 3:
                getData().get(position).setStatus
                        (ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_RECEIVE));
                break;
            // For example, an event of type 4 for the order at position 2 sets the comment flag of
            // every goods entry in that order to 1, then sets the status to FINISH_RECEIVE.
            case 4:
                List<OrderGoodsInfo> list = getData().get(position).getGoodsList();
                for (OrderGoodsInfo info : list) {
                    info.setCommentFlag(1);
                }
                getData().get(position).setStatus
                        (ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                break;
            case 1:
                getData().get(position).setStatus
                        (ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.WAIT_SEND));
                break;
            case 9:
                break;
            default:
                return;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets comment flag 2 only on goods whose sku id and goods id both equal the event's. The ids
     * are compared from the stored goods, so those must be non-null.
     */
    public void markGoodsCommented(OrderListUpdateEvent event) {
        if (event == null) {
            return;
        }

        int position = indexOfOrder(event.getOrderId());
        if (position == -1) {
            return;
        }

        List<OrderGoodsInfo> goodsInfoList = getData().get(position).getGoodsList();
        for (OrderGoodsInfo info : goodsInfoList) {
            if (info.getSkuId().equals(event.getSkuId()) && info.getGoodsId().equals(event.getGoodId())) {
                info.setCommentFlag(2);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 以订单中的商品数量作为视图类型
     */
    @Override
    public int getRealItemViewType(int position) {
        // Rows with the same goods count share recycled holders. An order with 3 goods gets type
        // 3, and createItemViewHolder builds it with 3 item views. A null goods list here would
        // throw.
        return mData.get(position).getGoodsList().size();
    }

    public OrderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.store_order_item_fragment, parent, false);
        return new OrderViewHolder(view, viewType);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final OrderViewHolder holder = (OrderViewHolder) viewHolder;
        final OrderSummary summary = getItem(i);
        if (summary == null) {
            return;
        }

        List<OrderGoodsInfo> goodsList = summary.getGoodsList();
        if (goodsList != null) {
            int size = goodsList.size();
            for (int pos = 0; pos < size; pos++) {
                List<OrderAmountInfo> priceInfoList = null;
                if (size == 1) {
                    priceInfoList = summary.getTotal();
                }
                holder.goodsItemViews.get(pos).setData(goodsList.get(pos), priceInfoList);
            }

            if (size > 1) {
                holder.totalPriceView.setVisibility(View.VISIBLE);
                // For example, two goods with quantities 1 and 2 give a quantity of 3 in the total
                // text.
                int quantity = sumQuantity(goodsList);
                String total = formatTotal(summary);
                String fee = formatShipFee(summary);
                String totalText = mContext.getString(R.string.store_order_total_price, String.valueOf(quantity),
                        total, fee);
                SpannableString price = StoreUtils.highlightText(mContext, totalText, total,
                        R.color.store_order_item_total_blue_text_color, R
                                .dimen.store_order_item_total_blue_text_size);
                holder.totalPriceView.setText(price);
            } else {
                holder.totalPriceView.setVisibility(View.GONE);
            }
        }
        if (summary.getGoodsList() != null && !summary.getGoodsList().isEmpty()) {
            // Only the first good's gift receiver is used for the whole order's status text.
            holder.statusDescribeView.setText(StoreUtils.getStatusDescription(mContext, summary.getType(),
                    summary.getGoodsList().get(0).getGiftReceiver(), userInfoMap, summary.getStatus(),
                    summary.getPickupType(), summary.getOrderId()));
        }
        holder.createTimeView.setText(TimeUtils2.formatTimestamp(summary.getCreateTime()));

        // Same sum as sumQuantity, but computed for every row, including single-good orders.
        int totalNumber = 0;
        if (goodsList != null) {
            for (OrderGoodsInfo goodsInfo : goodsList) {
                totalNumber += goodsInfo.getQuantity();
            }
        }
        holder.totalNumberView.setText(mContext.getString(R.string.store_goods_total_count, totalNumber));

        // Stays empty when the order has no delivery, so the control view receives an empty trace.
        String deliveryCompanyUrl = "";
        if (summary.getDelivery() != null) {
            deliveryCompanyUrl = summary.getDelivery().getDeliveryTrace();
        }
        // Replaced on every bind so the listener captures this row's current summary. It posts an
        // OrderListUpdateEvent built from the new status value and the order id on the event bus.
        holder.orderControlView.setStatusChangeListener(new OrderControlView.IStatusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStatusChane(ServiceConstants.ORDER_STATUS orderStatus) {
                EventBus.postEvent(OrderListUpdateEvent.class.getSimpleName(),
                        new OrderListUpdateEvent(ServiceConstants.getOrderStatusValue(orderStatus), summary.getOrderId()));
            }
        });
        bindControls(holder, summary, deliveryCompanyUrl);
    }

    private void bindControls(OrderViewHolder holder, OrderSummary summary, String deliveryCompanyUrl) {
        // The literal false and currentUserId are passed along with the order's type, status,
        // pickup data and goods state, as resolved by StoreUtils.
        holder.orderControlView.setData(summary.getOrderId(),
                summary.getType(), summary.getStatus(),
                deliveryCompanyUrl, StoreUtils.resolveGoodsState(summary.getGoodsList()),
                summary.getPickupType(), summary.getSelfTake(),
                false, summary.getCreateTime(), currentUserId);

        // The tail layout shows only when the control view is visible and PayWaitOverTimeManager
        // does not report the order as being in its pay-wait-overtime state.
        if (holder.orderControlView.isVisibility() && !PayWaitOverTimeManager.instance()
                .isPayWaitOverTimeStatus(ServiceConstants.getOrderStatus(summary.getStatus()), summary.getOrderId())) {
            holder.tailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tailLayout.setVisibility(View.GONE);
        }
    }

    private int sumQuantity(List<OrderGoodsInfo> list) {
        int quantity = 0;
        for (OrderGoodsInfo info : list) {
            quantity += info.getQuantity();
        }

        return quantity;
    }

    /**
     * 订单总价，多币种价格之间使用分隔符连接
     */
    private String formatTotal(OrderSummary summary) {
        return StoreUtils.formatPrices(mContext, summary.getTotal(), mContext.getString(R.string.store_price_separate));
    }

    /**
     * The leading space separates the fee from the total inside the formatted sentence. The fee is
     * always formatted as CHANNEL_CASH.
     */
    private String formatShipFee(OrderSummary summary) {
        return " " + mContext.getString(R.string.store_order_total_shipfee,
                StoreUtils.formatPrice(mContext, "CHANNEL_CASH", summary.getShipFee()));
    }

    private void openOrderDetail(String orderId) {
        OrderDetailActivity.start(mContext, orderId);
    }

    /**
     * Each good's detail is fetched synchronously inside map, which runs on the io scheduler. The
     * list is emitted once on the main thread. A DaoException is logged, and that good yields a
     * default GoodForOrderInfo, so the list still has one entry per good. Nothing runs until
     * subscribe is called.
     */
    private Observable<List<GoodForOrderInfo>> loadGoodsForOrder(final OrderGoodsCheckManager manager,
                                                                 List<OrderGoodsInfo> goodsInfoList) {
        return Observable.from(goodsInfoList).map(new Func1<OrderGoodsInfo, GoodForOrderInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public GoodForOrderInfo call(OrderGoodsInfo goodsInfo) {
                GoodForOrderInfo good = new GoodForOrderInfo();
                try {
                    GoodsDetailInfo detailInfo = ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(goodsInfo
                            .getGoodsId());
                    good = new GoodForOrderInfo(detailInfo, manager.getSkuInfo(goodsInfo.getSkuId(), detailInfo),
                            goodsInfo.getQuantity());
                } catch (DaoException e) {
                    Logger.e("OrdersAdapter", e.getMessage());
                }
                return good;
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Its goods item views are created once per holder, so a holder can only bind orders with the
     * same goods count.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView totalNumberView;
        private final TextView createTimeView;
        private final TextView statusDescribeView;
        private final LinearLayout goodsLayout;
        private final List<OrderGoodsItemView> goodsItemViews;
        private final TextView totalPriceView;

        private final LinearLayout tailLayout;

        private final OrderControlView orderControlView;


        public OrderViewHolder(View view,int goodsCount) {
            super(view);
            createTimeView = (TextView)view.findViewById(R.id.txt_create_time);
            statusDescribeView = (TextView)view.findViewById(R.id.txt_status_describe);
            totalNumberView = (TextView) view.findViewById(R.id.txt_total_number);
            goodsLayout = (LinearLayout) view.findViewById(R.id.goods_layout);
            tailLayout = (LinearLayout) view.findViewById(R.id.tail_layout);

            // Adds one OrderGoodsItemView per good to goodsLayout, in the same order that
            // onBindRealViewHolder indexes them.
            goodsItemViews = new ArrayList<>();
            for (int i = 0; i < goodsCount; i++) {
                OrderGoodsItemView goodsItemView = new OrderGoodsItemView(mContext);
                goodsItemViews.add(goodsItemView);
                goodsLayout.addView(goodsItemView);
            }

            // Appended after the goods views, right-aligned with a 13dp top margin. It stays
            // hidden until a bind finds more than one good.
            totalPriceView = new TextView(mContext);
            totalPriceView.setVisibility(View.GONE);
            int color = mContext.getResources().getColor(R.color.store_order_item_total_text_color);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.store_order_item_total_text_size);
            totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            totalPriceView.setTextColor(color);
            totalPriceView.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils2.dipToPx(mContext,13),0,0);
            goodsLayout.addView(totalPriceView, layoutParams);

            //点击跳转事件
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is not currently bound to a data position, so
                    // the click is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    openOrderDetail(getData().get(adapterPosition).getOrderId());

                    if (listener != null) {
                        listener.notifyRefresh();
                    }
                }
            });

            orderControlView = (OrderControlView) view.findViewById(R.id.order_control_view);
            orderControlView.setOrderListener(new OrderControlView.OrderControlListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAfterSales(String orderId) {

                }

                @Override
                public void onBuyAgain(String orderId) {

                    // The activity is resolved from the adapter context and later used for the
                    // dialog, the cart and the confirm screen. The check manager decides among the
                    // callbacks below for the order at the current position.
                    final Activity activity = StyleUtils.contextWrapperToActivity(mContext);
                    OrderGoodsCheckManager orderGoodsCheckManager = new OrderGoodsCheckManager(activity, new OrderGoodsCheckManager.IGoodsCheckCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void buyAgain(OrderGoodsCheckManager manager) {
                            // The position is read when the check completes, not when the button
                            // was clicked.
                            List<OrderGoodsInfo> goodsList = getItem(getAdapterPosition()).getGoodsList();
                            loadGoodsForOrder(manager, goodsList).subscribe(new Subscriber<List>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Logger.e("OrdersAdapter", e.getMessage());
                                }

                                @Override
                                public void onNext(List list) {
                                    navigateToConfirm(list);
                                }

                                private void navigateToConfirm(List<GoodForOrderInfo> goods) {
                                    // An empty list, or a first entry with no SKU, logs an error
                                    // and returns without navigating.
                                    if (goods.isEmpty() || goods.get(0).getSkuInfo() == null) {
                                        Logger.e("OrdersAdapter", "goods detail lookup failed");
                                        return;
                                    }
                                    // Navigation is skipped if the activity is finishing. The
                                    // confirm screen gets the currency of the first price of the
                                    // first good's SKU.
                                    if (!activity.isFinishing()) {
                                        if (null != listener) {
                                            listener.notifyRefresh();
                                        }

                                        NewStoreOrderConfirmActivity.start(activity, goods,
                                                goods.get(0).getSkuInfo().getPrice().get(0).getCurrency(),
                                                1);
                                    }
                                }
                            });
                        }

                        @Override
                        public void cannotBuy(OrderGoodsCheckManager manager) {
                            //页面提示
                            manager.showErrorHintDialog(activity);
                        }

                        @Override
                        public void toCart(OrderGoodsCheckManager manager) {
                            if (listener != null) {
                                listener.notifyRefresh();
                            }
                            ShopCartListActivity.startActivity(activity);
                        }
                    });
                    orderGoodsCheckManager.checkCanBuy(getItem(getAdapterPosition()));
                }

                @Override
                public void onCancel(OrderSummary orderSummary) {
                    // The orderSummary argument is not used; the item is looked up again by
                    // adapter position.
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.notifyCancel(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onDelete(OrderSummary orderSummary) {
                    if (listener != null) {
                        int adapterPosition = getAdapterPosition();
                        listener.notifyDelete(getItem(getAdapterPosition()), adapterPosition);
                    }
                }

                @Override
                public void onComment() {
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.notifyComment(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onReceive() {
                    // The status is set to FINISH_RECEIVE locally before the listener is told, and
                    // then all rows are rebound.
                    getData().get(getAdapterPosition()).setStatus(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE));
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.notifyReceive(getItem(getAdapterPosition()), position);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onGoPay() {
                    int position = getAdapterPosition();
                    OrderSummary summary = getItem(getAdapterPosition());
                    if (listener != null) {
                        listener.notifyGoPay(summary, position);
                    }
                }

                @Override
                public void onRefund() {
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.notifyRefund(getItem(getAdapterPosition()), position);
                    }
                }

                @Override
                public void onPreviewFlow() {
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.notifyPreviewFlow(getItem(getAdapterPosition()), position);
                    }
                }
            });
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Only views attached at call time are visited, so holders sitting in the recycled pool keep
     * their callbacks.
     */
    public void removeAllCallbacks() {
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            if (childCount <= 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                if (holder instanceof OrderViewHolder) {
                    ((OrderViewHolder) holder).orderControlView.removeCallBack();
                }
            }
        }
    }

}
