/*
 * Shows one promotion activity: a header with the activity's title and logo above a two-column
 * grid of promotion SKUs, loaded page by page for the sales id passed in through newInstance.
 * afterCreate builds the views, wires the listeners and the state view, then fires two independent
 * requests: one for the activity (title and logo id) and one for the first SKU page. Either
 * request may finish first. The SKU callback replaces or appends to mPromotionSKUsList, depending
 * on the offset the request was sent with, then pushes the list into the intermediary and
 * refreshes the adapter. Scrolling to the bottom, pull-to-refresh and the state view's retry all
 * reuse the same request methods, sharing offset, isLoadingMore and mTotalCount as paging state.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.PagerResultPromotionSKU;
import com.nd.hy.android.elearning.paycomponent.module.PromotionAct;
import com.nd.hy.android.elearning.paycomponent.module.PromotionSKU;
import com.nd.hy.android.elearning.paycomponent.request.exception.BizException;
import com.nd.hy.android.elearning.paycomponent.store.PagerResultPromotionSKUStore;
import com.nd.hy.android.elearning.paycomponent.store.PromotionActStore;
import com.nd.hy.android.elearning.paycomponent.utils.CommonUtil;
import com.nd.hy.android.elearning.paycomponent.utils.ElPayRetryListener;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class PromotionActFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private FragmentActivity mFragmentActivity;
    private StateViewManager mStateViewManager;
    /**
     * Filled from the fragment arguments under the same key that newInstance writes; both request
     * methods send it unchanged.
     */
    @Restore("key_sales_id")
    private String salesId;
    private SimpleHeader mSimpleHeader;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRv;
    private PromotionSKUListIntermediary mIntermediary;
    protected GridLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mPromotionSkuAdapter;
    private List<PromotionSKU> mPromotionSKUsList;
    private View mVHeader;
    /**
     * Paging position passed to the SKU store; 0 means the first page, whose result replaces the
     * list instead of being appended to it.
     */
    private int offset = 0;
    /**
     * Total reported by the server, compared against the loaded list size to decide between
     * loading more and showing the no-more footer.
     */
    private int mTotalCount;
    private int limit = 10;
    /**
     * Set before a load-more request and cleared in both SKU callbacks, so repeated idle scroll
     * events at the bottom do not stack requests.
     */
    private boolean isLoadingMore = false;
    protected boolean isNetWorkErr;
    private ProgressBar mPbFooter;
    private TextView mTvFooter;
    private View mFooterView;
    private RelativeLayout mRlFooter;
    /**
     * Starts empty and is overwritten when the activity request succeeds; the SKU callback reuses
     * whatever value is current at that moment.
     */
    private String mPromotionLogoId = "";
    private ImageView mIvActLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_fragment_course_promotion;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        // The order matters: initView finds the header and list views that the following init
        // steps use, and initListView needs mVHeader from initView. The state view manager must
        // also exist before either request can call back into hideLoading or showErr.
        initView();
        initHeaderView();
        initListView();
        setListener();
        initStateViewManager();
        requestPromotionAct();
        requestPagerResultPromotionSKU();
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Position of the last visible row, compared with the last SKU row. count is SKUs
                // plus header rows, so count - 1 is the last SKU; with one header and 10 SKUs that
                // is 10, and the footer sits at 11.
                int positions = mLayoutManager.findLastVisibleItemPosition();
                int count = mPromotionSkuAdapter.getIntermediaryItemCount() + mPromotionSkuAdapter.getHeaderCount();
                // Loads more only when scrolling has stopped at the end, no load is in flight and
                // fewer SKUs are held than the total. If the list already holds exactly the total,
                // the footer switches to its no-more text instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && positions >= count - 1
                        && !isLoadingMore
                        && mPromotionSKUsList != null
                        && mTotalCount > mPromotionSKUsList.size()) {
                    isLoadingMore = true;
                    loadMore();

                } else if (mPromotionSKUsList != null && mTotalCount == mPromotionSKUsList.size()) {
                    showNoMoreView();
                }
            }
        });


    }

    /**
     * 没有更多数据了
     */
    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // The footer row is shown only when the list is longer than one screen; otherwise it
            // stays INVISIBLE, keeping its space but hiding the text.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                //内容没有填充满屏幕
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_payct_no_more_data);
        }
    }

    /**
     * 显示FooterLoading状态
     */
    protected void showFooterLoading() {
        // mTvFooter, mPbFooter and mRlFooter are all assigned together in initFootView, so
        // checking one of them guards the others.
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                //内容没有填充满屏幕
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_payct_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }

    }

    private View getHeadView() {
        View view = View.inflate(getActivity(), R.layout.el_payct_promotion_home_header_view,null);
        mIvActLogo = (ImageView) view.findViewById(R.id.iv_act_logo);
        return view;
    }

    /**
     * Counts the rows on screen as last visible minus first fully visible plus one. The content
     * counts as over one screen when that differs from total SKUs plus header and footer rows.
     * Example: a total of 3 with one header and one footer gives 5; if rows 0 to 4 are all
     * visible, the result is false.
     */
    private boolean isContentOverScreen() {
        boolean isOverScreen = false;
        if (mLayoutManager != null) {
            //当前屏幕可显示的数量
            int screenVisibleCount = mLayoutManager.findLastVisibleItemPosition() -
                    mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            //总数
            if(screenVisibleCount != (mTotalCount+ mPromotionSkuAdapter.getHeaderCount() + mPromotionSkuAdapter.getFooterCount())){
                //内容超过一屏
                isOverScreen = true;
            }
        }
        return isOverScreen;
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        // offset is derived from the number of SKUs already held, divided by limit with integer
        // division: 20 loaded items give 2, and 25 would also give 2.
        offset = mPromotionSkuAdapter.getIntermediaryItemCount() / limit;
        showFooterLoading();
        requestPagerResultPromotionSKU();
    }

    private void initListView() {
        mLayoutManager = new GridLayoutManager(getContext(),2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mIntermediary = new PromotionSKUListIntermediary(getActivity(), this);
        mPromotionSkuAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRv.setLayoutManager(mLayoutManager);
        mRv.setAdapter(mPromotionSkuAdapter);
        //设置头部
        mPromotionSkuAdapter.addHeader(mVHeader);
        //设置尾部
        initFootView();
    }

    private void requestPagerResultPromotionSKU() {
        // Captured so the callback knows which offset this response belongs to, even if a refresh
        // resets offset to 0 before the response arrives.
        final int requestOffset = offset;
        bindLifecycle(PagerResultPromotionSKUStore.get().getPagerResultPromotionSKU(salesId, requestOffset, limit))
                .subscribe(new Action1<PagerResultPromotionSKU>() {
                    @Override
                    public void call(PagerResultPromotionSKU pagerResultPromotionSKU) {
                        hideSwipeRefresh();
                        hideLoading();
                        mTotalCount = pagerResultPromotionSKU.getTotal();

                        // A first-page response replaces the list, even with null; later pages are
                        // appended only when they carry items.
                        if (requestOffset == 0) {
                            mPromotionSKUsList = pagerResultPromotionSKU.getItems();
                        } else {
                            if (pagerResultPromotionSKU.getItems() != null) {
                                mPromotionSKUsList.addAll(pagerResultPromotionSKU.getItems());
                            }
                        }

                        // An empty list shows the empty state, while a null list falls through to
                        // the content branch. The logo is loaded again here because the activity
                        // request may have finished first and already set mPromotionLogoId.
                        if(mPromotionSKUsList != null && mPromotionSKUsList.size() == 0){
                            showEmptyView();
                        }else{
                            showPromotionActLogo(mPromotionLogoId);
                            completeRefresh();
                        }
                        // Cleared before notifyData so that the next idle scroll can request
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
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        // Only a BizException whose Retrofit kind is NETWORK counts as a network
                        // failure; every other error, including non-BizException ones, selects the
                        // generic load-fail view.
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWorkErr = true;
                            } else {
                                isNetWorkErr = false;
                            }
                        } else {
                            isNetWorkErr = false;
                        }
                        // With items already loaded, the failure stays in the footer, so a failed
                        // load-more does not replace the visible grid with the full-page error.
                        if (mPromotionSKUsList == null || mPromotionSKUsList.isEmpty()) {
                            showErr(isNetWorkErr);
                        }
                    }
                });
    }

    /**
     * Hands the current list reference to the intermediary and redraws every row, header and
     * footer included.
     */
    public synchronized void notifyData() {
        mIntermediary.setData(mPromotionSKUsList);
        mPromotionSkuAdapter.notifyDataSetChanged();
    }

    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    private void requestPromotionAct() {
        bindLifecycle(PromotionActStore.get().getPromotionAct(salesId))
                .subscribe(new Action1<PromotionAct>() {
                    @Override
                    public void call(PromotionAct promotionAct) {
                        // A null activity leaves the title and logo untouched without reporting an
                        // error.
                        if (promotionAct != null) {
                            setTitle(promotionAct.getName());
                            mPromotionLogoId = promotionAct.getZonePicId();
                            showPromotionActLogo(mPromotionLogoId);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWorkErr = true;
                            } else {
                                isNetWorkErr = false;
                            }
                        } else {
                            isNetWorkErr = false;
                        }
                        // Unlike the SKU callback, this failure always switches to the full-page
                        // error state, whatever SKUs are already shown.
                        showErr(isNetWorkErr);

                    }
                });
    }

    private void setTitle(String title) {
        mSimpleHeader.setCenterText(title);
    }

    private void showPromotionActLogo(String zonePicId) {
        // The logo id is turned into a URL by CommonUtil.replaceLogoUrl and wrapped in FixedEbpUrl
        // before Glide loads it into the header ImageView. A default drawable is shown until the
        // image arrives.
        Glide.with(mFragmentActivity).load(FixedEbpUrl.from(CommonUtil.replaceLogoUrl(zonePicId)))
                .placeholder(R.drawable.el_payct_default_2)
                .into(mIvActLogo);
    }

    private void initHeaderView() {

        // Both header buttons ignore taps that FastClickUtils reports as a fast double click; the
        // left one closes the hosting activity.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    mFragmentActivity.finish();
                }
            }
        });
        mSimpleHeader.bindRightView(R.drawable.el_payct_shopping_icon_cart, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    // Opens the shopping cart screen with an empty string as its second argument.
                    ShoppingCartActivity.startActivity(mFragmentActivity, "");
                }
            }
        });
    }

    protected void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.headerView);

        mRv = (RecyclerView) findViewCall(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewCall(R.id.swipe_refresh);

        mVHeader = getHeadView();
    }

    public static PromotionActFragment newInstance(String salesId) {
        PromotionActFragment fragment = new PromotionActFragment();
        Bundle args = new Bundle();
        // This key must match the @Restore key on salesId.
        args.putString("key_sales_id", salesId);
        fragment.setArguments(args);
        return fragment;
    }

    private void initStateViewManager() {
        // The list is the view the state manager swaps with its loading, empty and error states;
        // the initial empty configuration carries the waiting-for-loading text.
        mStateViewManager = StateViewManager.with(mRv).
                empty(null, getString(R.string.el_payct_wait_for_loading), null)
                .retry(new ElPayRetryIml<PromotionActFragment>(this) {
                    @Override
                    public void onRetry() {
                        // Retry shows the loading state and resets offset so the first page
                        // replaces the list. It then repeats both requests, just as a
                        // pull-to-refresh does.
                        super.onRetry();
                        mStateViewManager.showLoading();
                        offset = 0;
                        requestPromotionAct();
                        requestPagerResultPromotionSKU();
                    }
                })
                .build();
        // The loading state is shown right away because both requests start immediately after this
        // call in afterCreate.
        mStateViewManager.showLoading();
    }

    protected void hideSwipeRefresh() {

        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Re-enables pull-to-refresh and reveals the list. It is guarded by getActivity because it
     * runs from async callbacks that may arrive after the fragment has detached.
     */
    private void hideLoading() {
        if (getActivity() != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mStateViewManager.showContent();
        }
    }

    protected void showEmptyView() {
        if (getActivity() != null) {
            mSwipeRefreshLayout.setEnabled(true);
            mStateViewManager.showEmpty(getResources().getDrawable(R.drawable.el_paycet_general_not_icon),
                    getString(R.string.el_payct_empty_no_data_tip), null);
        }
    }

    /**
     * 显示错误FooterLoading状态
     */
    protected void showErrFooterLoading() {
        // Replaces the loading text with the more-data text and hides the spinner after a failed
        // request.
        if (getActivity() != null && mRlFooter != null) {
            mTvFooter.setText(R.string.el_payct_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }


    /**
     * 上刷页面底部View初始化
     */
    public void initFootView() {
        // Inflated without a parent and registered as the adapter's footer; it starts INVISIBLE
        // until a loading or no-more state is set.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_payct_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mPromotionSkuAdapter.addFooter(mFooterView);
        // 默认FooterView被隐藏
        mFooterView.setVisibility(View.INVISIBLE);
    }

    protected void showErr(boolean isNetWorkErr) {
        if (getActivity() != null) {
            Drawable drawable;
            SpannableStringBuilder builder;
            // Both branches build the same two-line message: a main line and a tip line scaled to
            // 0.86 and tinted with color4. Only the strings and the icon differ between a network
            // failure and any other failure.
            if (isNetWorkErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_net_work_err));
                builder.append("\n");
                SpannableString tipSpan = new SpannableString(getActivity().getResources().getString(R.string.el_payct_seems_to_be_in_strange_place));
                tipSpan.setSpan(new RelativeSizeSpan(0.86f), 0, tipSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, tipSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(tipSpan);

                drawable = getResources().getDrawable(R.drawable.general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_payct_load_fail));

                builder.append("\n");
                SpannableString tipSpan = new SpannableString(getActivity().getResources().getString(R.string.el_payct_network_error_2));
                tipSpan.setSpan(new RelativeSizeSpan(0.86f), 0, tipSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, tipSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(tipSpan);

                drawable = getResources().getDrawable(R.drawable.general_not_icon_loading);
            }

            mStateViewManager.showLoadFail(drawable,
                    builder.toString(),
                    null, getString(R.string.esv_load_fail_retry));

        }
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()){
            switch (v.getId()){

            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the next SKU response replace the list; the activity is reloaded
        // too, so the title and logo refresh along with it.
        offset = 0;
        requestPromotionAct();
        requestPagerResultPromotionSKU();
    }


    /**
     * Adds nothing to ElPayRetryListener beyond passing the context through; the retry behaviour
     * comes from the anonymous override in initStateViewManager.
     */
    private static class ElPayRetryIml<T> extends ElPayRetryListener<T> {

        public ElPayRetryIml(T context) {
            super(context);
        }
    }
}
