/*
 * Shows an organization tree in a pull-to-refresh list and swaps it for a paged list of matching
 * users during a search. It is the view side of OrgTreeContract: it asks the callback to load,
 * expand, search and refresh, and the presenter answers through the overridden OrgTreeView
 * methods. Which users are checked lives in the ListenersManager singleton, and the click handlers
 * of both lists toggle it. Views are bound in onFinishInflate. setCallback and setMultiSelect must
 * come before load(). Tree clicks and searches are ignored until a tree load has succeeded.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.adapter.OrgSearchAdapter;
import com.nd.android.mycontact.adapter.OrgTreeAdapter;
import com.nd.android.mycontact.bean.SearchUserItem;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ImageLoaderConst;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.common.event.EventAspect;
import com.nd.android.mycontact.inter.IOrgTreeViewCheck;
import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;
import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.manager.OrgSyncManager;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.OrgNode;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 树视图
 *
 * @see #OrgTreeView_New(Context context)
 * @see #OrgTreeView_New(Context, AttributeSet)
 * @see #OrgTreeView_New(Context, AttributeSet, int)
 */
public class OrgTreeView_New extends RelativeLayout implements OrgTreeContract.OrgTreeView, IOrgTreeViewCheck {
    /**
     * Presenter that does the loading and searching. showLoading skips it when null, but clear,
     * loadChildren, requestSearch and refreshFromNetwork call it without a check, so it must be
     * set before any of them runs.
     */
    private OrgTreeContract callback;
    private SwipeRefreshLayout refreshLayout;
    private ListView treeListView;
    private OrgTreeAdapter treeAdapter;
    /**
     * Set false when a load starts and true only in onTreeReady; it gates tree item clicks and
     * doSearch.
     */
    private boolean treeLoaded;
    private View tipsView;
    private ListView searchListView;
    private OrgSearchAdapter searchAdapter;
    private TextView moreView;
    private ProgressBar searchProgress;
    private View errorLayout;
    private TextView errorTextView;
    private Button errorButton;

    /**
     * Read only when initTree and initSearchAdapter build their adapters, so a later change
     * affects only adapters built after it.
     */
    private boolean multiSelect = true;//树节点都是多选还是单选

    /**
     * Zero-based page for the next search request. search() resets it to 0, and showSearchResult
     * increments it only when a full page arrives.
     */
    private int pageIndex;
    /**
     * A page with at least this many rows is treated as possibly not the last one, which keeps the
     * "more" footer.
     */
    private int pageSize = 20;
    /**
     * Keyword of the latest request, reused by the "more" footer so each later page asks for the
     * same text.
     */
    private String lastKeyword;

