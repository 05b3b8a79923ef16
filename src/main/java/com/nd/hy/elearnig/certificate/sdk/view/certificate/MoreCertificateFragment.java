/*
 * Shows a paged list of certificates for one type, or the certificates being applied for when the
 * type id is "-1", in a RecyclerView with pull-to-refresh. On creation it fills the list from data
 * bound in a local store. Every resume and every refresh resets page to 0 and fetches page 0 from
 * the network store, and scrolling to the end fetches the next page. The network callbacks share
 * mDataList, page and maxPage: page 0 replaces the list, later pages append to it, and the
 * adapter's bottom state decides whether scrolling or a footer click may load more.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.CommonCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * @description  更多证书页面
 */

public class MoreCertificateFragment extends BaseFragment implements IOnBottomLoadMoreClick, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRlMoreCertificate;
    /**
     * Holds the rows handed to the adapter. The local loads replace this reference with the
     * store's list, and the network callbacks clear it or append to it in place.
     */
    private List<CertificateVo> mDataList = new ArrayList<>();
    private StateViewManager mStateViewManager;
    private CommonCertificateAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    private int lastVisibleItem;

    /**
     * Zero-based index of the last page requested. Scrolling to the end increments it, and refresh
     * or resume resets it to 0.
     */
    private int page = 0;
    private int size = 10;

    /**
     * Page count derived from the server's total by calculateMaxPage. setBottomState reads it to
     * spot the last page.
     */
    private int maxPage = 0;

    // "-1" 表示申请中的证书列表
    @Restore("type_id")
    private String mTypeId;

    private SimpleHeader mSimpleHeader;

    @Restore("type_name")
    private String mTypeName;

    /**
     * Retry callback type for the state view, holding the fragment passed to its constructor.
     * initStateViewManager subclasses it anonymously to supply onRetry.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T t) {
            super(t);
        }
    }

    public static MoreCertificateFragment newInstance(String typeId, String typeName) {
        MoreCertificateFragment moreCertificateFragment = new MoreCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type_id", typeId);
        bundle.putSerializable("type_name", typeName);
        moreCertificateFragment.setArguments(bundle);
        return moreCertificateFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_more_fragment;
    }

    //初始化View
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because every later step uses the views it looks up. initList
        // must run before initEvents, which uses mAdapter and mLayoutManager.
        initView();
        initHeader();
        initList();
        initStateViewManager();
        initEvents();
        // Shows locally stored data at once, picking the store by type id. The network request
        // comes later from onReadyResume.
        if (!"-1".equals(mTypeId)) {
            loadLocalMoreData();

        } else {
            loadLocalApplyData();
        }
    }

    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mRlMoreCertificate)
                .retry(new EleCertificateRetryImpl<MoreCertificateFragment>(this) {
                    @Override
                    public void onRetry() {
                        // Retries the current page index unchanged, so a failed load is asked for
                        // again rather than skipped.
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();
        // The loading view stays up until a load succeeds with items, returns empty, or fails.
        mStateViewManager.showLoading();
    }

    //初始化头部
    private void initHeader() {
        mSimpleHeader.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // * 关闭页面
                getActivity().finish();
            }
        });

        //头部更多中部文字
        mSimpleHeader.setCenterText(mTypeName);
    }

    private void loadLocalApplyData() {
        // defer postpones the store call until subscription, so it runs on the scheduler chosen by
        // applyIoSchedulers.
        Observable.defer(new Func0<Observable<PageResultCertificateVo>>() {
            @Override
            public Observable<PageResultCertificateVo> call() {
                return GetApplyCertificateStore.get().bindListByTypeId();
            }
        })
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        // A null or empty local result changes nothing, leaving the loading view
                        // for the network request to replace. A failure here only shows the error
                        // text.
                        if (pageResultCertificateVo != null && !pageResultCertificateVo.getItems().isEmpty()) {
                            mDataList = pageResultCertificateVo.getItems();
                            showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    //加载更多数据
    private void loadLocalMoreData() {
        Observable.defer(new Func0<Observable<PageResultCertificateVo>>() {
            @Override
            public Observable<PageResultCertificateVo> call() {
                return PageResultCertificateVoStore.get().bindMoreCertificatesList(mTypeId);
            }
        })
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        if (pageResultCertificateVo != null && !pageResultCertificateVo.getItems().isEmpty()) {
                            mDataList = pageResultCertificateVo.getItems();
                            showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the apply branch, a local failure here switches the state view to
                        // load-failed.
                        mStateViewManager.showLoadFail();
                        throwable.printStackTrace();
                    }
                });
    }

    private void showContent() {
        mStateViewManager.showContent();
        // The adapter is handed the current reference every time, because the local loads may have
        // replaced mDataList with a different list.
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }


    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);

        mRlMoreCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll, for the idle check below.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last adapter position
                // visible and the bottom state is 3, which setBottomState uses for "more pages
                // exist". Switching to state 0 first blocks a second trigger while the request
                // runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() &&
                        mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    page++;
                    requestData();
                }
            }
        });
        mAdapter.setiOnBottomLoadMoreClick(this);
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new CommonCertificateAdapter(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlMoreCertificate.setLayoutManager(mLayoutManager);
        mRlMoreCertificate.setHasFixedSize(true);
        mRlMoreCertificate.setAdapter(mAdapter);
        mRlMoreCertificate.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_more_container);
        mRlMoreCertificate = (RecyclerView) findViewCall(R.id.rv_ctf_more);
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only in state 1, which the error callbacks set. page is not incremented here, so
        // the page that failed is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the success callback clear the list before adding, so
        // refreshed data replaces the old rows instead of appending.
        mSrlContainer.setRefreshing(true);
        page = 0;
        requestData();
    }

    private void requestData() {
        if (!"-1".equals(mTypeId)) {
            requestMoreCertificates(page, size);

        } else {
            requestApplyCertificates(page, size);
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every resume reloads from page 0 over the network, replacing what the local load showed.
        page = 0;
        requestData();
    }

    private void requestApplyCertificates(final int page, final int size) {
        GetApplyCertificateStore.get().getApplyCertificate(page, size)
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        // The content view is shown even for an empty result, and the empty branch
                        // then swaps it for the empty view on page 0.
                        mStateViewManager.showContent();
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (pageResultCertificateVo == null || pageResultCertificateVo.getItems().isEmpty()) {
                            // An empty first page clears the list and counts as "no data". An
                            // empty later page leaves the list as it is.
                            if (page == 0) {
                                if (mDataList != null) {
                                    mDataList.clear();
                                }
                                mAdapter.notifyDataSetChanged();
                                mStateViewManager.showEmpty();
                            }
                        } else {
                            if (page == 0) {
                                mDataList.clear();
                            }
                            // Runs before setBottomState, which reads maxPage.
                            calculateMaxPage(pageResultCertificateVo.getCount());
                            mDataList.addAll(pageResultCertificateVo.getItems());
                            //设置底部状态
                            setBottomState(pageResultCertificateVo, size);

                            showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stops if the fragment is detached, since getString needs an attached
                        // context.
                        if (getActivity() == null) {
                            return;
                        }
                        showMessage(getString(R.string.ele_ctf_thowable_no_net));
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        // The failure view is shown only when nothing is listed. Otherwise the
                        // rows already loaded stay visible and only the footer changes.
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        // State 1 lets onBottomLoadMoreClick retry this page.
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * Ceiling division of the total by page size. For example, 25 items at size 10 gives 25 % 10 =
     * 5, so maxPage = 2 + 1 = 3, while 30 gives exactly 3 and 0 gives 0.
     */
    private void calculateMaxPage(int totalCount) {
        if (totalCount % size == 0) {
            maxPage = totalCount / size;
        } else {
            maxPage = totalCount / size + 1;
        }
    }

    /**
     * Same flow as requestApplyCertificates, but it queries by mTypeId and has no
     * detached-fragment check in its error callback.
     */
    private void requestMoreCertificates(final int page, final int size) {
        PageResultCertificateVoStore.get().getMoreCertificates(mTypeId, page, size)
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        mStateViewManager.showContent();
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (pageResultCertificateVo == null || pageResultCertificateVo.getItems().isEmpty()) {
                            // An empty first page clears the list and counts as "no data". An
                            // empty later page leaves the list as it is.
                            if (page == 0) {
                                if (mDataList != null) {
                                    mDataList.clear();
                                }
                                mAdapter.notifyDataSetChanged();
                                mStateViewManager.showEmpty();
                            }
                        } else {
                            if (page == 0) {
                                mDataList.clear();
                            }
                            // Runs before setBottomState, which reads maxPage.
                            calculateMaxPage(pageResultCertificateVo.getCount());
                            mDataList.addAll(pageResultCertificateVo.getItems());
                            //设置底部状态
                            setBottomState(pageResultCertificateVo, size);
                            showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, page is not rolled back, so the footer retry requests the
                        // same page index again.
                        showMessage(getString(R.string.ele_ctf_thowable_no_net));
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        // State 1 lets onBottomLoadMoreClick retry this page.
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * @param pageResultCertificateVo
     * @param size
     * @description 当前页有数据，但是不再步入最大页
     */
    private void setBottomState(PageResultCertificateVo pageResultCertificateVo, int size) {
        //当前页有数据，但是不再步入最大页
        if (pageResultCertificateVo.getItems().isEmpty() || pageResultCertificateVo.getItems().size() < size ||
                page >= maxPage - 1) {
            // State 2 stops further paging. It is set when the page came back short (for example 7
            // of 10 items), or on the last index (page >= maxPage - 1).
            mAdapter.setBottomState(2);
        } else {
            // State 3 lets the scroll listener fetch the next page. For example, with a total of
            // 25 (maxPage 3), page 0 returning a full 10 items gives 0 >= 2 as false, so state 3.
            // At page 2 the check 2 >= 2 holds and paging stops.
            mAdapter.setBottomState(3);
        }
    }
}
