/*
 * Keyword search over groups, shown in a paged list. search() trims the keyword and asks the
 * presenter for a first page of 20 at offset 0. Once scrolling stops on the last row, searchGroups
 * requests the next page at offset resultCount. The presenter calls back onSearchResult, which
 * fills the adapter and updates hasMore and resultCount, and onSearchComplete, which ends the
 * loading state. onSearchError shows a toast. keyword, hasMore, resultCount and loadState are
 * shared between the scroll listener and the callbacks.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.common.widget.ItemDividerDecoration;
import com.nd.module_im.group.adapter.HotGroupAdapter;
import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.Group;

public class SearchGroupView extends LinearLayout implements ISearchGroupPresenter.ISearchGroupView {

    private Context context;
    private RecyclerView recyclerView;
    private TextView noResultView;
    private HotGroupAdapter adapter;
    private ISearchGroupPresenter presenter;
    /**
     * Page size per request; a result this size or larger keeps hasMore true.
     */
    private int pageSize = 20;
    private int initialPageSize = 10;

    private boolean hasMore = true;
    /**
     * Rows loaded for the current keyword, used as the offset of the next page.
     */
    private int resultCount;
    private String keyword = "";
    /**
     * -1 means idle and 0 means a search is in flight; this differs from GroupView, which uses 1.
     */
    private int loadState = -1;

    public SearchGroupView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        initViews();
        initPresenterAndAdapter();
        bindScrollListener();
    }

    private void initPresenterAndAdapter() {
        presenter = new SearchGroupPresenterImpl(this);
        adapter = new HotGroupAdapter(null, null);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_page_search_group, this);
        setOrientation(VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_list);
        noResultView = (TextView) findViewById(R.id.tv_group_search_no_result);
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getResources(), 0, 70));
    }

    private void bindScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //滚动状态：手指拖动
                        //隐藏软件盘
                        ActivityUtil.hideSoftInput(recyclerView.getContext());
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动状态：已停止滚动
                        if (adapter == null || adapter.getItemCount() == 0 || !hasMore || TextUtils.isEmpty(keyword)) {
                            return;
                        }

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Example: with 40 rows, the next page is requested only once index 39 is
                        // visible.
                        if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                            searchGroups(keyword, true);
                        }
                        break;
                    default:
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onSearchResult(List<Group> results, boolean loadMore) {
        if (adapter != null) {
            noResultView.setVisibility(GONE);
            // A non-empty page either appends and advances resultCount (20 + 20 = 40) or replaces
            // the list and resets resultCount to its size.
            if (results != null && results.size() > 0) {
                hasMore = results.size() >= pageSize;
                if (loadMore) {
                    adapter.addGroups(keyword, results);
                    resultCount += results.size();
                } else {
                    adapter.setGroups(keyword, results);
                    resultCount = results.size();
                }
            } else {
                // An empty extra page only stops paging and keeps the rows already shown; an empty
                // first page clears the list and shows the no-result text.
                if (loadMore) {
                    hasMore = false;
                } else {
                    resultCount = 0;
                    hasMore = false;
                    adapter.setGroups(null, null);
                    noResultView.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSearchComplete() {
        loadState = -1;
    }

    @Override
    public void onSearchError(Throwable e) {
        ToastUtils.display(context, R.string.im_chat_search_failed);
    }

    private void searchGroups(String keyword, boolean loadMore) {
        // Only a load-more request is dropped while a search is running; a new search goes
        // through.
        if (loadMore && loadState == 0) {
            return;
        }

        boolean isNetworkAvaiable = NetWorkUtils.isNetworkAvaiable(context);
        // The network check comes before loadState is set, so a search with no network does not
        // leave the view marked as loading.
        if (!isNetworkAvaiable) {
            ToastUtils.display(context, R.string.im_chat_network_unavailable);
            return;
        }

        loadState = 0;
        // Offset example: after pages of 20 and 20, resultCount is 40, so the next page starts at
        // 40; a fresh search always starts at 0.
        presenter.searchGroupByKey(keyword, loadMore ? resultCount : 0, pageSize, loadMore);
    }

    public void clearKeyword() {
        // With an empty keyword, scroll paging stops, and any later non-empty search resets
        // resultCount.
        keyword = "";
    }

    public void search(String keyword) {
        // resultCount is reset when the keyword changes, ignoring case; the argument is compared
        // before it is trimmed.
        if (this.keyword == null || !this.keyword.equalsIgnoreCase(keyword)) {
            resultCount = 0;
        }
        this.keyword = keyword.trim();
        // A blank keyword sends no request and leaves the current list on screen.
        if (TextUtils.isEmpty(this.keyword)) {
            return;
        }
        searchGroups(this.keyword, false);
    }
}
