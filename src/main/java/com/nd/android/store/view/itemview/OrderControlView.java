/*
 * Shows a row of up to four action buttons for one order and runs what they trigger. setData
 * stores the order's fields and calls updateFuncLayout, which hides every button, resets the
 * cancel/delete labels and then sets each button's label, look and visibility for the order
 * status. One shared click listener picks the action from the button's current label. Receive and
 * cancel/delete go through a confirm dialog and a background service call, and report back through
 * OrderControlListener. While the order awaits payment, mRunnable re-posts itself every second on
 * btnPositive to show a countdown. setAfterSaleStatus reads mOrderStatus, so it only takes effect
 * after setData.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.view.activity.OrderDetailActivity;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.android.store.view.dialog.ConfirmDialog;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.app.factory.zjyx.R;
import com.nd.android.store.util.ToastUtils2;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 订单操作控制视图
 * 支持付款、确认收货、评论以及删除等操作
 */
public class OrderControlView extends LinearLayout {
    /**
     * Resolved from the view's context by StyleUtils and used for strings, dialogs and the
     * isFinishing check in the countdown.
     */
    private Activity mActivity;

    /**
     * The three general buttons have no fixed role: updateFuncLayout gives each of them a
     * different label per status.
     */
    private Button btnPositive;
    private Button btnNegative;
    private Button btnMiddle;
    // 售后服务
    private Button btnAfterSale;

    private LoadDataProgressDialog mProgressDialog;

    /**
     * setTag and getTag below read and write only this field and never call the superclass
     * versions.
     */
    private Object mTag;
    private int mOrderStatus;
    /**
     * These three ids are always switched together by setCancelRes; the defaults are the delete
     * set.
     */
    private int mDeleteResId = R.string.store_delete_order;
    private int mDeletePerformResId = R.string.store_delete_perform;
    private int mDeleteHintResId = R.string.store_delete_order_success;
    /**
     * Kept so the receive success path can lay out again with the same delete flag it was given.
     */
    private boolean mbShowDelete;

    private OrderSelfTakeInfo mSelfTakeInfo;
    /**
     * Only the values 0 and 1 are tested, in showPreviewFlow and in the WAIT_RECEIVE case.
     */
    private int mPickupType;
    private boolean canComment;

    private ServiceConstants.GOODS_TYPE mGoodsType;
    /**
     * Both dialogs are held in fields so their own button callbacks can dismiss them.
     */
    private MaterialDialog mRecvDlg;
    private MaterialDialog mDeleteDlg;
    private OrderControlListener mOrderListener;

    private String mOrderId;
    /**
     * getLeftTime divides this by 1000 but adds mExpireTime directly, so it is handled as
     * milliseconds and mExpireTime as a duration in seconds.
     */
    private long mCreateTime;
    private long mExpireTime;
    private String mDeliveryTrace;
    /**
     * Set only through setCancelRes; it is true only after the WAIT_PAY layout and decides between
     * cancel and delete on click and in onDelete.
     */
    private boolean mIsCancel=false;

    // 详情界面上才显示售后
    private boolean isDetailActivity;
    private IStatusChangeListener mStatusChaneListener;

    /**
     * One shared instance, so removeCallbacks can find and drop the pending tick; each run may
     * post it again through checkLeftTime.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            checkLeftTime();
        }
    };

    public OrderControlView(Context context) {
        super(context);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here, so every instance inflates the same layout and wires the
     * same four buttons.
     */
    private void init(Context context) {
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        // The after-sale cancel entry in setAfterSaleStatus is only offered when the host activity
        // is the order detail screen.
        if( mActivity instanceof OrderDetailActivity) {
            isDetailActivity=true;
        }
        mProgressDialog = new LoadDataProgressDialog(mActivity);

        LayoutInflater.from(context).inflate(R.layout.store_order_control_view, this, true);

        btnNegative = (Button) findViewById(R.id.btn_negative);
        btnPositive = (Button) findViewById(R.id.btn_positive);
        btnMiddle = (Button) findViewById(R.id.btn_middle);
        btnAfterSale = (Button) findViewById(R.id.btn_aftersale);

        // All four buttons share one dispatch listener, so a button's action follows whatever
        // label updateFuncLayout last gave it.
        updateFuncOnClick(btnNegative);
        updateFuncOnClick(btnPositive);
        updateFuncOnClick(btnMiddle);
        updateFuncOnClick(btnAfterSale); // 售后

    }

