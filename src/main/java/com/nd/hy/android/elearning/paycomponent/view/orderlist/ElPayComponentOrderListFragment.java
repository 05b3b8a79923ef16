/*
 * Shows the purchase records as a paged list in a RecyclerView, with pull-to-refresh and loading
 * more when the list is scrolled to its end. afterCreate builds the views and listeners and a
 * state view that starts in the loading state, then reads the stored list and requests page 0 from
 * the remote store. A remote result replaces the list for page 0 or is appended for later pages,
 * and is then passed to OrderListInterMediary and the adapter is notified. The scroll listener,
 * loadMore and remoteData share mOrderList, mTotalCount, mPageIndex and isLoadingMore, and
 * isLoadingMore stops a second page request while one is running. On destroy, InputMethodManager
 * fields that hold views of this context are cleared by reflection.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.GetOrdersListStore;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.lang.reflect.Field;
import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class ElPayComponentOrderListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Restored under the key key_head_back_show; initView uses it to make the header's left view
     * visible or invisible.
     */
    @Restore(value = "key_head_back_show")
    public boolean isShowHead;
    protected LinearLayoutManager mLayoutManager;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected SimpleHeader mSimpleHeader;
    protected RecyclerView mRecyclerView;

    protected List<OrderListItemVo> mOrderList;
    protected RecyclerViewHeaderFooterAdapter mOrderListAdapter;
    protected OrderListInterMediary mInterMediary;
    private StateViewManager mStateViewManager;

    protected View mFooterView;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;

    /**
     * Total number of records reported by the last response. Paging goes on while the loaded list
     * is shorter than this and stops when they are equal.
     */
    private int mTotalCount;
    /**
     * Set to true just before loadMore runs, and set back to false in both the success and the
     * error callback of remoteData.
     */
    protected boolean isLoadingMore = false;
    /**
     * Zero-based page index for the next request. 0 means the result replaces the list instead of
     * being appended.
     */
    private int mPageIndex = 0;
    /**
     * Page size sent with each request; loadMore also uses it to work out the next page index.
     */
    private int mPageSize = 20;

    /**
     * Result of the last failed request: true only for a BizException whose kind is NETWORK, and
     * false for any other error.
     */
    protected boolean isNetWoriErr;

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_fragment_orderlist;
    }

    public static ElPayComponentOrderListFragment newInstance() {
        ElPayComponentOrderListFragment fragment = new ElPayComponentOrderListFragment();
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
        initViewStateViewManager();
        loadLocalData();
        remoteData();
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!FastClickUtils.isFastDoubleClick())
                    getActivity().finish();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Data rows plus headers. The footer sits after them, so reaching the last data
                // row or the footer counts as the end.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mOrderListAdapter.getIntermediaryItemCount() + mOrderListAdapter.getHeaderCount();
                // Loads more only once scrolling has stopped at the end, no load is already
                // running, and the server total is greater than the loaded count. Example: 20
                // loaded, 0 headers, last visible 19 or 20, total 35 → the next page is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && mOrderList != null && mTotalCount > mOrderList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mOrderList != null && mTotalCount == mOrderList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    protected void initView() {
        mRecyclerView = findViewCall(R.id.rv_list);
        mSwipeRefreshLayout = findViewCall(R.id.swipe_refresh);
        mSimpleHeader = findViewCall(R.id.headerView);
        if (isShowHead) {
            mSimpleHeader.getLeftView().setVisibility(View.VISIBLE);
        } else {
            mSimpleHeader.getLeftView().setVisibility(View.INVISIBLE);
        }

        mSimpleHeader.setCenterText(getString(R.string.el_payct_purchase_records));
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter asks the intermediary for its rows, so the intermediary must exist before
        // the adapter is built.
        mInterMediary = new OrderListInterMediary(getActivity(), this);
        mOrderListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mOrderListAdapter);

        initFootView();
    }

    public void initFootView() {
        // The footer is added to the adapter once here and stays in it. The methods below only
        // change its text, spinner and visibility.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_payct_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mOrderListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    protected void loadLocalData() {
        // Shows the stored list before the network answers. A null or empty result is ignored, so
        // the loading state stays until remoteData finishes.
        bindLifecycle(GetOrdersListStore.get().bindList()).subscribe(new Action1<OrderListVo>() {
            @Override
            public void call(OrderListVo orderListVo) {
                if (orderListVo == null || getActivity() == null || orderListVo.getItems() == null
                        || orderListVo.getItems().size() <= 0) {
                    return;
                }
                mOrderList = orderListVo.getItems();
                mTotalCount = orderListVo.getTotal();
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

    protected void remoteData() {
        // The page index is captured so the callback knows which page this response is for, even
        // if a refresh or loadMore changes mPageIndex before it arrives.
        final int requestPageIndex = mPageIndex;
        bindLifecycle(GetOrdersListStore.get().createOrderStore(requestPageIndex, mPageSize))
                .subscribe(new Action1<OrderListVo>() {
                    @Override
                    public void call(OrderListVo orderListVo) {
                        hideSwipeRefresh();
                        mTotalCount = orderListVo.getTotal();
                        // Page 0, from the first load, a refresh or a retry, replaces the list.
                        // Later pages are appended to it.
                        if (requestPageIndex == 0) {
                            mOrderList = orderListVo.getItems();
                        } else {
                            if (orderListVo.getItems() != null)
                                mOrderList.addAll(orderListVo.getItems());
                        }
                        // An empty list shows the empty state. A null list falls through to
                        // completeRefresh.
                        if (mOrderList != null && mOrderList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        // Cleared before notifying so the next scroll to the end can ask for
                        // another page.
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        // The footer text switches to "more" and the spinner is hidden, so the
                        // user can scroll again to retry.
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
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
                        // The full-screen error appears only when no rows are shown, so records
                        // already loaded stay visible after a failed page load.
                        if (mOrderList == null || mOrderList.isEmpty()) {
                            showErr(isNetWoriErr);
                        }
                    }
                });
    }

    /**
     * Hands the same list reference to the intermediary and redraws the whole adapter, so rows
     * appended to mOrderList show up here.
     */
    public synchronized void notifyData() {
        mInterMediary.setData(this.mOrderList);
        mOrderListAdapter.notifyDataSetChanged();
    }

    protected void loadMore() {
        // The next page is worked out from the data rows already shown. Example: 40 rows / 20 =
        // page 2, the third page.
        mPageIndex = mOrderListAdapter.getIntermediaryItemCount() / mPageSize;
        showFooterLoading();
        remoteData();
    }

    @Override
    public void onClick(View view) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 so the response replaces the list.
        mPageIndex = 0;
        remoteData();
    }

    private void initViewStateViewManager() {
        // The state view wraps the RecyclerView. Its retry shows loading again and requests page 0
        // again.
        mStateViewManager = StateViewManager.with((View) findViewCall(R.id.rv_list))
                .empty(null, getString(R.string.el_payct_no_records), null)
                .retry(new ElPayRetryIml<ElPayComponentOrderListFragment>(ElPayComponentOrderListFragment.this) {
                    @Override
                    public void onRetry() {
                        super.onRetry();
                        mStateViewManager.showLoading();
                        mPageIndex = 0;
                        remoteData();
                    }
                })
                .build();
        // Starts in the loading state until the stored or remote data calls completeRefresh,
        // showEmptyView or showErr.
        mStateViewManager.showLoading();
    }

    protected void hideSwipeRefresh() {
        // Callbacks can arrive after the fragment is detached, so views are only touched while an
        // activity is attached.
        if (getActivity() == null || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Unlike hideSwipeRefresh, this also switches the state view from loading, empty or error to
     * the list content.
     */
    protected void completeRefresh() {
        if (getActivity() == null || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    private void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
        mStateViewManager.showContent();
    }

    protected void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        mSwipeRefreshLayout.setEnabled(true);
        mStateViewManager.showEmpty();
    }

    protected void showErrFooterLoading() {
        if (getActivity() == null || mRlFooter == null) {
            return;
        }
        mTvFooter.setText(R.string.el_payct_more);
        mPbFooter.setVisibility(View.GONE);
    }

    private boolean isContentOverScreen() {
        boolean isOverScreen = false;
        if (mLayoutManager != null) {
            // Counts the rows on screen, from the first fully visible one to the last visible one.
            // Example: total 5, 0 headers, 1 footer → 6; if positions 0 to 5 are all on screen the
            // counts match and the content is treated as fitting the screen.
            int screenVisibleCount = (mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1);
            if (screenVisibleCount != mTotalCount + mOrderListAdapter.getHeaderCount() + mOrderListAdapter.getFooterCount()) {
                isOverScreen = true;
            }
        }
        return isOverScreen;
    }

    protected void showFooterLoading() {
        if (mTvFooter == null) {
            return;
        }
        // The footer is shown only when the list is taller than the screen, so a short list shows
        // no footer row.
        if (isContentOverScreen()) {
            mRlFooter.setVisibility(View.VISIBLE);
        } else {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
        mTvFooter.setText(R.string.el_payct_loading);
        mPbFooter.setVisibility(View.VISIBLE);
    }

    protected void showNoMoreView() {
        if (mRlFooter == null) {
            return;
        }

        if (isContentOverScreen()) {
            mRlFooter.setVisibility(View.VISIBLE);
        } else {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
        mPbFooter.setVisibility(View.GONE);
        mTvFooter.setText(R.string.el_payct_no_more_data);
    }

    /**
     * Builds a two-line message: a headline, then a detail line at 0.86 size in color4. A network
     * error and any other error each get their own text and icon.
     */
    protected void showErr(boolean isNetWork) {
        if (getActivity() == null) {
            return;
        }
        Drawable image;
        SpannableStringBuilder builder;
        if (isNetWork) {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_net_work_err));
            builder.append("\n");
            SpannableString detail = new SpannableString(getActivity().getResources().getString(R.string.el_payct_seems_to_be_in_strange_place));
            detail.setSpan(new RelativeSizeSpan(0.86f), 0, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, detail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(detail);
            image = getContext().getResources().getDrawable(R.drawable.general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_load_fail));
            builder.append("\n");
            SpannableString detail = new SpannableString(getActivity().getResources().getString(R.string.el_payct_network_error_2));
            detail.setSpan(new RelativeSizeSpan(0.86f), 0, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, detail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(detail);
            image = getContext().getResources().getDrawable(R.drawable.general_not_icon_loading);
        }
        mStateViewManager.showLoadFail(image, builder.toString(), null, getContext().getString(R.string.esv_load_fail_retry));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, using the fragment's context as the one whose views must be
        // released.
        fixInputMethodManagerLeak(getContext());
    }

    /**
     * Reads each named InputMethodManager field by reflection. If it holds a View of destContext,
     * the field is set to null. If it holds a View of another context, the loop stops. Null or
     * non-View values move on to the next name. Any exception, such as a field that does not
     * exist, is printed and the next name is tried.
     */
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try{
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，不要处理，也就不用继续for循环了
                        break;
                    }
                }
            }catch(Throwable t){
                t.printStackTrace();
            }
        }
    }

    /**
     * Only forwards the view to ElPayRetryListener. The anonymous subclass in
     * initViewStateViewManager overrides onRetry and calls super first.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {
        public ElPayRetryIml(T viewBase) {
            super(viewBase);
        }
    }

}
