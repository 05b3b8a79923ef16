/*
 * Displays one order's details and lets the user cancel, pay for or delete it. afterCreate must
 * run initView, bindListener, showLoading and remoteData in that order: the listeners need the
 * views, and the load callbacks use the state manager that showLoading builds. remoteData fetches
 * the order by orderId, keeps it in mOrderListItemVoV2 and renders it; on failure it shows a
 * network or data error page with retry. The buttons act on that stored order: cancel and payment
 * results trigger a reload, delete closes the screen, and each outcome posts a sticky bus event.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderV2;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersDetailStore;
import com.nd.hy.android.elearning.paycomponent.store.OrderV2Store;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.utils.TimeFormat;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.hy.android.elearning.paycomponent.widget.custom.WrapperRecyclerView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * Handles its own three action buttons in onClick; the back arrow has a separate listener.
 */
public class ElPayOrderDetailFragment extends BaseFragment implements View.OnClickListener {
    GoodsSnapshotAdapter mGoodsSnapshotAdapter;

    /**
     * Id of the order to fetch, restored under key_order_id; newInstance leaves its bundle empty,
     * so it does not set this key.
     */
    @Restore("key_order_id")
    private String orderId;

    /**
     * Last order loaded by remoteData. It is null until the first successful load, and every
     * button action works on it.
     */
    OrderListItemVoV2 mOrderListItemVoV2;

    TextView mOrdernum;
    SimpleHeader mHeaderView;

    TextView mTextPayPrice;
    TextView mOrderActivity;

    TextView mOrderstate;
    WrapperRecyclerView mRvOrderSub;

    TextView mOrdertime;
    TextView mOrderprice;

    TextView mSubprice;
    TextView mSubdisprice;
    LinearLayout mLlSubdisprice;

    TextView mTvOrderActivityName;
    LinearLayout mLlOrderActivity;

    TextView mTvOrderCancel;
    TextView mTvGoPay;

    TextView mTvGoDel;
    LinearLayout mLlPay;
    private RelativeLayout mRlRoot;
    private StateViewManager mStateViewManager;


    public static ElPayOrderDetailFragment newInstance() {
        Bundle args = new Bundle();
        ElPayOrderDetailFragment fragment = new ElPayOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_order_detail;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
        showLoading();
        remoteData();
    }

    protected void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mTextPayPrice = (TextView) findViewCall(R.id.textpayprice);

        mLlPay = (LinearLayout) findViewCall(R.id.ll_pay);
        mOrdernum = (TextView) findViewCall(R.id.ordernum);
        mOrderstate = (TextView) findViewCall(R.id.orderstate);

        mOrdertime = (TextView) findViewCall(R.id.ordertime);
        mOrderprice = (TextView) findViewCall(R.id.orderprice);

        mRvOrderSub = (WrapperRecyclerView) findViewCall(R.id.rv_order_sub);
        mOrderActivity = (TextView) findViewCall(R.id.orderActivity);
        mSubprice = (TextView) findViewCall(R.id.subprice);

        mSubdisprice = (TextView) findViewCall(R.id.subdisprice);
        mLlSubdisprice = (LinearLayout) findViewCall(R.id.ll_subdisprice);

        mTvOrderActivityName = (TextView) findViewCall(R.id.tv_orderActivity_name);
        mLlOrderActivity = (LinearLayout) findViewCall(R.id.ll_orderActivity);

        mTvOrderCancel = (TextView) findViewCall(R.id.tv_order_cancel);
        mTvGoPay = (TextView) findViewCall(R.id.tv_go_pay);
        mTvGoDel = (TextView) findViewCall(R.id.tv_go_del);
        mRlRoot = (RelativeLayout) findViewCall(R.id.rl_root);



        // Goods snapshots are listed vertically; the adapter starts empty and is filled in
        // RefreshView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvOrderSub.setLayoutManager(linearLayoutManager);