    /**
     * Call this each time the order changes; every field is overwritten and the buttons are laid
     * out again from orderStatus and showDelete.
     */
    public void setData(String orderId, int goodsType, int orderStatus, String deliveryTrace
            , boolean canComment, int pickupType, OrderSelfTakeInfo takeInfo, boolean showDelete, long createTime, long expireTime) {
        mOrderId = orderId;
        mGoodsType = ServiceConstants.getGoodsType(goodsType);
        mOrderStatus = orderStatus;
        mDeliveryTrace = deliveryTrace;
        this.canComment = canComment;
        mPickupType = pickupType;
        mSelfTakeInfo = takeInfo;
        mbShowDelete = showDelete;
        mCreateTime = createTime;
        mExpireTime = expireTime;

        updateFuncLayout(mOrderStatus, mbShowDelete);
    }

    /**
     * 设置关联对象
     */
    @Override
    public void setTag(Object obj) {
        mTag = obj;
    }

    /**
     * 获取关联对象
     */
    @Override
    public Object getTag() {
        return mTag;
    }

    private void updateFuncOnClick(final Button button) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are compared at click time against the resource strings, so a button
                // whose text matches none of them does nothing.
                String text = button.getText().toString();
                if (mActivity.getString(R.string.store_confirm_receive).equals(text)) {
                    StatisticsManager.getInstance().onEvent(mActivity, "social_shop_orderDetail_confirmReceiving_click");
                    onReceive();
                } else if (mActivity.getString(R.string.store_preview_flow).equals(text)) {
                    onPreviewFlow();
                } else if (text.startsWith(mActivity.getString(R.string.store_pay_for))) {
                    onGoPay();
                } else if (mActivity.getString(R.string.store_delete_order).equals(text)) {
                    StatisticsManager.getInstance().onEvent(mActivity, "social_shop_orderDetail_deleteOrder_click");
                    onDelete();
                } else if (mActivity.getString(R.string.store_comment).equals(text)) {
                    onComment();
                } else if (mActivity.getString(R.string.store_cancel_order).equals(text)) {
                        // True means the order is still unpaid, so the order itself is cancelled
                        // through onDelete; otherwise the listener handles it as an after-sale
                        // request.
                        if (mIsCancel) {

                            StatisticsManager.getInstance().onEvent(mActivity, "social_shop_orderDetail_deleteOrder_click");
                            onDelete();
                        } else {
                            if (mOrderListener != null) {
                                mOrderListener.onAfterSales(mOrderId);
                            }
                        }
                }else if (mActivity.getString(R.string.store_buy_again).equals(text)) {
                    // 再次购买
                    if (mOrderListener != null) {
                        mOrderListener.onBuyAgain(mOrderId);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation, then calls receiveGoods off the main thread while the progress dialog
     * locks input.
     */
    private void onReceive() {
        mRecvDlg = ConfirmDialog.buildDialog(getContext(),
                getContext().getString(R.string.store_receive_perform),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // With an empty order id the positive button does nothing and the dialog
                        // stays open.
                        if (!TextUtils.isEmpty(mOrderId)) {
                            mProgressDialog.lockLoadData("");
                            mRecvDlg.dismiss();
                            StoreUtils.runInBackground(new CommandTask(mActivity) {
                                @Override
                                public Object execute() throws Exception {
                                    return receive();
                                }

                                public String receive() throws Exception {
                                    return ServiceFactory.INSTANCE.getDeliveryService()
                                            .receiveGoods(mOrderId);
                                }
                            }, new ResultCallback<String>(mActivity) {
                                @Override
                                public void onSuccess(String result) {
                                    mProgressDialog.unLockLoadData();
                                    // The buttons switch to the finished-order layout at once,
                                    // without loading the order again.
                                    updateFuncLayout(ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE), mbShowDelete);
                                    if (mOrderListener != null) {
                                        mOrderListener.onReceive();
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    mProgressDialog.unLockLoadData();
                                    ToastUtils2.showErrorWithFallback(e, R.string.store_network_unavailable);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        mRecvDlg.dismiss();
                    }
                }
        );
        mRecvDlg.show();

    }

    /**
     * The prompt, the final toast and the service call all follow the mode chosen by the last
     * setCancelRes call.
     */
    private void onDelete() {
        mDeleteDlg = ConfirmDialog.buildDialog(getContext(),
                getContext().getString(mDeletePerformResId),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (!TextUtils.isEmpty(mOrderId)) {
                            // Uses the blocking lock variant, and each result path releases it
                            // with the matching unLockLoadData_Block.
                            mProgressDialog.lockLoadData_Block("");
                            mDeleteDlg.dismiss();
                            StoreUtils.runInBackground(new CommandTask(mActivity) {
                                @Override
                                public Object execute() throws Exception {
                                    return cancelOrDelete();
                                }

                                public OrderSummary cancelOrDelete() throws Exception {
                                    // mIsCancel true calls closeOrder, false calls cancelOrder;
                                    // both return the updated OrderSummary passed on to the
                                    // listener.
                                    return mIsCancel? ServiceFactory.INSTANCE.getOrdersService()
                                            .closeOrder(mOrderId):ServiceFactory.INSTANCE.getOrdersService()
                                            .cancelOrder(mOrderId);
                                }
                            }, new ResultCallback<OrderSummary>(mActivity) {
                                @Override
                                public void onSuccess(OrderSummary result) {
                                    ToastUtils2.showResource(mDeleteHintResId);
                                    mProgressDialog.unLockLoadData_Block();
                                    if (mOrderListener != null) {
                                        // The listener hears onCancel or onDelete according to the
                                        // same flag that picked the service call.
                                        if (mIsCancel){
                                            mOrderListener.onCancel(result);
                                        }else{
                                            mOrderListener.onDelete(result);
                                        }

                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    mProgressDialog.unLockLoadData_Block();
                                    ToastUtils2.showErrorWithFallback(e, R.string.store_network_unavailable);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNegative(final MaterialDialog dialog) {
                        mDeleteDlg.dismiss();
                    }
                });
        mDeleteDlg.show();
    }

    /**
     * Only physical goods qualify: pickup type 0 needs a non-empty delivery trace, and pickup type
     * 1 needs status WAIT_SEND, WAIT_RECEIVE or FINISH_RECEIVE. For example, pickup type 1 in
     * WAIT_PAY hides the button. The status is read from mOrderStatus, not from the status
     * updateFuncLayout was given.
     */
    private void showPreviewFlow(Button button) {
        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(mOrderStatus);
        if (mGoodsType == ServiceConstants.GOODS_TYPE.REAL
                && ((!TextUtils.isEmpty(mDeliveryTrace) && (mPickupType == 0))
                || (mPickupType == 1 && (status == ServiceConstants.ORDER_STATUS.WAIT_SEND
                || status == ServiceConstants.ORDER_STATUS.WAIT_RECEIVE
                || status == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE)))) {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource( R.drawable.store_selector_common_round_btn_bg);
            button.setText(mActivity.getString(R.string.store_preview_flow));
            button.setTextColor( getContext().getResources().getColor(R.color.store_textColorPrimary) );
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * The label comes from mDeleteResId, so setCancelRes must run first for the button to read
     * cancel rather than delete.
     */
    private void showDeleteButton(Button button) {
        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.drawable.store_selector_common_round_btn_bg);
        button.setText(mActivity.getString(mDeleteResId));
        button.setTextColor( getContext().getResources().getColor(R.color.store_textColorPrimary) );
    }

    /**
     * 再次购买
     */
    private void showBuyAgainButton(Button button) {
        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource( R.drawable.store_selector_common_round_btn_bg);
        button.setText(mActivity.getString(R.string.store_buy_again));
        button.setBackgroundResource( R.drawable.store_goods_detail_buy_bg);
        button.setTextColor( getContext().getResources().getColor(R.color.store_btn_white) );
    }




    private void onComment() {
        if (mOrderListener != null) {
            mOrderListener.onComment();
        }
    }
    private void onGoPay() {
        if (mOrderListener != null) {
            mOrderListener.onGoPay();
        }
    }
    private void onRefund() {
        if (mOrderListener != null) {
            mOrderListener.onRefund();
        }
    }

    private void onPreviewFlow() {
        if (mOrderListener != null) {
            mOrderListener.onPreviewFlow();
        }
    }

    /**
     * The reset block runs first so labels, visibility, enabled state and the countdown from a
     * previous status don't carry over when setData or a receive result lays out again.
     */
    private void updateFuncLayout(int orderStatus, boolean showDelete) {
        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(orderStatus);

        btnPositive.setVisibility(View.GONE);
        btnNegative.setVisibility(View.GONE);
        btnMiddle.setVisibility(View.GONE);
        btnAfterSale.setVisibility(View.GONE);
        btnAfterSale.setEnabled(true);
        // Goes back to delete mode; only the WAIT_PAY case turns cancel mode back on.
        setCancelRes(false);
        // Stops any running countdown before WAIT_PAY may start a new one, so two tick chains
        // never run at once.
        btnPositive.removeCallbacks(mRunnable);

        switch (status) {
            case WAIT_PAY:
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setBackgroundResource( R.drawable.store_goods_detail_buy_bg);
                btnPositive.setTextColor( getContext().getResources().getColor(R.color.store_btn_white) );
                // Must come before showDeleteButton(btnMiddle) so the middle button reads cancel
                // order.
                setCancelRes( true);
                showDeleteButton(btnMiddle);
                showPreviewFlow(btnNegative);
                // Starts the countdown, which writes btnPositive's pay label.
                checkLeftTime();
                break;
            case WAIT_SEND: // 待发货
                showPreviewFlow(btnNegative);
                break;
            case CLOSE:// 已关闭
                setCancelRes(false);
                showDeleteButton(btnMiddle);
                showPreviewFlow(btnNegative);
                // btnPositive becomes buy again here, so it takes the buy-again branch on click.
                showBuyAgainButton(btnPositive);
                break;
            case WAIT_RECEIVE: // 待收货
                // && binds tighter than ||: pickup type 0 always gets confirm receive, and pickup
                // type 1 only when self-take info shows a draw time above zero.
                if (mPickupType == 0 || mPickupType == 1 && mSelfTakeInfo != null && mSelfTakeInfo.getDrawTime() > 0) {
                    btnPositive.setVisibility(View.VISIBLE);
                    btnPositive.setBackgroundResource( R.drawable.store_selector_common_round_btn_bg);
                    btnPositive.setText(mActivity.getString(R.string.store_confirm_receive));
                    btnPositive.setTextColor( getContext().getResources().getColor(R.color.store_textColorConfirm) );
                }
                showPreviewFlow(btnMiddle);
                break;
            case FINISH_RECEIVE: // 已完成
                showBuyAgainButton(btnPositive);
                if (canComment) {
                    btnMiddle.setVisibility(View.VISIBLE);
                    btnMiddle.setBackgroundResource( R.drawable.store_selector_common_round_btn_bg);
                    btnMiddle.setText(mActivity.getString(R.string.store_comment));
                    btnMiddle.setTextColor( getContext().getResources().getColor(R.color.store_textColorConfirm) );
                }
                if (showDelete) {
                    setCancelRes(false);
                    showDeleteButton(btnNegative);
                }
                // btnAfterSale is reused here as the flow button, so a later setAfterSaleStatus
                // cannot override it because that only acts in WAIT_SEND.
                showPreviewFlow(btnAfterSale);
                break;
            default:
                // Unlisted statuses show only delete, on btnPositive when allowed, plus the flow
                // view. The label is the plain delete label set by the reset step above.
                if (showDelete) {
                    showDeleteButton(btnPositive);
                }
                showPreviewFlow(btnMiddle);
                break;
        }
    }

    /**
     * True when any of the four buttons is not GONE; INVISIBLE counts as visible.
     */
    public boolean isVisibility() {
        if( btnMiddle.getVisibility() != View.GONE || btnNegative.getVisibility() != View.GONE
                || btnPositive.getVisibility() != View.GONE || btnAfterSale.getVisibility()!=View.GONE){
            return true;
        }else {
            return false;
        }
    }
    public void setOrderListener( OrderControlListener orderListener ){
        mOrderListener = orderListener;
    }

    /**
     * Shows the after-sale button disabled with the applying label; it does not hide it.
     */
    public void dismissAfterSaleStatus(){
        showCancelOrderButton(false);
    }


    /**
     * true shows an enabled cancel order label, whose click goes to onAfterSales because mIsCancel
     * is false outside WAIT_PAY; false shows a disabled applying label.
     */
    protected void showCancelOrderButton(boolean canAfterSale){
        //显示售后
        btnAfterSale.setVisibility(View.VISIBLE);
        btnAfterSale.setEnabled(canAfterSale);//取消订单：可用
        btnAfterSale.setBackgroundResource( R.drawable.store_selector_common_round_btn_bg);
        if (canAfterSale){
            btnAfterSale.setText(mActivity.getString(R.string.store_cancel_order));
            btnAfterSale.setTextColor( getContext().getResources().getColor(R.color.store_textColorPrimary) );
        }else {
            btnAfterSale.setText(mActivity.getString(R.string.store_aftersale_applying));
            btnAfterSale.setTextColor( getResources().getColor(R.color.store_text_aftersale_disable) );
        }

    }


    /**
     * Acts only on the detail screen, in WAIT_SEND, with StoreComponent.ENABLE_AFTERSALE on; every
     * flag other than APPLYING offers cancel order.
     */
    public void setAfterSaleStatus(int flagValue) {
        ServiceConstants.AFTERSALE_FLAG afterSaleFlag= ServiceConstants.getAftersaleFlag(flagValue);
        //详情界面且待发货状态才显示退款“取消订单”入口
        if(isDetailActivity&& ServiceConstants.getOrderStatus(mOrderStatus)== ServiceConstants.ORDER_STATUS.WAIT_SEND
                && StoreComponent.ENABLE_AFTERSALE){
            if (afterSaleFlag == ServiceConstants.AFTERSALE_FLAG.APPLYING){//申请中
                //显示售后
                showCancelOrderButton(false);
            }else{
                //显示取消订单
                showCancelOrderButton(true);
            }
        }
    }

    /**
     * 检查剩余时间，展示在按钮上
     */
    private void checkLeftTime() {
        // Stops ticking once the host activity is finishing, so no further updates are posted to a
        // closing screen.
        if (mActivity.isFinishing()){
            btnPositive.removeCallbacks(mRunnable);
            return;
        }
        // A relayout to any other status ends the countdown here even if a tick was still pending.
        if (ServiceConstants.getOrderStatus(mOrderStatus) != ServiceConstants.ORDER_STATUS.WAIT_PAY) {
            btnPositive.removeCallbacks(mRunnable);
            return;
        }
        // A zero or negative expire time means no deadline, so the button keeps the plain pay
        // label and no tick is posted.
        if (mExpireTime > 0) {
            long left = getLeftTime(mExpireTime, mCreateTime);
            // On expiry the view does not change its own status; it stops ticking and leaves it to
            // the status listener to react to CLOSE.
            if (left <= 0) {
                btnPositive.removeCallbacks(mRunnable);
                if (mStatusChaneListener!=null){
                    mStatusChaneListener.onStatusChane(ServiceConstants.ORDER_STATUS.CLOSE);
                }
                return;
            }
            // Example: 1745 seconds left gives the pay label plus 00:29:05, and the next tick is
            // posted one second later.
            btnPositive.setText(formatTime(getLeftTime(mExpireTime, mCreateTime)));
            btnPositive.postDelayed(mRunnable, 1000);
        } else {
            btnPositive.setText(R.string.store_pay_for);
        }

    }


    /**
     * Deadline in seconds minus now in seconds. Example: createTime 10000 ms, expireTime 1800 s
     * and now 70000 ms give 10 + 1800 - 70 = 1740 seconds left.
     */
    private long getLeftTime(long expireTime, long createTime) {
        return createTime / 1000 + expireTime - StoreUtils.currentTime() / 1000;
    }

    /**
     * Splits seconds into h:mm:ss without wrapping hours. Example: 3725 gives 01:02:05 and 90000
     * gives 25:00:00, each after the pay label.
     */
    private String formatTime(long time) {
        long leftSecond = time % 60;
        long leftMin = (time / 60) % 60;
        long leftHour = time / 60 / 60;
        return getContext().getString(R.string.store_pay_for) + formatAtLeast2(leftHour) + ":" + formatAtLeast2(leftMin)
                + ":" + formatAtLeast2(leftSecond);
    }

    /**
     * Pads single digits with a leading zero, so 7 becomes 07 while 12 and 125 are unchanged.
     */
    private String formatAtLeast2(long time) {
        if (time < 10) {
            return String.format("0%d", time);
        }
        return String.valueOf(time);
    }

    /**
     * Keeps the mode flag and the three label, prompt and toast ids in step, so the button, dialog
     * and toast always describe the same action.
     */
    private void setCancelRes(boolean isCancel) {
        mIsCancel=isCancel;
        if (mIsCancel) {
            mDeleteResId=R.string.store_cancel_order;
            mDeletePerformResId=R.string.store_cancle_perform;
            mDeleteHintResId=R.string.store_cancle_hint;
        }else{
            mDeleteResId=R.string.store_delete_order;
            mDeletePerformResId=R.string.store_delete_perform;
            mDeleteHintResId=R.string.store_delete_order_success;
        }

    }

    public void setStatusChangeListener(IStatusChangeListener listener){
        mStatusChaneListener = listener;
    }


    /**
     * Lets the host drop a pending countdown tick, for example when the view leaves the screen.
     */
    public void removeCallBack( ) {
        btnPositive.removeCallbacks(mRunnable);
    }

    /**
     * The view only reports the user's choice or the result of a service call; the listener does
     * any navigation or data refresh.
     */
    public interface OrderControlListener {
        void onReceive();
        void onCancel(OrderSummary result);
        void onDelete( OrderSummary result);
        void onPreviewFlow();
        void onGoPay();
        void onComment();
        void onRefund();
        void onAfterSales( String orderId);
        void onBuyAgain( String orderId);
    }

    /**
     * Called only from checkLeftTime, and only with CLOSE, when an unpaid order's time has run
     * out.
     */
    public interface IStatusChangeListener {
        void onStatusChane(ServiceConstants.ORDER_STATUS newstate);
    }

}
