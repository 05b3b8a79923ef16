/*
 * Base list view for group pages. Its constructor inflates the layout, asks the subclass for a
 * presenter and an adapter, attaches the adapter and requests the first page at once, then
 * installs a scroll listener. The presenter reports back through onGetResult and onGetComplete.
 * loadState and hasMore are shared between the scroll listener and these callbacks: they decide
 * whether a further page may be requested. Subclasses choose only the presenter and the adapter.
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
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.common.widget.ItemDividerDecoration;
import com.nd.module_im.group.adapter.GroupAdapter;
import com.nd.module_im.group.presenter.IGroupPresenter;
import com.nd.module_im.group.presenter.impl.GroupPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 用于显示群组信息的View类
 * 直接进行类型转换存在缺陷，无法确保外部使用类型的一直性
 */
public abstract class GroupView<DATA extends Group> extends LinearLayout implements IGroupPresenter.IGroupView<DATA> {
    protected Context context;
    protected RecyclerView recyclerView;
    protected TextView noResultView;
    protected IGroupPresenter presenter;
    protected GroupAdapter<DATA> adapter;
    /**
     * Set from the size of the last result; while false, scrolling requests no further pages.
     */
    protected boolean hasMore = true;
    /**
     * Scroll paging runs only when this is non-empty, and it is passed to the adapter together
     * with results.
     */
    protected String keyword = "";
    /**
     * -1 means idle and 1 means a request is in flight; onGetComplete sets it back to -1.
     */
    protected int loadState = -1;

    public GroupView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * initViews must run first, because initAdapter and bindScrollListener use recyclerView.
     */
    protected void init(Context context) {
        this.context = context;
        initViews();
        initAdapter();
        bindScrollListener();
    }

    protected void initAdapter() {
        // These abstract methods run inside the GroupView constructor, before subclass fields are
        // initialized, so implementations should not depend on such fields.
        presenter = getGroupPresenter();
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // The first page is requested while the view is still being constructed.
        loadGroups(false);
    }

    protected abstract GroupAdapter getAdapter();

    protected abstract GroupPresenterImpl getGroupPresenter();

    protected void bindScrollListener() {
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
                        // True only when the last row is visible: with 20 items, the last visible
                        // index must be 19.
                        if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                            loadGroups(true);
                        }
                        break;
                    default:
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    protected void initViews() {
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_page_search_group, this);
        setOrientation(VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_list);
        noResultView = (TextView) findViewById(R.id.tv_group_search_no_result);
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getResources(), 0, 70));
    }

    protected void loadGroups(boolean loadMore) {
        // Only load-more requests are skipped while loading; a fresh load always goes through.
        if (loadMore && loadState == 1) {
            return;
        }

        loadState = 1;
        presenter.getGroups(0, 20, loadMore);
    }

    @Override
    public void onGetResult(List<DATA> results, boolean loadMore) {
        noResultView.setVisibility(GONE);
        if (adapter == null) {
            return;
        }

        if (results == null) {
            hasMore = false;
            // A null result clears the list and stops paging.
            adapter.setGroups(null, null);
        } else {
            // A full page of 20 suggests more remain: 20 results keep paging on, 13 turn it off.
            hasMore = results.size() >= 20;
            if (loadMore) {
                adapter.addGroups(keyword, results);
            } else {
                adapter.setGroups(keyword, results);
            }
        }
    }

    @Override
    public void onGetError(Throwable e) {
    }

    @Override
    public void onGetComplete() {
        loadState = -1;
    }
}
