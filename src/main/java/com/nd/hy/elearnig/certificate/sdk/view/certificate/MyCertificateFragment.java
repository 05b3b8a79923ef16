/*
 * Shows a paged, pull-to-refresh list of certificates: one grouped "may apply" entry built from
 * GetApplyCertificateStore, followed by one row per certificate returned by
 * PageResultCertificateVoStore.getMineCertificate. On each resume it first fills the list from the
 * stores' cached data (once per view creation, and only when logged in), then requests page 0 from
 * the network. That request zips both sources into one list. Later pages are fetched when
 * scrolling stops on the last row, or when the list footer is tapped after a failure. mDataList,
 * page, count and the adapter's bottom state are shared by all load paths, and StateViewManager
 * switches between the loading, empty, failure and content views.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.UcUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.MyCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 我的证书页面
 */
public class MyCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRlMyCertificate;
    private MyCertificateAdapter mAdapter;
    private RelativeLayout mRlytContent;

    /**
     * Rows currently shown. Page-0 loads and the cached load replace it with a new list object,
     * and later pages append to it.
     */
    private List<MyCertificateItemEntry> mDataList = new ArrayList<>();
    private StateViewManager mStateViewManager;
    private SimpleHeader mHeaderView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every scroll event and read only when scrolling becomes idle, to tell whether the
     * last row is visible.
     */
    private int lastVisibleItem;
    /**
     * Zero-based page index. Refresh and requestRemote set it to 0, the scroll listener derives it
     * from the row count, and onBottomLoadMoreClick reads it to choose which request to retry.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Expected total number of rows: the server's total, plus one when the "may apply" entry is
     * present. setBottomState compares mDataList's size against it.
     */
    int count;
    private TextView mTvFindAllCertificate;
    /**
     * Restored under the same key that newInstance writes. True shows the title bar and hides the
     * find-all link in the empty view; false does the reverse.
     */
    @Restore("certificate_head_show_all")
    boolean isShowHead;
    /**
     * Set to true by requestRemoteData when "may apply" items arrive, and never set back to false
     * here, so from then on every count gets one extra row.
     */
    boolean hasMayApplay;

    public MyCertificateFragment() {
    }

    /**
     * Stores isShow in the arguments under the key that isShowHead is restored from.
     */
    public static MyCertificateFragment newInstance(boolean isShow) {
        MyCertificateFragment fragment = new MyCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("certificate_head_show_all", isShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_my_certificate;
    }

    /**
     * Counts network loads attempted while logged out, so only the first such requestRemote call
     * actually fetches.
     */
    int firstRequest = 0;
    /**
     * Ensures the cached load runs at most once per afterCreate.
     */
    int first = 0;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Reset here so the cached data is read again whenever the view is recreated.
        first = 0;
        // Order matters: initView binds the views used by every later step. initStateViewManager
        // must run before headerShowStrategy and initEvents, because it is the step that finds
        // mTvFindAllCertificate inside the empty view.
        initView();
        initList();
        initStateViewManager();
        headerShowStrategy();
        initEvents();
    }


    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(getContext(), R.layout.include_ele_ctf_empty_view_for_my_ctf);
        mTvFindAllCertificate = (TextView) emptyView.getView().findViewById(R.id.tv_find_certificate);
        // The state views are laid over mRlytContent. The loading view stays up until the first
        // load finishes, succeeds, fails or comes back empty.
        mStateViewManager = StateViewManager.with(mRlytContent)
                                            .empty(emptyView)
                                            .retry(new EleCertificateRetryImpl<MyCertificateFragment>(this) {
                                                @Override
                                                public void onRetry() {
                                                    mStateViewManager.showLoading();
                                                    requestRemote();
                                                }
                                            }).build();
        mStateViewManager.showLoading();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new MyCertificateAdapter(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlMyCertificate.setLayoutManager(mLayoutManager);
        mRlMyCertificate.setHasFixedSize(true);
        mAdapter.setShowHasGotTag(true);
        mRlMyCertificate.setAdapter(mAdapter);
    }

    private void loadLocalData() {
        // Reads the stores' cached data. zip pairs the two streams value by value, so a result
        // only appears once both stores have emitted.
        Observable.zip(GetApplyCertificateStore.get().bindListByTypeIdForMyApplay(), PageResultCertificateVoStore.get().bindList(), new Func2<PageResultCertificateVo, PageResultCertificateVo, List<MyCertificateItemEntry>>() {
            @Override
            public List<MyCertificateItemEntry> call(PageResultCertificateVo pageResultCertificateVo, PageResultCertificateVo myPageResultCertificateVo) {
                List<MyCertificateItemEntry> myCertificateItemEntries = new ArrayList<>();
                try {
                    List<CertificateVo> mayApplyCertificateVos = pageResultCertificateVo.getItems();
                    List<CertificateVo> myCertificateVos = myPageResultCertificateVo.getItems();
                    // All "may apply" certificates are packed into a single entry that carries the
                    // whole page, placed before the own-certificate rows.
                    if (mayApplyCertificateVos != null && mayApplyCertificateVos.size() > 0) {
                        MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                        myCertificateItemEntry.setDataType("may_appaly");
                        myCertificateItemEntry.setPageResultCertificateVo(pageResultCertificateVo);
                        myCertificateItemEntries.add(myCertificateItemEntry);
                    }
                    if (myCertificateVos != null && myCertificateVos.size() > 0){
                        for (CertificateVo certificateVo : myCertificateVos) {
                            MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                            myCertificateItemEntry.setDataType("My_Certificate");
                            myCertificateItemEntry.setCertificateVo(certificateVo);
                            myCertificateItemEntries.add(myCertificateItemEntry);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myCertificateItemEntries = null;
                }
                return myCertificateItemEntries;
            }
        }).compose(this.<List<MyCertificateItemEntry>>applyIoSchedulers()).subscribe(new Action1<List<MyCertificateItemEntry>>() {
            @Override
            public void call(List<MyCertificateItemEntry> myCertificateItemEntryList) {
                // A non-empty cached result replaces the list wholesale. An empty or null result
                // shows the empty view, which the network result may later replace.
                if (myCertificateItemEntryList != null && !myCertificateItemEntryList.isEmpty()) {
                    mDataList = myCertificateItemEntryList;
                    showContent();
                } else {
                    mStateViewManager.showEmpty();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The current mDataList is passed to the adapter again before notifying, since page-0 and
     * cached loads swap in a new list object.
     */
    public void showContent(){
        mStateViewManager.showContent();
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps on back are ignored, so finish runs once.
                if (!FastClickUtils.isFastDoubleClick()){
                    getActivity().finish();
                }
            }
        });
        mSrlContainer.setOnRefreshListener(this);
        mRlMyCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState()== 3) {
                    // Setting state 0 before the request means further idle events cannot trigger
                    // a second load, because loading requires state 3.
                    mAdapter.setBottomState(0);
                    // Integer division of the row count. For example, 11 rows / 10 gives page 1.
                    // Fewer than 10 rows gives 0, and then no request is sent.
                    page = mAdapter.getItemCount() / size;
                    if (page != 0){
                        requestRemoteMoreData(page, size);
                    }
                }
            }
        });
        mAdapter.setiOnBottomLoadMoreClick(this);
        mTvFindAllCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment only posts this event and does not navigate on its own.
                EventBus.postEvent("event_ele_ctf_find_certificate");
            }
        });
    }

    /**
     * Sets state 3 (more can be loaded) when the list is non-empty and shorter than count, and
     * state 2 otherwise. For example, with count 25: 11 rows gives 3, 25 rows gives 2, and an
     * empty list gives 2.
     */
    private void setBottomState(List<MyCertificateItemEntry> myCertificateItemEntryList, int count){
        if(!myCertificateItemEntryList.isEmpty()){
            if (myCertificateItemEntryList.size() < count){
                mAdapter.setBottomState(3);
                return;
            }
        }
        mAdapter.setBottomState(2);
    }
    private void setBottomState(PageResultCertificateVo pageResultCertificateVo, int count){
        if(!pageResultCertificateVo.getItems().isEmpty()){
            if (pageResultCertificateVo.getItems().size() >= count){
                mAdapter.setBottomState(3);
                return;
            }
        }
        mAdapter.setBottomState(2);
    }
    private void initView() {
        // These lookups must run before any other init step, because those steps dereference the
        // bound views.
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_certificate);
        mRlMyCertificate = (RecyclerView) findViewCall(R.id.rl_my_certificate);
        mRlytContent = (RelativeLayout) findViewCall(R.id.rlyt_content);
        mHeaderView.setCenterText(getString(R.string.ele_ctf_my_certificate));
    }

    private void headerShowStrategy() {
        // The title bar and the find-all link are mutually exclusive: exactly one of them is
        // visible.
        if (isShowHead) {
            mHeaderView.setVisibility(View.VISIBLE);
            mTvFindAllCertificate.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.GONE);
            mTvFindAllCertificate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh always restarts from page 0 with the zipped full request, which also
        // refreshes the "may apply" entry.
        page = 0;
        mSrlContainer.setRefreshing(true);
        requestRemoteData(page, size);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Cached data first (once), then a page-0 network request on every resume. The network
        // result overwrites the cached rows.
        initLoadLocal();
        requestRemote();
    }

    /**
     * When logged out, only the first call fetches, and later calls are no-ops. When logged in,
     * every call reloads page 0. It is synchronized together with initLoadLocal.
     */
    private synchronized void requestRemote() {
        if (!UCManagerUtil.isUserLogin()) {
            if (firstRequest == 0) {
                firstRequest++;
                page = 0;
                requestRemoteData(page, size);
            }
        } else {
            page = 0;
            requestRemoteData(page, size);
        }
    }

    private synchronized void initLoadLocal() {
        // Only loads the cache when logged in, and only once per view creation because of the
        // first counter.
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            loadLocalData();
        }
    }

    /**
     * The page and size parameters shadow the fields. The page field is not changed here; the
     * scroll listener set it already.
     */
    private void requestRemoteMoreData(int page, int size) {
        PageResultCertificateVoStore.get().getMineCertificate(page, size).compose(this.<PageResultCertificateVo>applyIoSchedulers()).subscribe(new Action1<PageResultCertificateVo>() {
            @Override
            public void call(PageResultCertificateVo pageResultCertificateVo) {
                // Results that arrive after the view or activity is gone are dropped, so no UI is
                // touched.
                if ((mSrlContainer == null || getActivity() == null)) {
                    return;
                }
                mStateViewManager.showContent();
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                if (pageResultCertificateVo == null){
                    mStateViewManager.showEmpty();
                    return;
                }
                // count is recomputed from the server total on every page, adding one for the "may
                // apply" row.
                count = pageResultCertificateVo.getCount();
                if (hasMayApplay){
                    count += 1;
                }
                if (!pageResultCertificateVo.getItems().isEmpty()) {
                    if (page == 0) {
                        mDataList.clear();
                    }
                    // New rows are appended after the existing ones. The "may apply" entry is
                    // never added on this path.
                    for (CertificateVo certificateVo : pageResultCertificateVo.getItems()) {
                        MyCertificateItemEntry myCertificateListEntry = new MyCertificateItemEntry();
                        myCertificateListEntry.setDataType("My_Certificate");
                        myCertificateListEntry.setCertificateVo(certificateVo);
                        mDataList.add(myCertificateListEntry);
                    }
                    setBottomState(mDataList, count);
                    showContent();
                } else {
                    // An empty later page leaves the list and the footer state untouched.
                    if (page == 0) {
                        mStateViewManager.showEmpty();
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mSrlContainer == null || getActivity() == null) {
                    return;
                }
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                // The full-screen failure view appears only when nothing is shown yet. Otherwise
                // the existing rows stay visible.
                if (mDataList == null || mDataList.size() == 0) {
                    mStateViewManager.showLoadFail();
                }
                // State 1 is the only state in which onBottomLoadMoreClick retries.
                mAdapter.setBottomState(1);
            }
        });
    }

    private void requestRemoteData(int page, int size) {
        // Both requests run on the IO scheduler. zip emits only when each has produced a value,
        // and an error in either one fails the whole load.
        Observable.zip(GetApplyCertificateStore.get().getApplyCertificateForMyApply().subscribeOn(SchedulerFactory.getIoScheduler())
                , PageResultCertificateVoStore.get().getMineCertificate(page, size).subscribeOn(SchedulerFactory.getIoScheduler()),
                 new Func2<PageResultCertificateVo, PageResultCertificateVo, List<MyCertificateItemEntry>>() {

                    @Override
                    public List<MyCertificateItemEntry> call(PageResultCertificateVo pageResultCertificateVo, PageResultCertificateVo myPageResultCertificateVo) {

                        List<MyCertificateItemEntry> myCertificateItemEntries = new ArrayList<>();
                        // Unlike the cached path, null pages are checked explicitly here, so a
                        // null from one source still yields the rows from the other.
                        if (pageResultCertificateVo != null) {
                            List<CertificateVo> mayApplyCertificateVos = pageResultCertificateVo.getItems();
                            if (mayApplyCertificateVos != null && mayApplyCertificateVos.size() > 0) {
                                MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                                myCertificateItemEntry.setDataType("may_appaly");
                                myCertificateItemEntry.setPageResultCertificateVo(pageResultCertificateVo);
                                myCertificateItemEntries.add(myCertificateItemEntry);
                                // hasMayApplay and count are written here on the IO thread and
                                // read later on the main thread.
                                hasMayApplay = true;
                                count = 1;
                            }
                        }
                        if (myPageResultCertificateVo != null) {
                            // For example, a total of 24 with the "may apply" entry present gives
                            // count 25. With 11 rows shown, setBottomState then picks 3.
                            count = myPageResultCertificateVo.getCount();
                            if (hasMayApplay){
                                count += 1;
                            }
                            List<CertificateVo> myCertificateVos = myPageResultCertificateVo.getItems();
                            if (myCertificateVos != null && myCertificateVos.size() > 0) {
                                for (CertificateVo certificateVo : myCertificateVos) {
                                    MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                                    myCertificateItemEntry.setDataType("My_Certificate");
                                    myCertificateItemEntry.setCertificateVo(certificateVo);
                                    myCertificateItemEntries.add(myCertificateItemEntry);
                                }
                            }
                        }
                        return myCertificateItemEntries;
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MyCertificateItemEntry>>() {
            @Override
            public void call(List<MyCertificateItemEntry> myCertificateItemEntryList) {
                if (mSrlContainer == null || getActivity() == null) {
                    return;
                }
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                if (myCertificateItemEntryList == null || myCertificateItemEntryList.isEmpty()) {
                    // The empty view is shown only for page 0. An empty later page changes
                    // nothing.
                    if (page == 0) {
                        mStateViewManager.showEmpty();
                    }
                } else {
                    if (page == 0) {
                        // The old list is cleared before the new list replaces it, so no stale
                        // rows remain in the old object.
                        mDataList.clear();
                        mDataList = myCertificateItemEntryList;
                    } else {
                        // The "may apply" header only belongs on the first page
                        if ("may_appaly".equals(myCertificateItemEntryList.get(0).getDataType())) {
                            myCertificateItemEntryList.remove(0);
                        }
                        mDataList.addAll(myCertificateItemEntryList);
                    }
                    setBottomState(mDataList, count);
                    showContent();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mSrlContainer == null || getActivity() == null) {
                    return;
                }
                // When not logged in, the failure prompts and launches login. Otherwise it shows
                // the network message. The failure view and footer are then updated either way.
                if (!UCManagerUtil.isUserLogin()) {
                    Toast.makeText(getContext(), getString(R.string.ele_ctf_login_first), Toast.LENGTH_SHORT).show();
                    showUcLogin();
                } else {
                    showMessage(MyCertificateFragment.this.getString(R.string.ele_ctf_thowable_no_net));
                }
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
                if (mDataList == null || mDataList.size() == 0) {
                    mStateViewManager.showLoadFail();
                }
                mAdapter.setBottomState(1);
            }
        });
    }

    private static void showUcLogin(){
        // Delegates to UcUtil.launchLogin.
        UcUtil.launchLogin();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only after a failure (state 1). It retries the same page: page 0 goes through the
        // full zipped request, and a later page goes through requestRemoteMoreData.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            if (page == 0) {
                requestRemoteData(page, size);
            } else if (page > 0) {
                requestRemoteMoreData(page, size);
            }
        }
    }

    /**
     * Concrete subclass of ElCertificateRetryListener that only forwards its constructor argument,
     * so an anonymous subclass can supply onRetry.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T t) {
            super(t);
        }
    }

}
