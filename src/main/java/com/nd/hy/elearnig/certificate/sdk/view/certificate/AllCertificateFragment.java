/*
 * Shows certificate categories in a paged, pull-to-refresh list, with an optional first row that
 * summarises the user's applied certificates. Cached data is shown first: the applied-certificate
 * cache fills mCertificateTypeVo, and then the category cache is shown with that row in front. The
 * network path fetches applied certificates first and then a category page, so the row is ready
 * before page 0 rebuilds mDataList. page, maxPage and the adapter's bottom state decide when more
 * pages load, from the scroll listener or from the footer click. On creation it also copies the
 * bundled area JSON into the local area store when that file's version is newer.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.common.ErrorEntry;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateTypVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoVersionWrapper;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.AllCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

public class AllCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {


    /**
     * Uses the same key that newInstance writes to the arguments, and decides whether the header
     * is visible.
     */
    @Restore("certificate_head_show_my")
    boolean isShowHead;
    private RecyclerView mRlAllCertificate;
    private List<CertificateTypeVo> mDataList = new ArrayList<>();
    private AllCertificateAdapter mAdapter;
    private SimpleHeader mHeaderView;
    private SwipeRefreshLayout mSrlContainer;
    private StateViewManager mStateViewManager;
    /**
     * Page size sent to the server, and the threshold setBottomState compares each page's item
     * count against.
     */
    private int size = 10;
    private CustomLinearLayoutManager mLayoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll so the idle check can tell
     * whether the footer is on screen.
     */
    private int lastVisibleItem;
    /**
     * Number of server pages: the server count divided by size, rounded up.
     */
    private int maxPage;
    /**
     * Zero-based page index; refreshes reset it to 0, and the scroll listener advances it before
     * each load-more request.
     */
    private int page;
    /**
     * Synthetic applied row built by dataTransform, or null when there is none; when present it
     * sits at index 0 of the list.
     */
    private CertificateTypeVo mCertificateTypeVo;
    /**
     * Lets only the first applied-cache result start the category cache load, whether that result
     * succeeded or failed.
     */
    private boolean isFirstLoadLocalApplyCertificateData = true;
    /**
     * Holds the category cache subscription so that a new binding replaces the old one instead of
     * both writing mDataList.
     */
    Subscription mSubscription;

    public AllCertificateFragment() {
    }

    public static AllCertificateFragment newInstance(boolean isShow) {
        AllCertificateFragment allCertificateFragment = new AllCertificateFragment();
        Bundle args = new Bundle();
        args.putBoolean("certificate_head_show_my", isShow);
        allCertificateFragment.setArguments(args);
        return allCertificateFragment;
    }

    @Override
    protected int getLayoutId() {
        return com.nd.app.factory.zjyx.R.layout.ele_ctf_all_certificate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Area data loads independently of the list, and its result is not used.
        loadAreaInfo();
        // initView must run before initList and initEvents, which use the views it looks up;
        // initList must come before initEvents, which reads mAdapter and mLayoutManager.
        initView();
        initList();
        initEvents();
        // Built before the request below, whose handlers call mStateViewManager.
        initStateViewManager();
        // Resets the guard so initLoadLocal loads once per creation.
        first = 0;
        // A logged-out user goes straight to the network chain, whose failure handler opens the
        // login page; logged-in users are loaded from onReadyResume instead.
        if (!UCManagerUtil.isUserLogin()) {
            requestRemoteApplyCertificateData();
        }
    }

    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mRlAllCertificate)
                .retry(new EleCertificateRetryImpl<AllCertificateFragment>(this) {
                    @Override
                    public void onRetry() {
                        // Retry reruns the whole chain: applied certificates, then categories.
                        mStateViewManager.showLoading();
                        requestRemoteApplyCertificateData();
                    }
                })
                .build();

        // The loading state stays until the first cache or network result arrives.
        mStateViewManager.showLoading();
    }

    int first = 0;
    long mCurrentVersion = 0;

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        initLoadLocal();

    }

    /**
     * Synchronized so the check and increment of first happen together; the cache and network
     * loads start only on the first resume after creation, and only while logged in.
     */
    private synchronized void initLoadLocal() {
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            loadLocalApplyCertificateData();
            requestRemoteApplyCertificateData();
        }
    }

    private void loadLocalApplyCertificateData() {
        // Defer postpones the store call until subscription; applyIoSchedulers picks the threads.
        Observable.defer(new Func0<Observable<PageResultCertificateVo>>() {
            @Override
            public Observable<PageResultCertificateVo> call() {
                return GetApplyCertificateStore.get().bindListByTypeId();
            }
        }).compose(applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo datas) {
                        // Results that arrive after the fragment has detached are dropped.
                        if (getActivity() != null) {
                            // A non-null item list rebuilds mCertificateTypeVo; an empty list sets
                            // it to null, so no applied row appears.
                            if (datas != null && datas.getItems() != null) {
                                dataTransform(datas);
                            }

                            // The category cache is chained after the applied cache so the applied
                            // row is already set when categories appear; later emissions only
                            // refresh mCertificateTypeVo.
                            if (isFirstLoadLocalApplyCertificateData) {
                                loadLocalAllCertificateData();
                                isFirstLoadLocalApplyCertificateData = false;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(getActivity() != null) {
                            showMessage(throwable.getMessage());
                            // A failed applied cache still starts the category cache, just without
                            // an applied row.
                            if (isFirstLoadLocalApplyCertificateData) {
                                loadLocalAllCertificateData();
                                isFirstLoadLocalApplyCertificateData = false;
                            }
                        }
                    }
                });
    }

    /**
     * Example: a result with count 7 and 5 items gives a row with id "-1", certificate count 7 and
     * only items 0 to 2. subList returns a view over the result's own list.
     */
    private void dataTransform(PageResultCertificateVo datas) {
        CertificateTypeVo certificateTypeVo = new CertificateTypeVo();
        certificateTypeVo.setId("-1");//申请成功
        certificateTypeVo.setCertificateCount(datas.getCount());
        List<CertificateVo> certificateVos = datas.getItems();
        // An empty result clears the row rather than creating one with no certificates.
        if (certificateVos.size() != 0) {
            if (certificateVos.size() > 3) {
                certificateTypeVo.setCertificates(certificateVos.subList(0, 3));
            } else {
                certificateTypeVo.setCertificates(certificateVos);
            }
            mCertificateTypeVo = certificateTypeVo;
        } else {
            mCertificateTypeVo = null;
        }
    }

    private void initList() {
        mLayoutManager = new CustomLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mAdapter = new AllCertificateAdapter(getActivity());
        mRlAllCertificate.setLayoutManager(mLayoutManager);
        mRlAllCertificate.setHasFixedSize(true);
        mRlAllCertificate.setAdapter(mAdapter);
        mRlAllCertificate.setVisibility(View.VISIBLE);
    }

    private void loadLocalAllCertificateData() {

        // Disposes of the previous store binding so only one subscription writes mDataList.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        mSubscription = Observable.defer(new Func0<Observable<PageResultCertificateTypeVo>>() {
            @Override
            public Observable<PageResultCertificateTypeVo> call() {
                return PageResultCertificateTypVoStore.get().bindList();
            }
        }).compose(applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateTypeVo>() {
                    @Override
                    public void call(PageResultCertificateTypeVo pageResultCertificateTypeVo) {

                        if (getActivity() != null) {

                            if (pageResultCertificateTypeVo != null && pageResultCertificateTypeVo.getItems() != null && pageResultCertificateTypeVo.getItems().size() != 0) {

                                // The applied row is inserted into the cached list, and that list
                                // then replaces the current mDataList.
                                if (mCertificateTypeVo != null) {
                                    pageResultCertificateTypeVo.getItems().add(0, mCertificateTypeVo);
                                }
                                mDataList = pageResultCertificateTypeVo.getItems();
                                showContent();
                            } else {
                                // With no cached categories, the list is shown only if an applied
                                // row exists; otherwise the loading state waits for the network.
                                if (mCertificateTypeVo != null) {
                                    showApplyOnly();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(getActivity() != null) {
                            showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a one-item page, so setBottomState sees 1 item against a size of 10 and sets state 2,
     * which turns load-more off.
     */
    private void showApplyOnly() {
        PageResultCertificateTypeVo pageResultCertificateTypeVo = new PageResultCertificateTypeVo();
        List<CertificateTypeVo> certificateTypeVoList = new ArrayList<>();
        certificateTypeVoList.add(mCertificateTypeVo);
        pageResultCertificateTypeVo.setCount(1);
        pageResultCertificateTypeVo.setItems(certificateTypeVoList);
        mDataList = pageResultCertificateTypeVo.getItems();
        setBottomState(pageResultCertificateTypeVo, size);
        showContent();
    }

    /**
     * Gives mDataList to the adapter and redraws every row.
     */
    private void showContent() {
        mStateViewManager.showContent();
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced so a rapid double tap does not finish the activity twice.
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });
        mSrlContainer.setOnRefreshListener(this);
        mRlAllCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more starts only when scrolling stops with the last adapter item visible
                // and the footer in state 3. Setting state 0 first stops later idle events from
                // starting a second request before this one answers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&//首先他必须是滑动到了底部
                        lastVisibleItem + 1 == mAdapter.getItemCount() &&
                        mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    // page is advanced before the request, so the request fetches the new page;
                    // onBottomLoadMoreClick later reuses this value.
                    page++;
                    requestRemoteAllCertificateData();
                }
            }
        });
        mAdapter.setiOnBottomLoadMoreClick(this);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(com.nd.app.factory.zjyx.R.id.headerView);

        if (isShowHead) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }

        mSrlContainer = (SwipeRefreshLayout) findViewCall(com.nd.app.factory.zjyx.R.id.srl_ele_all_certificate);
        mRlAllCertificate = (RecyclerView) findViewCall(com.nd.app.factory.zjyx.R.id.rl_all_certificate);
        mHeaderView.setCenterText(getString(com.nd.app.factory.zjyx.R.string.ele_ctf_all_certificate));
    }

    private void requestRemoteAllCertificateData() {
        PageResultCertificateTypVoStore.get().getAllCertificate(page, size)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateTypeVo>() {
                    @Override
                    public void call(PageResultCertificateTypeVo pageResultCertificateTypeVo) {
                        if (getActivity() != null) {
                            // Any successful response, even an empty one, leaves the loading state
                            // and stops the refresh spinner.
                            mStateViewManager.showContent();
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }

                            // count is the server total, not the size of this page; zero means
                            // there are no categories at all.
                            if (pageResultCertificateTypeVo != null && pageResultCertificateTypeVo.getCount() != 0) {
                                int serverCount = pageResultCertificateTypeVo.getCount();

                                // Page 0 rebuilds the list from scratch, with the applied row
                                // first when there is one.
                                if (page == 0) {
                                    mDataList.clear();
                                    if (mCertificateTypeVo != null) {
                                        mDataList.add(mCertificateTypeVo);
                                        // The synthetic "applied" row counts toward the total;
                                        // maxPage is still computed from the server's own count.
                                        pageResultCertificateTypeVo.setCount(pageResultCertificateTypeVo.getCount() + 1);
                                    }
                                }
                                // Rounds up: a count of 23 with size 10 gives 3 pages, while 20
                                // gives 2.
                                if (serverCount % size == 0) {
                                    maxPage = serverCount / size;
                                } else {
                                    maxPage = serverCount / size + 1;
                                }
                                // setBottomState reads page and the maxPage just computed.
                                setBottomState(pageResultCertificateTypeVo, size);
                                // Later pages are appended after earlier ones; page 0's items go
                                // after the applied row.
                                mDataList.addAll(pageResultCertificateTypeVo.getItems());
                                showContent();
                            } else {
                                // No categories: show the empty state, or just the applied row if
                                // one exists.
                                if (mCertificateTypeVo == null) {
                                    mStateViewManager.showEmpty();
                                } else {
                                    showApplyOnly();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSrlContainer != null && getActivity() != null) {
                            // Only ErrorEntry failures show a message, and access-denied codes are
                            // silent; other throwables show nothing.
                            if (throwable != null && throwable instanceof ErrorEntry) {
                                ErrorEntry errorEntry = (ErrorEntry) throwable;
                                if (!errorEntry.getCode().equals("WAF/ACCESS_DENIED")) {
                                    showMessage(errorEntry.getMessage());
                                }
                            }
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }

                            // The failure view replaces the list only when it is empty; otherwise
                            // the existing rows stay and the footer goes to state 1.
                            if (mDataList == null || mDataList.size() == 0) {
                                mStateViewManager.showLoadFail();
                            }

                            mAdapter.setBottomState(1);
                        }
                    }
                });
    }

    /**
     * Fetches applied certificates and then, on success or failure alike, the category page at the
     * current page value. Callers that want a full reload set page to 0 first, as onRefresh and
     * refreshApplyData do.
     */
    private void requestRemoteApplyCertificateData() {

        GetApplyCertificateStore.get().getApplyCertificate()
                .compose(applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultListVo) {

                        // A non-empty result removes index 0 before rebuilding the row; an empty
                        // or failed result leaves the previous mCertificateTypeVo in place.
                        if (pageResultListVo != null && pageResultListVo.getItems() != null && pageResultListVo.getItems().size() != 0) {
                            if (mDataList.size() != 0) {
                                mDataList.remove(0);
                            }
                            dataTransform(pageResultListVo);
                        }
                        // Categories are requested only after the applied row is updated, so page
                        // 0 can put it first.
                        requestRemoteAllCertificateData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && getActivity() != null) {
                            // A logged-out failure sends the user to login; a logged-in failure
                            // shows the no-network message.
                            if (!UCManagerUtil.isUserLogin()) {
                                Toast.makeText(getContext(), getString(com.nd.app.factory.zjyx.R.string.ele_ctf_login_first), Toast.LENGTH_SHORT).show();
                                showUcLogin();
                            } else {
                                showMessage(getString(com.nd.app.factory.zjyx.R.string.ele_ctf_thowable_no_net));
                            }
                        }
                        // The category request runs even though this request failed.
                        requestRemoteAllCertificateData();
                    }
                });
    }

    private static void showUcLogin() {
        // Routes to the user-center login page with guest mode turned off.
        String url = "cmp://com.nd.sdp.uc_component/login" + "?open_guest_mode=false";
        AppFactory.instance().goPage(AppContextUtils.getContext(), url);
    }

    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T target) {
            super(target);
        }
    }

    @Override
    public void onRefresh() {
        mSrlContainer.setRefreshing(true);
        // Restarts from page 0 so the category response clears and rebuilds the list.
        page = 0;
        requestRemoteApplyCertificateData();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Requests the current page again without advancing it; after a failed load-more, the
        // scroll listener has already advanced page, so the same page is retried.
        requestRemoteAllCertificateData();
    }

    /**
     * State 2 when the page is empty, shorter than size, or a full last page; otherwise state 3,
     * which allows load-more. Example: a count of 20 gives maxPage 2, so page 1 with 10 items
     * gives 2, while page 0 with 10 items gives 3.
     */
    private void setBottomState(PageResultCertificateTypeVo pageResultCertificateTypeVo, int size) {
        if (pageResultCertificateTypeVo.getItems().isEmpty() ||
                pageResultCertificateTypeVo.getItems().size() < size ||
                (page == maxPage - 1 && pageResultCertificateTypeVo.getItems().size() == size)) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }

    }

    @ReceiveEvents(name = "event_ele_ctf_certificate_apply_success")
    public void refreshApplyData() {
        // Clearing the sticky event stops it from being delivered again to a later receiver.
        EventBus.clearStickyEvents("event_ele_ctf_certificate_apply_success");
        // mSrlContainer stays null until initView runs.
        if (mSrlContainer != null) {
            mSrlContainer.setRefreshing(true);
        }
        page = 0;
        requestRemoteApplyCertificateData();
    }

    private void loadAreaInfo() {
        // Because of defer, the file is read at subscription time; the empty subscriber ignores
        // the returned flag.
        bindLifecycle(Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(readAreaDb());
            }
        })).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });
    }

    // Returns true when the bundled area file could not be read.
    private boolean readAreaDb() {
        boolean readFailed = false;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(AppContextUtil.getContext().getAssets().open("initctfdata/area_info.json"));
            // excludeFieldsWithModifiers with no arguments replaces Gson's default exclusion of
            // static and transient fields, so modifiers cause no field to be skipped.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
            AreaInfoResult areaInfoData = gson.fromJson(inputStreamReader, AreaInfoResult.class);

            // Only a bundled file whose version is higher than the stored one is written to the
            // area cache; equal or older versions are skipped.
            mCurrentVersion = AreaInfoVersionWrapper.INSTANCE.getCurrentVersion();
            if (areaInfoData != null && mCurrentVersion < areaInfoData.getVersion()) {
                AreaInfoDao.getInstance().doLocalCache(areaInfoData, areaInfoData.getVersion());
            }

        } catch (IOException e) {
            // Only an IOException sets the failure flag; the finally block closes the reader
            // either way.
            Ln.e(e.getMessage());
            readFailed = true;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return readFailed;
    }
}