    public OrgTreeView_New(Context context) {
        super(context);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(OrgTreeContract callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so all findViewById lookups happen here rather
        // than in the constructors.
        initViews();
    }

    public void load() {
        // The search adapter is built first. showLoading then asks the presenter for the tree,
        // which answers through onLoadTreeSucs or onLoadTreeFaild.
        initSearchAdapter();
        showLoading();
    }

    public void clear() {
        if (treeAdapter != null) {
            treeAdapter.clear();
        }
        if (searchAdapter != null) {
            searchAdapter.clear();
        }
        callback.release();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        //下拉菊花旋转的显示位置
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        //下拉菊花的旋转颜色
        refreshLayout.setColorSchemeResources(R.color.color14);
        // A pull is ignored while OrgSyncManager reports a sync in progress. A started refresh
        // ends in onSynOrg, which stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!OrgSyncManager.getInstance().isSyncing()) {
                    refreshFromNetwork();
                }
            }
        });
        // Pull-to-refresh stays off when CommonUtil.isVOrgAvaible() returns true or OrgConfig does
        // not support increments.
        if (CommonUtil.isVOrgAvaible() || !OrgConfig.isSupportIncrement()) {
            refreshLayout.setEnabled(false);
        }

        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(GONE);
        searchProgress = (ProgressBar) findViewById(R.id.progress_bar_search);
        treeListView = (ListView) findViewById(R.id.id_tree);
        errorLayout = findViewById(R.id.err_layout);
        errorTextView = (TextView) findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        // The footer is built in code with a fixed 40dp height, converted to pixels for the
        // current screen density.
        moreView = new TextView(getContext());
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(CommonUtil.dip2px(getContext(), 40f));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page at pageIndex for lastKeyword with appending on, so the rows
                // are added below the existing results.
                requestSearch(lastKeyword, pageSize, pageIndex, true);
            }
        });

        searchListView = (ListView) findViewById(R.id.id_search_tree);
        // The footer is attached before initSearchAdapter sets the adapter. showSearchResult later
        // removes it or adds it back depending on whether the page was full.
        searchListView.addFooterView(moreView);
    }

    private void initTree(final OrgTreeData data) {
        // A new adapter is built on every successful load, and the click listener below keeps a
        // reference to this data instance.
        treeAdapter = new OrgTreeAdapter(data);
        treeAdapter.setMultiSelect(multiSelect);
        treeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive while a reload is running are dropped, because data may be
                // stale.
                if (treeLoaded) {
                    // The node is toggled and redrawn first, and the node at that position is then
                    // fetched from the adapter to choose a branch.
                    data.toggle(position);
                    treeAdapter.notifyDataSetChanged();

                    OrgNode node = treeAdapter.getNode(position);

                    // In multi-select mode, a user row flips its uid in the shared selection:
                    // check is true when the uid is absent. So a first click adds the user and a
                    // second click removes it.
                    if (multiSelect && node instanceof UserNode) {
                        User user = ((UserNode) node).getUser();
                        // A user node without a User object changes nothing; a toast naming the
                        // node is shown instead.
                        if (user == null) {
                            CommonUtil.showToast(getContext(), getContext().getString(R.string.tree_unavailable_node, node.getName()));
                            return;
                        }
                        boolean check = !ListenersManager.getInstance().isExistUser(user.getUid());
                        ListenersManager.getInstance().removeOrAdd(user.getUid(), check, true);
                    } else if (node.hasChildren() && !(node instanceof UserNode)) {
                        //加载子列表
                        EventAspect.triggerEvent(getContext(), "IM_org_search", String.format("%d级组织", node.getLevel() + 1));
                        // Organization nodes with children go to the presenter, which answers in
                        // onExpandOrgNode. The event label uses level + 1, so a level-0 node is
                        // reported as level 1.
                        loadChildren(node, position);
                    } else if (node instanceof UserNode){
                        EventAspect.triggerEvent(getContext(),"IM_org_search","个人");
                        User user = ((UserNode) node).getUser();
                        if (user != null) {
                            // In single-select mode, a user click is passed to ListenersManager as
                            // a single selection instead of toggling a check.
                            ListenersManager.getInstance().onSingleClick(getContext(), user.getUid());
                        }else {
                            CommonUtil.showToast(getContext(), getContext().getString(R.string.tree_unavailable_node, node.getName()));
                        }

                    } else if (node.isFolder()) {
                        // A folder with no children just scrolls so the clicked row is at the top.
                        treeListView.setSelection(position);
                    }
                }
            }
        });
    }

    private void initSearchAdapter() {
        searchAdapter = new OrgSearchAdapter(getContext(), multiSelect);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(itemClickListener);
    }

    private void showError(String text, OnClickListener listener) {
        errorLayout.setVisibility(VISIBLE);
        errorTextView.setText(text);

        // With a null listener the retry button is hidden, leaving only the message.
        if (listener == null) {
            errorButton.setVisibility(GONE);
        } else {
            errorButton.setVisibility(VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(listener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(GONE);
    }

    private OnClickListener retryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry repeats the whole tree load, which also hides the error panel.
            showLoading();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SearchUserItem node = searchAdapter.getNode(position);
            // In search results, multi-select toggles the uid the same way as a tree click does;
            // otherwise the click is a single selection.
            if (multiSelect) {
                boolean check = !ListenersManager.getInstance().isExistUser(node.user.getUid());
                ListenersManager.getInstance().removeOrAdd(node.user.getUid(), check, true);
            } else {
                ListenersManager.getInstance().onSingleClick(getContext(), node.user.getUid());
            }
        }
    };

    private void showLoading() {
        // Clearing treeLoaded here blocks tree clicks and searches until onTreeReady runs again.
        treeLoaded = false;
        refreshLayout.setRefreshing(true);
        hideError();

        if (callback != null) {
            callback.loadTree();
        }
    }

    private void restartLoad() {
        // Used after a successful sync so the freshly synced tree is loaded from scratch.
        showLoading();
    }

    private void onTreeReady(OrgTreeData data) {
        // The adapter built in initTree is attached only here, so onLoadTreeSucs must call
        // initTree first.
        treeListView.setAdapter(treeAdapter);
        treeLoaded = true;
        refreshLayout.setRefreshing(false);
    }

    private void showLoadFailure() {
        refreshLayout.setRefreshing(false);
        showError(getContext().getString(R.string.tree_load_fail_text), retryListener);
    }

    private void loadChildren(OrgNode node, int pos) {
        // The spinner is shown here; onExpandOrgNode or dismissProgress is expected to stop it.
        refreshLayout.setRefreshing(true);
        callback.loadChildren(node, pos);
    }

    private void doSearch(String keyword) {
        // A search before the tree has loaded only shows a toast and sends no request.
        if (treeLoaded) {
            requestSearch(keyword, pageSize, pageIndex, false);
        } else {
            CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
        }
    }

    private void requestSearch(String key, int pageSize, int pageIndex, boolean isAppending) {
        // The spinner is hidden in onSearchFinish or in dismissSearchProgress.
        searchProgress.setVisibility(VISIBLE);
        lastKeyword = key;
        callback.searchTree(key, pageSize, pageIndex, isAppending);
    }

    private void showSearchResult(List<User> userList, boolean isAppending) {
        if (userList != null && userList.size() > 0) {
            List<SearchUserItem> nodes = toNodes(userList);
            // With pageSize 20, a page of 20 users moves pageIndex from 0 to 1 and keeps the
            // footer. A page of 7 users removes the footer, since it must be the last page.
            if (nodes.size() >= pageSize) {
                pageIndex++;
                if (searchListView.getFooterViewsCount() <= 0) {
					/*
					 * 第一次显示时，将加载更多添加到底部；后续调用时不进行任何操作
					 */
                    searchListView.addFooterView(moreView);
                }
            } else {
				/*
				 * 该次加载的结果不足该页数容量说明到最后一页了，将加载更多在底部删除 由于不知道之前是否不足一页所以不判断是否移除了
				 */
                searchListView.removeFooterView(moreView);
            }
            // Appending keeps rows from earlier pages; a fresh search replaces them.
            if (isAppending) {
                searchAdapter.appendNodes(nodes);
            } else {
                searchAdapter.setNodes(nodes);
            }
        } else {
            // An empty page also ends paging, so the footer is removed when it is present.
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
            // An empty page while appending leaves earlier rows in place; an empty fresh search
            // clears the list.
            if (!isAppending) {
                searchAdapter.setNodes(null);
            }
        }
        // Switches to search mode by hiding the tree and its refresh container.
        searchListView.setVisibility(VISIBLE);
        treeListView.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);
        searchAdapter.notifyDataSetChanged();
        // The tips view appears only when the adapter holds no rows after the update.
        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }


    private void showTree() {
        // Returns to tree mode without touching either adapter, so the last search results stay in
        // searchAdapter.
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        refreshLayout.setVisibility(VISIBLE);
        searchProgress.setVisibility(GONE);
        tipsView.setVisibility(GONE);
    }

    private List<SearchUserItem> toNodes(List<User> userList) {
        // Returns null for a null or empty list. Here it is only called with a non-empty list.
        List<SearchUserItem> nodes = null;
        if (userList != null && userList.size() > 0) {
            nodes = new ArrayList<SearchUserItem>();
            for (User user : userList) {
                SearchUserItem node = new SearchUserItem();
                node.user = user;
                nodes.add(node);
            }
        }

        return nodes;
    }

    public void reset() {

    }

    public void search(String keyword) {
        // An empty or null keyword leaves search mode. Any other keyword restarts paging at page 0
        // with appending off.
        if (TextUtils.isEmpty(keyword)) {
            showTree();
        } else {
            pageIndex = 0;
            doSearch(keyword);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The shared image cache is cleared whenever this view leaves the window.
        ImageLoaderConst.clearCache();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }


    @Override
    public void initCheck(List<Long> moved, List<Long> uidsToUnCheck) {
        // Check state is held by ListenersManager, not by this view, so it also reaches rows drawn
        // later.
        ListenersManager.getInstance().initCheck(moved, uidsToUnCheck);
    }


    @Override
    public void setCheck(long uid, boolean ischecked) {
        ListenersManager.getInstance().setCheck(uid, ischecked);

    }

    @Override
    public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener changeSelectListener) {
        ListenersManager.getInstance().setOnOrgTreeDataChangeListener(changeSelectListener);
    }

    public void unload() {
        clear();
    }

    public void refreshFromNetwork() {
        // Without a network, only a toast is shown and the spinner started by the pull is not
        // stopped here.
        if (Tools.isNetworkAvailable(getContext())) {
            callback.refreshTree();
        } else {
            CommonUtil.showToast(getContext(), R.string.tree_network_error);
        }
    }

    //*****************************************************OrgTreeView

    @Override
    public void onLoadTreeSucs(OrgTreeData data) {
        // initTree must run before onTreeReady, which attaches the adapter that initTree creates.
        initTree(data);
        onTreeReady(data);
    }

    @Override
    public void onLoadTreeFaild() {
        // Stops the spinner and shows the error panel, whose retry button calls showLoading.
        showLoadFailure();
    }

    @Override
    public void onSearchFinish(OrgTreeContract.SearchResult result) {
        // The progress bar is hidden after the rows are rendered, whether or not the page had
        // results.
        showSearchResult(result.users, result.append);
        searchProgress.setVisibility(GONE);
    }

    @Override
    public void onSynOrg(boolean success) {
        // On success the tree is reloaded so the synced data replaces the tree on screen; on
        // failure only the spinner stops.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (success) {
            restartLoad();
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors only stop the spinner and are logged; nothing is shown to the user.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.e(OrgTreeView_New.class, "Exception:" + e.getMessage());
        } else {
            Logger.e(OrgTreeView_New.class, "Exception: not error message!");
        }
    }

    @Override
    public void toast(int resId) {
        CommonUtil.showToast(getContext(), resId);
    }

    @Override
    public void dismissProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void dismissSearchProgress() {
        if (searchProgress != null) {
            searchProgress.setVisibility(GONE);
        }
    }

    @Override
    public void onExpandOrgNode(boolean success, OrgTreeData data, OrgNode node) {
        // Redraws so the expanded node's children appear, then scrolls to the node. If indexOf
        // returns a negative value, no scroll happens.
        if (success && node != null && data != null) {
            int position = data.indexOf(node);
            treeAdapter.notifyDataSetChanged();
            if (position >= 0) {
                treeListView.setSelection(position);
            }
        }
    }
}
