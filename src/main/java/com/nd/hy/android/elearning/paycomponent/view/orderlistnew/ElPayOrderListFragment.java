/*
 * Shows one category of the user's payment orders in a paged list with pull-to-refresh. The order
 * type given to newInstance is turned into a status code. That code keys a cached list, which is
 * shown first, and remote requests for pages of twenty rows starting at an offset. A response
 * replaces the rows when its offset is 0 and is appended otherwise. The scroll listener, refresh
 * handler, click handlers and bus events share mOffset, mOrderList, mTotalCount and isLoadingMore.
 * Cancel, delete and payment results reset the offset and reload the first page, while a state
 * view switches between loading, content, empty and error pages.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderV2;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersListV2Store;
import com.nd.hy.android.elearning.paycomponent.store.OrderV2Store;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * 类描述：订单列表
 */
public class ElPayOrderListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in showLoading. The local, remote, cancel and delete callbacks all use it, so
     * showLoading must run before any of them can fire.
     */
    private StateViewManager mStateViewManager;
    protected ProgressBar mPbFooter;
    protected SimpleHeader mSimpleHeader;
    protected TextView mTvFooter;
    protected OrderListInterNewMediary mInterMediary;
    protected RecyclerViewHeaderFooterAdapter mOrderListAdapter;
    /**
     * Rows loaded so far. Its size becomes the next page offset and is compared with mTotalCount
     * to decide whether more pages remain. It stays null until a response or a non-empty cache
     * arrives.
     */
    protected List<OrderListItemVoV2> mOrderList;
    protected RelativeLayout mRlFooter;
    protected LinearLayoutManager mLayoutManager;
    protected View mFooterView;
    /**
     * Set by the scroll listener before loadMore and cleared by both remoteData callbacks, so
     * scrolling keeps at most one load-more request pending.
     */
    protected boolean isLoadingMore = false;

    /**
     * Offset sent with the next request; 0 makes the response replace mOrderList instead of
     * extending it.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Server total from the last response or cache, used to decide whether another page exists.
     */
    private int mTotalCount;

    /**
     * The key matches the one newInstance writes into the fragment arguments.
     */
    @Restore("key_order_type")
    OrderType mType;
    /**
     * Status code derived from mType in initData; null asks for orders of every status.
     */
    Integer mIntType;
    RecyclerView mRecyclerView;
    EuiSwipeRefreshLayout mSwipeRefreshLayout;

    public static ElPayOrderListFragment newInstance(OrderType orderType) {
        ElPayOrderListFragment fragment = new ElPayOrderListFragment();
        Bundle args = new Bundle();
        // Stored as a serializable argument under the same key that mType is restored from.
        args.putSerializable("key_order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_order_list_new;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters. initView creates the layout manager and adapter that bindListener and
        // initFootView need. initData sets mIntType before either data load uses it. showLoading
        // builds mStateViewManager before callbacks that touch it can run.
        initView();
        initData();
        bindListener();
        showLoading();
        initLocalData();
        remoteData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at the first page, so the response replaces the list
        // rather than appending to it.
        mOffset = 0;
        remoteData();
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The footer is left out of this count, so reaching the last order row is enough.
                // Example: one header and 20 rows give 21, so a last visible position of 20
                // triggers a load when mTotalCount exceeds 20.
                int totalItemCount = mOrderListAdapter.getIntermediaryItemCount() + mOrderListAdapter.getHeaderCount();
                // 停止滑动且到达底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore && mOrderList != null && mTotalCount > mOrderList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mOrderList != null && mTotalCount == mOrderList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    /**
     * 类别：ORDERALL-全部(null);ORDERWAIT-待支付状态(0);ORDERPURCHASED-已购买状态(1);ORDERCANCEL-取消状态(-1)
     */
    public enum OrderType {
        /*全部*/
        ORDERALL,
        /*待支付状态*/
        ORDERWAIT,
        /*交易完成*/
        ORDERPURCHASED,
        /*交易关闭*/
        ORDERCANCEL
    }

    /**
     * 初始化 订单类别标识：ORDERALL-全部(null);ORDERWAIT-待支付状态(0);
     * ORDERPURCHASED-已购买状态(1);ORDERCANCEL-取消状态(-1)
     */
    private void initData() {
        // Switching on a null mType throws NullPointerException, so the type argument must be
        // present. Each of the four values has its own case, so default is not reached for a
        // non-null type.
        switch (mType) {
            case ORDERALL:
                mIntType = null;
                break;
            case ORDERWAIT:
                mIntType = 0;
                break;
            case ORDERPURCHASED:
                mIntType = 1;
                break;
            case ORDERCANCEL:
                mIntType = -1;
                break;
            default:
                break;
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewCall(R.id.rv_order_list);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);

        mLayoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The intermediary gets this fragment as its click listener, which is how row buttons
        // reach onClick.
        mInterMediary = new OrderListInterNewMediary(getActivity(), this);
        mOrderListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mOrderListAdapter);
        // Must follow the adapter creation, because the footer is added to mOrderListAdapter.
        initFootView();
    }

    private void initLocalData() {
        // Reads the cached list for the same status code as remoteData. It is shown only when it
        // has items, so an empty cache leaves the loading page up until the remote answer comes.
        bindLifecycle(GetOrdersListV2Store.get().bindList(mIntType))
                .subscribe(new Action1<OrderListVoV2>() {
                    @Override
                    public void call(OrderListVoV2 orderListVo) {
                        // Stops once the fragment is detached, so no views are touched.
                        if (orderListVo == null || ElPayOrderListFragment.this.getActivity() == null) {
                            return;
                        }
                        if (orderListVo.getItems() == null || orderListVo.getItems().size() <= 0) {
                            return;
                        }
                        mOrderList = orderListVo.getItems();
                        mTotalCount = orderListVo.getTotal();
                        // Stops the refresh spinner and switches the state view to content before
                        // the rows are bound.
                        completeRefresh();
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateViewManager.showLoadFail();
                    }
                });
    }


    /**
     * 订单列表请求数据
     */
    private void remoteData() {
        // The response replaces mOrderList when mOffset is 0 and is appended otherwise. Callers
        // that reload after cancel, delete or pay set mOffset to 0 first.
        final int requestOffset = mOffset;
        // requestOffset is captured so the callback picks replace or append by the offset this
        // request used, even if mOffset changes before it returns.
        bindLifecycle(GetOrdersListV2Store.get().createOrderStore(mIntType, requestOffset, mLimit))
                .subscribe(new Action1<OrderListVoV2>() {
                    @Override
                    public void call(OrderListVoV2 orderListVo) {
                        hideSwipeRefresh();
                        // The total is taken from every response, so a cancel or delete that
                        // shrinks the server list also lowers the load-more limit.
                        mTotalCount = orderListVo.getTotal();
                        if (requestOffset == 0) {
                            mOrderList = orderListVo.getItems();
                        } else {
                            if (null != orderListVo.getItems()) {
                                mOrderList.addAll(orderListVo.getItems());
                            }
                        }
                        // A null list is not counted as empty here and falls through to
                        // completeRefresh.
                        if (mOrderList != null && mOrderList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        // Cleared before notifyData so the next idle scroll at the bottom can
                        // request another page.
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request resets the refresh spinner and the loading flag. It
                        // then sets the footer to its idle text, and shows the full error page
                        // only when no rows are loaded.
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            // Only a BizException of the network kind selects the network error
                            // page; any other failure gets the generic load-failure text.
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }
                        if (mOrderList == null || mOrderList.isEmpty()) {
                            showErr(isNetWoriErr);
                        }
                    }
                });
    }

    protected void loadMore() {
        if (mOrderList != null) {
            // The next page starts after the rows already held: with 20 loaded and mLimit 20, the
            // request asks for rows 20 to 39. When mOrderList is null the offset is left
            // unchanged.
            mOffset = mOrderList.size();
        }
        showFooterLoading();
        remoteData();
    }

    /**
     * 加载数据
     */
    public synchronized void notifyData() {
        // The intermediary receives the list reference itself, and the whole adapter is redrawn
        // rather than only the changed rows.
        mInterMediary.setData(mOrderList);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-click window are dropped, so one quick double tap cannot open two
        // screens or send two cancel requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.ll_root == id) {
            //跳转订单详情
            OrderListItemVoV2 orderListItemVoV2 = (OrderListItemVoV2) v.getTag();
            ElPayOrderDetaiActivity.start(getActivity(),orderListItemVoV2.getId());
        } else if (R.id.tv_cancel == id) {
            //取消订单
            OrderListItemVoV2 orderListItemVoV2 = (OrderListItemVoV2) v.getTag();
            orderCancel(orderListItemVoV2);
        } else if (R.id.tv_payment == id) {
            //支付
            OrderListItemVoV2 orderListItemVoV2 = (OrderListItemVoV2) v.getTag();
            sendPaymentEvent(orderListItemVoV2);
        } else if (R.id.tv_del == id) {
            // 删除订单
            OrderListItemVoV2 orderListItemVoV2 = (OrderListItemVoV2) v.getTag();
            delOrder(orderListItemVoV2);
        }
    }

    /**
     * 支付流程的入口1
     */
    protected void sendPaymentEvent(final OrderListItemVoV2 orderResultVo) {
        // The dialog receives the whole row item and is shown under a tag equal to the simple
        // class name of OrderListItemVoV2.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ElPayLoadingNewDialog dialog = ElPayLoadingNewDialog.newInstance(orderResultVo);
                return dialog;
            }
        }, OrderListItemVoV2.class.getSimpleName());

    }

    /**
     * 取消订单
     *
     * @param orderListItemVoV2
     */
    private void orderCancel(OrderListItemVoV2 orderListItemVoV2) {
        bindLifecycle(OrderV2Store.get().OrderCancelStore(orderListItemVoV2.getId()))
                .subscribe(new Action1<OrderV2>() {
                    @Override
                    public void call(OrderV2 orderV2) {
                        // After a successful cancel the first page is fetched again, so the row
                        // shows its new status or leaves a filtered list.
                        mOffset = 0;
                        remoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        // A failed cancel shows the full load-fail page even when rows are already
                        // on screen.
                        mStateViewManager.showLoadFail();
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param orderListItemVoV2
     */
    private void delOrder(OrderListItemVoV2 orderListItemVoV2) {
        bindLifecycle(OrderV2Store.get().OrderDelStore(orderListItemVoV2.getId()))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // After a successful delete the first page is fetched again, so the
                        // removed row disappears and the total is refreshed.
                        mOffset = 0;
                        remoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        mStateViewManager.showLoadFail();
                    }
                });
    }

    // 底部控件
    public void initFootView() {
        // Inflated without a parent; the adapter adds it as a footer row after the orders.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_payct_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mOrderListAdapter.addFooter(mFooterView);
        // 设置foot 默认是不显示
        mFooterView.setVisibility(View.INVISIBLE);
    }

    //    ========================封装Styleview===========================
    private void showLoading() {
        // The state manager wraps the RecyclerView. Its empty page starts with a waiting message
        // and is replaced by the real empty page in showEmptyView.
        mStateViewManager =
                StateViewManager.with(mRecyclerView)
                        .empty(null, getString(R.string.el_payct_wait_for_loading), null)
                        .retry(new ElPayRetryIml<ElPayOrderListFragment>(this) {
                            @Override
                            public void onRetry() {
                                super.onRetry();
                                mStateViewManager.showLoading();
                                // Retry reuses the current mOffset, so a failed load-more is
                                // retried as an append.
                                remoteData();
                            }
                        })
                        .build();
        mStateViewManager.showLoading();
    }

    /**
     * Only passes the target on to ElPayRetryListener. The anonymous retry above overrides onRetry
     * and still runs the parent's behavior through super.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {

        public ElPayRetryIml(T t) {
            super(t);
        }
    }

    protected void completeRefresh() {
        // Unlike hideSwipeRefresh, this also switches the state view to content.
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            // Enables pull-to-refresh again as the content page appears.
            mSwipeRefreshLayout.setEnabled(true);
            mStateViewManager.showContent();
        }
    }

    /**
     * 加载错误图标
     */
    protected void showErrFooterLoading() {
        if (getActivity() != null && mRlFooter != null) {
            // Only swaps the spinner for the idle text and leaves the footer's visibility as it
            // was.
            mTvFooter.setText(R.string.el_payct_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (getActivity() != null) {
            // Enabled here as well so an empty list can still be pulled down to refresh.
            mSwipeRefreshLayout.setEnabled(true);//空页面时仍可下拉刷新
            mStateViewManager.showEmpty(getResources().getDrawable(R.drawable.el_paycet_general_not_icon), getString(R.string.el_payct_no_order), null);
        }
    }

    /**
     * Written by the remoteData error handler and passed to showErr.
     */
    protected boolean isNetWoriErr;

    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() != null) {
            SpannableStringBuilder ss;
            Drawable drawable;
            if (isNetWoriErr) {
                ss = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_net_work_err));
                ss.append("\n");
                SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string.el_payct_seems_to_be_in_strange_place));
                // The second line is drawn at 86 percent of the first line's text size and in
                // color4.
                subText.setSpan(new RelativeSizeSpan(0.86f), 0, subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.append(subText);
                drawable = getResources().getDrawable(R.drawable.general_not_icon_network);
            } else {
                ss = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_load_fail));
                ss.append("\n");
                SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string.el_payct_network_error_2));
                subText.setSpan(new RelativeSizeSpan(0.86f), 0, subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.append(subText);
                drawable = getResources().getDrawable(R.drawable.general_not_icon_loading);
            }
            // The retry button label comes from the state-view library's string, and the retry
            // action is the one set in showLoading.
            mStateViewManager.showLoadFail(drawable, ss.toString(), null, getString(R.string.esv_load_fail_retry));
        }
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // The footer shows only when the list overflows the screen; with a short list it stays
            // hidden, so the message does not sit below a few rows.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_payct_no_more_data);
        }
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_payct_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断数据)内容是否超过一屏
     *
     * @return true 超过一屏, false 不足一屏
     */
    private boolean isContentOverScreen() {
        boolean result = false;
        if (mLayoutManager != null) {
            // Counts from the first fully visible position to the last visible one. Example: 5
            // orders, 1 header and 1 footer give 7; with positions 0 to 6 all on screen the count
            // is 7, the sums match and the result is false. Any mismatch, including a first row
            // cut off at the top, counts as more than a screen.
            int screenVisibleCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            if (screenVisibleCount != mTotalCount + mOrderListAdapter.getHeaderCount() + mOrderListAdapter.getFooterCount()) {
                result = true;
            }
        }
        return result;
    }

    //订单取消成功
    @ReceiveEvents(name = "el_payct_event_order_cancel")
    private void orderCancel() {
        // Clearing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.clearStickyEvents("el_payct_event_order_cancel");
        mOffset = 0;
        // Every enum value reaches remoteData, so each list tab reloads from the first page; a
        // null mType would throw here.
        switch (mType) {
            case ORDERALL:
            case ORDERWAIT:
            case ORDERPURCHASED:
            case ORDERCANCEL:
                remoteData();
                break;
            default:
                break;
        }
    }

    //删除订单
    @ReceiveEvents(name = "el_payct_event_order_del")
    private void orderDel() {
        // Same flow as the cancel event: the sticky copy is cleared, the offset goes back to 0 and
        // the first page is fetched.
        EventBus.clearStickyEvents("el_payct_event_order_del");
        mOffset = 0;
        switch (mType) {
            case ORDERALL:
            case ORDERWAIT:
            case ORDERPURCHASED:
            case ORDERCANCEL:
                remoteData();
                break;
            default:
                break;
        }
    }

    //支付对接
    @ReceiveEvents(name = "el_payct_event_order_scuess")
    private void orderPay() {
        // A successful payment reloads the first page, so the paid order moves out of the pending
        // list and into the purchased one.
        EventBus.clearStickyEvents("el_payct_event_order_scuess");
        mOffset = 0;
        switch (mType) {
            case ORDERALL:
            case ORDERWAIT:
            case ORDERPURCHASED:
            case ORDERCANCEL:
                remoteData();
                break;
            default:
                break;
        }
    }


    @ReceiveEvents(name = "el_payct_event_pay_result_for_order")
    private void payResultRorOrder(MapScriptable payResultMs) {
        EventBus.clearStickyEvents("el_payct_event_pay_result_for_order");
        // The sticky event is cleared even when the fragment is detached, and in that case nothing
        // is reloaded or shown.
        if (getActivity() == null) return;
        mOffset = 0;
        switch (mType) {
            case ORDERALL:
            case ORDERWAIT:
            case ORDERPURCHASED:
            case ORDERCANCEL:
                remoteData();
                break;
            default:
                break;
        }

        // The map's name entry is shown as a message when present, and it must be a String for the
        // cast to succeed.
        if (payResultMs != null && payResultMs.get("name") != null) {
            showMessage((String) payResultMs.get("name"));
        }
    }
}