        mGoodsSnapshotAdapter = new GoodsSnapshotAdapter(getActivity());
        mRvOrderSub.setAdapter(mGoodsSnapshotAdapter);


    }

    protected void bindListener() {
        mHeaderView.setCenterText(getString(R.string.el_payct_order_details));
        // The back arrow finishes the whole host activity, with a guard against double taps.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });

        mTvGoDel.setOnClickListener(this);
        mTvOrderCancel.setOnClickListener(this);
        mTvGoPay.setOnClickListener(this);

    }

    /**
     * Set by the error callback: true only for a BizException whose kind is NETWORK, and false for
     * every other failure.
     */
    boolean isNetWoriErr;

    public void remoteData() {
        // On success the content view is shown before rendering. On failure the error text is
        // shown as a message, logged and classified, and then the error page is drawn.
        bindLifecycle(GetOrdersDetailStore.get().getOrdersDetail(orderId))
                .subscribe(new Action1<OrderListItemVoV2>() {

                    @Override
                    public void call(OrderListItemVoV2 orderListItemVoV2) {
                        hideLoading();
                        mOrderListItemVoV2 = orderListItemVoV2;
                        RefreshView(orderListItemVoV2);


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        Ln.e(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        showErr(isNetWoriErr);

                    }
                });

    }

    public void RefreshView(OrderListItemVoV2 orderListItemVoV2) {
        // The adapter gets the full snapshot list on every refresh, so a reload after cancel or
        // payment replaces the rows.
        mGoodsSnapshotAdapter.setmCourseTypeList(orderListItemVoV2.getGoodsSnapshotList());
        mGoodsSnapshotAdapter.notifyDataSetChanged();


        // The visible order number is the order's id, not its order number.
        mOrdernum.setText(orderListItemVoV2.getId());
        // Status -1 (closed) shows only delete; 0 (waiting for payment) shows cancel and pay; 1
        // (purchased) shows the bar with no buttons. Any other value matches no case and leaves
        // the state text and buttons as they were.
        switch (orderListItemVoV2.getStatus()) {
            case -1:
                mOrderstate.setText(getString(R.string.el_payct_closed_order));
                mLlPay.setVisibility(View.VISIBLE);
                mTvOrderCancel.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvGoDel.setVisibility(View.VISIBLE);
                break;
            case 0:
                mOrderstate.setText(getString(R.string.el_payct_wait_for_payment));
                mLlPay.setVisibility(View.VISIBLE);
                mTvOrderCancel.setVisibility(View.VISIBLE);
                mTvGoPay.setVisibility(View.VISIBLE);
                mTvGoDel.setVisibility(View.GONE);
                break;
            case 1:
                mOrderstate.setText(getString(R.string.el_payct_already_purchased));
                mLlPay.setVisibility(View.VISIBLE);
                mTvOrderCancel.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvGoDel.setVisibility(View.GONE);
                break;
        }

        mOrdertime.setText(TimeFormat.formatToYmdhms(orderListItemVoV2.getCreateTime()));
        mOrderprice.setText(orderListItemVoV2.getDisplayAmount());
        mSubprice.setText(orderListItemVoV2.getDisplayAmount());
        // A promotion amount of 0 hides the discount row. The discount text is still set below
        // with a leading minus, so a display value of 5.00 shows as -5.00.
        if (orderListItemVoV2.getPromotionAmount() == 0) {
            mLlSubdisprice.setVisibility(View.GONE);
        } else {
            mLlSubdisprice.setVisibility(View.VISIBLE);

        }

        mSubdisprice.setText("-" + orderListItemVoV2.getDisplayPromotionAmount());
        mTextPayPrice.setText(orderListItemVoV2.getDisplaySettlementAmount());


    }

    @Override
    public void onClick(View v) {
        // The double-tap guard covers all three buttons, and each action uses the order from the
        // last successful load.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        final int id = v.getId();
        if (R.id.tv_order_cancel == id) {
            orderCancel(mOrderListItemVoV2);

        } else if (R.id.tv_go_pay == id) {
            sendPaymentEvent(mOrderListItemVoV2);

        } else if (R.id.tv_go_del == id) {
            orderDel(mOrderListItemVoV2);


        }

    }

    /**
     * On success the details are fetched again so the page shows the new status, and a sticky
     * cancel event is posted; a failure only shows the message.
     */
    private void orderCancel(OrderListItemVoV2 orderListItemVoV2) {
        bindLifecycle(OrderV2Store.get().OrderCancelStore(orderListItemVoV2.getId()))
                .subscribe(new Action1<OrderV2>() {

                    @Override
                    public void call(OrderV2 orderV2) {
                        remoteData();
                        EventBus.postEventSticky("el_payct_event_order_cancel");
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * After a successful delete there is nothing left to show, so the sticky delete event is
     * posted and the activity finishes; a failure only shows the message.
     */
    private void orderDel(OrderListItemVoV2 orderListItemVoV2) {
        bindLifecycle(OrderV2Store.get().OrderDelStore(orderListItemVoV2.getId()))
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void v) {
                        EventBus.postEventSticky("el_payct_event_order_del");

                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void hideLoading() {
        // The activity check skips the state change when the callback arrives after the fragment
        // has been detached.
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }

    private void showLoading() {
        // Builds the state manager over the root layout. It must exist before any load callback,
        // because hideLoading and showErr call it without a null check. Retry shows the loading
        // state again and repeats remoteData.
        mStateViewManager = StateViewManager.with(mRlRoot)
                .empty(null, getString(R.string.el_payct_wait_for_loading), null)
                .retry(new ElPayRetryIml<ElPayOrderDetailFragment>(this) {
                    @Override
                    public void onRetry() {
                        super.onRetry();
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                })
                .build();
        mStateViewManager.showLoading();

    }

    /**
     * 展示当前异常是网络异常还是数据异常
     *
     * @param isNetWoriErr 是否是网络异常，true 网络异常，false 数据未返回异常
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() != null) {
            SpannableStringBuilder spanBuilder;
            Drawable d;
            // Network failures get the network title, hint and icon; every other failure gets the
            // load-failed title, hint and loading icon. Each message is a title, a newline and
            // then a second line.
            if (isNetWoriErr) {
                spanBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_net_work_err));
                spanBuilder.append("\n");
                SpannableString blackSpan = new SpannableString(getActivity().getResources().getString(R.string.el_payct_seems_to_be_in_strange_place));
                blackSpan.setSpan(new RelativeSizeSpan(0.86f), 0, blackSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blackSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, blackSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.append(blackSpan);
                d = getResources().getDrawable(R.drawable.general_not_icon_network);
            } else {
                spanBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_load_fail));
                spanBuilder.append("\n");
                SpannableString blackSpan = new SpannableString(getActivity().getResources().getString(R.string.el_payct_network_error_2));
                blackSpan.setSpan(new RelativeSizeSpan(0.86f), 0, blackSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                blackSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, blackSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanBuilder.append(blackSpan);
                d = getResources().getDrawable(R.drawable.general_not_icon_loading);

            }
            // The text and icon go to the load-fail page with the retry label; pressing retry
            // reaches the retry listener set in showLoading.
            mStateViewManager.showLoadFail(d,
                    spanBuilder.toString(),
                    null,
                    getString(R.string.esv_load_fail_retry));
        }
    }

    protected void sendPaymentEvent(final OrderListItemVoV2 orderResultVo) {

        // The dialog does the account lookup and fires the payment event. The one-argument factory
        // is used, so its money field comes from the order's display settlement amount, and the
        // tag is the simple class name OrderListItemVoV2.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ElPayLoadingNewDialog dialog = ElPayLoadingNewDialog.newInstance(orderResultVo);
                        return dialog;
                    }
                },
                OrderListItemVoV2.class.getSimpleName());


    }

    /**
     * The event bus calls this with the payment result; the sticky copy is cleared first, before
     * the result is handled.
     */
    @ReceiveEvents(name = "el_payct_event_pay_result_for_order")
    private void payResultRorOrder(MapScriptable param) {

        EventBus.clearStickyEvents("el_payct_event_pay_result_for_order");


        if (getActivity() != null) {
            // A non-null name entry is shown as a message. The order is then reloaded to show the
            // payment, and a sticky success event is posted.
            if (param != null && param.get("name") != null) {
                showMessage((String) param.get("name"));
            }
            remoteData();
            EventBus.postEventSticky("el_payct_event_order_scuess");
        }
    }


    /**
     * Concrete subclass with no additions, so that showLoading can override onRetry in an
     * anonymous class.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {
        public ElPayRetryIml(T target) {
            super(target);
        }
    }
}
