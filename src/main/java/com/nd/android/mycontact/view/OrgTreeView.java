/*
 * Shows an organization tree in one ListView and paged user search results in a second ListView,
 * driven by a presenter that reports back through the ViewCallback methods. Each attach to a
 * window starts loadTree, and onLoadTreeSucs then builds the tree adapter and reveals the tree.
 * Row clicks expand nodes, ask the presenter for missing children, or select users through the
 * ListenersManager singleton, which holds the shared selection state. Search text goes to the
 * presenter with a page size and index, and onSearchFinish swaps the result list in for the tree.
 * Once release sets mIsRelease, most callbacks are ignored until the next attach.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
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

import com.nd.android.mycontact.adapter.OrgTreeAdapter;
import com.nd.android.mycontact.adapter.SearchResultAdapter;
import com.nd.android.mycontact.bean.OrgTreeNode;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ImageLoaderConst;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.inter.IOrgTreeViewCheck;
import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;
import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The IOrgTreeViewCheck methods keep no state here and only forward to ListenersManager, so
 * checked users survive until that singleton is cleared.
 */
public class OrgTreeView extends RelativeLayout implements OrgTreeContract.ViewCallback, IOrgTreeViewCheck {
    private ListView listView;
    private ListView searchListView;
    private View mTipsView;
    private SearchBarWidget searchBarWidget;
    private ProgressBar progressBar;
    private ProgressBar progressBarSearch;
    private TextView errTextView;
    private View errLayout;
    private Button errBtn;
    private MaskLayer mMaskLayer;
    private TextView fooderView;
    private OrgTreeAdapter mAdapter;
    private SearchResultAdapter searchTreeAdapter;
    /**
     * Set by onSearchCancelled and cleared by onEditModeEntered; while it is true, text changes
     * start no search and late results are hidden again by refleshCancel.
     */
    private boolean isSearchCancel;
    private OrgTreeContract mPresenter;
    /**
     * Last query text, reused by the footer click to fetch the next page of the same search.
     */
    private String currrentText;
    /**
     * Next page index: reset to 0 on every text change and raised by one only when a full page
     * arrives.
     */
    private int currrentPage;
    /**
     * False from initData until loadTree succeeds; tree row clicks and searching are refused while
     * it is false.
     */
    private boolean isTreeLoadSuc;
    private boolean isMultiSelect = true;//true:多选模式（选人框）,false:单选模式
    /**
     * Page size sent to the presenter; a result with at least this many users counts as a full
     * page and keeps the more footer.
     */
    private int sPageNum = 20;

    /**
     * Guards the presenter callbacks so that a released view does not touch its widgets or show
     * toasts.
     */
    private boolean mIsRelease = false;

    public OrgTreeView(Context context) {
        super(context);
        init();
    }

    public OrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrgTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Created in every constructor, so the presenter exists before attach, while the child
        // views only exist after the first attach.
        mPresenter = new OrgTreePresenter2(this);
    }

    /**
     * Views are inflated on the first attach, and the tree is loaded on every attach. mIsRelease
     * is reset so that callbacks are accepted again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsRelease = false;
        if (listView == null) {
            initView();
            initSearchOrgAdapter();
        }
        initData();
    }

    /**
     * After release, later presenter callbacks are dropped by the mIsRelease checks. The mask
     * layer is hidden but kept, so the search bar and closeMarker can still use it.
     */
    public void release() {
        mIsRelease = true;
        if (null != mMaskLayer) {
            mMaskLayer.hideLayer();
        }
        mPresenter.destroy();
    }

    private void initView() {
        Context context = getContext();
        // Inflation adds children to this layout, so it runs only on the first attach.
        inflate(context, R.layout.org_tree_view, this);
        mTipsView = findViewById(R.id.tv_tips);
        mTipsView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBarSearch = (ProgressBar) findViewById(R.id.progress_bar_search);
        listView = (ListView) findViewById(R.id.id_tree);
        errLayout = findViewById(R.id.err_layout);
        errTextView = (TextView) findViewById(R.id.err_text_view);
        errBtn = (Button) findViewById(R.id.err_btn);

        // Footer row built in code; clicking it requests the next page with isMore true, so
        // results are appended rather than replaced.
        fooderView = new TextView(context);
        fooderView.setGravity(Gravity.CENTER);
        fooderView.setText(R.string.tree_more);
        fooderView.setHeight(CommonUtil.dip2px(context, 40.0F));
        fooderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(currrentText, sPageNum, currrentPage, true);
            }
        });
        searchListView = (ListView) findViewById(R.id.id_search_tree);
        // Added before initSearchOrgAdapter sets the adapter, so the search list starts with the
        // footer; refleshSearchData later removes or re-adds it.
        searchListView.addFooterView(fooderView);
        searchBarWidget = (SearchBarWidget) findViewById(R.id.search_bar);
        searchBarWidget.setHint(context.getString(R.string.tree_search));
        searchBarWidget.setOnSearchListener(onSearchListener);
        searchBarWidget.setOnStateListener(onStateListener);
        mMaskLayer = new MaskLayer(context);
        // Tapping the mask stops the search bar, which takes it out of edit mode.
        mMaskLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBarWidget.stop();
            }
        });
    }

    private void initOrgTreeAdapter(final OrgTreeData data) {
        // A new adapter is built on each successful load, and the listener below captures this
        // load's data, so a reload replaces both.
        mAdapter = new OrgTreeAdapter(data);
        mAdapter.setMultiSelect(isMultiSelect);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive while the tree is loading or has failed do nothing.
                if (isTreeLoadSuc) {
                    // The row is toggled before its type is checked, so every branch below sees
                    // the node after expanding or collapsing.
                    data.expandOrCollapse(position);
                    mAdapter.notifyDataSetChanged();
                    TreeNode2 treeNode = mAdapter.getNode(position);
                    // In multi-select mode a user row toggles membership: if the uid is not yet in
                    // the selection, isSelected is true and it is added; otherwise it is removed.
                    if (isMultiSelect && treeNode instanceof UserNode) {
                        User user = ((UserNode) treeNode).getUser();
                        if (null != user) {
                            boolean isSelected = !ListenersManager.getInstance().isExistUser(user.getUid());//选中为false,非选中为true.
                            ListenersManager.getInstance().removeOrAdd(user.getUid(), isSelected, true);
                        } else {
                            Context context = getContext();
                            CommonUtil.showToast(context, context.getString(R.string.tree_unavailable_node, treeNode.getName()));
                        }
                    } else if (treeNode.needLoadChildren() && !(treeNode instanceof UserNode)) {//加载子节点
                        addSubData(treeNode, position);
                    } else if (treeNode instanceof UserNode) {
                        User user = ((UserNode) treeNode).getUser();
                        if (null != user) {
                            ListenersManager.getInstance().onSingleClick(getContext(), user.getUid());
                        } else {
                            Context context = getContext();
                            CommonUtil.showToast(context, context.getString(R.string.tree_unavailable_node, treeNode.getName()));
                        }
                    } else if (treeNode.isExpanded()) {//展开的节点自动滚到顶部
                        // Scrolls the node just expanded to the top of the list.
                        listView.setSelection(position);
                    }
                }
            }
        });
    }

    private void initSearchOrgAdapter() {
        searchTreeAdapter = new SearchResultAdapter(getContext(), isMultiSelect);
        searchListView.setAdapter(searchTreeAdapter);
        searchListView.setOnItemClickListener(onSearchClickListener);
    }

    /**
     * A null listener hides the retry button, so the error is shown without a way to retry.
     */
    private void showErr(String errStr, OnClickListener onClickListener) {
        errLayout.setVisibility(VISIBLE);
        errTextView.setText(errStr);
        if (onClickListener == null) {
            errBtn.setVisibility(GONE);
        } else {
            errBtn.setVisibility(VISIBLE);
            errBtn.setText(R.string.tree_refresh);
            errBtn.setOnClickListener(onClickListener);
        }
    }

    private void dismissErr() {
        errLayout.setVisibility(GONE);
    }

    private void initData() {
        // Clears the success flag, shows the progress bar and hides any old error before loading;
        // the presenter answers with onLoadTreeSucs or onLoadTreeFaild.
        isTreeLoadSuc = false;
        progressBar.setVisibility(VISIBLE);
        dismissErr();
        mPresenter.loadTree();
    }

    /**
     * Used as the error button action, so a failed load can be retried through initData.
     */
    private OnClickListener reloadListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            initData();
        }

    };

    private void startReLoadTree() {
        if (!mIsRelease) {
            initData();
        }
    }

    private void loadTree(OrgTreeData treeData) {
        if (!mIsRelease) {
            // Shows the adapter that initOrgTreeAdapter built just before; only after this do row
            // clicks and searches take effect.
            listView.setAdapter(mAdapter);
            isTreeLoadSuc = true;
            progressBar.setVisibility(GONE);
        }
    }

    private void loadTreeFaild() {
        if (!mIsRelease) {
            progressBar.setVisibility(GONE);
            // Shows the failure text with the retry button wired to reloadListener.
            showErr(getContext().getString(R.string.tree_load_fail_text), reloadListener);
        }
    }

    /**
     * @param treeNode 节点
     * @param position 在list中的位置
     */
    private void addSubData(TreeNode2 treeNode, int position) {
        // Shows the main progress bar while the presenter loads this node's children.
        progressBar.setVisibility(VISIBLE);
        mPresenter.expandNode(treeNode,position);
    }

    /**
     * 搜索人员
     * @param text 搜索关键字
     */
    private void doSearch(String text) {
        // The checks run in order: with no tree yet the user gets a toast, after a cancel the view
        // returns to the tree, and otherwise the first page is requested.
        if (!isTreeLoadSuc) {
            CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
            return;
        }
        if (isSearchCancel) {
            refleshCancel();
            return;
        }
        doSearch(text, sPageNum, currrentPage, false);
    }

    /**
     * 搜索人员
     * @param text      关键字
     * @param pageNum   一页多少个
     * @param pageIndex 已经搜索到第几页
     * @param isMore    是否加载更多
     */
    private void doSearch(String text, int pageNum, int pageIndex, boolean isMore) {
        progressBarSearch.setVisibility(VISIBLE);
        // Stored here so that first-page and footer requests both record the query that the footer
        // reuses.
        currrentText = text;
        mPresenter.search(text, pageNum, pageIndex, isMore);
    }

    private SearchBarWidget.SearchListener onSearchListener = new SearchBarWidget.SearchListener() {
        @Override
        public void onSearchTextChanged(String text) {
            // Empty text returns to the tree and, once the list has been laid out, shows the mask
            // again under the search bar.
            if (TextUtils.isEmpty(text)) {
                showSearchEmptyText();
                return;
            } else {
                if (mMaskLayer.isLayerShowing()) {
                    mMaskLayer.hideLayer();
                }
            }
            // Resetting the page makes every changed query start from the first page.
            currrentPage = 0;
            if (!isSearchCancel) {
                doSearch(text);
            }
        }

        @Override
        public void onSearchCancelled() {
            CommonUtil.hideSoftInput(getContext(), searchBarWidget);
            if (mMaskLayer.isLayerShowing()) {
                mMaskLayer.hideLayer();
            }
            // The flag is set before refleshCancel, so results that arrive later are also sent
            // back to the tree.
            isSearchCancel = true;
            refleshCancel();
        }
    };

    /**
     * 刷新搜索数据
     *
     * @param userList 搜索到人员数据
     * @param isMore   更多
     */
    private void refleshSearchData(List<User> userList, boolean isMore) {
        // For example, with a page size of 20, a reply of 20 users moves currrentPage from 0 to 1
        // and keeps the footer, while a reply of 7 users removes the footer.
        if (null != userList && userList.size() > 0) {
            List<OrgTreeNode> treeNodeList = converUserToSearchBean(userList);
            if (treeNodeList.size() >= sPageNum) {
                currrentPage++;
                if (searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(fooderView);
                }
            } else {
                searchListView.removeFooterView(fooderView);
            }

            if (isMore) {//显示更多
                searchTreeAdapter.addData(treeNodeList);
            } else {
                searchTreeAdapter.setData(treeNodeList);
            }
        } else {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(fooderView);
            }
            if (!isMore) {
                searchTreeAdapter.setData(null);
            }
        }
        searchListView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
        searchTreeAdapter.notifyDataSetChanged();
        // Counted after the update, so the tips view shows only when neither earlier nor new rows
        // exist.
        if (searchTreeAdapter.getCount() == 0) {
            mTipsView.setVisibility(VISIBLE);
        } else {
            mTipsView.setVisibility(GONE);
        }
        // A cancel made while the request was in flight still wins, because the tree is shown
        // again after the data is applied.
        if (isSearchCancel) {
            refleshCancel();
        }
    }

    /**
     * 搜索框文本为空
     */
    private void showSearchEmptyText() {
        searchListView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        progressBarSearch.setVisibility(GONE);
        mTipsView.setVisibility(GONE);
        // Height is zero before layout, so the mask is only placed once the tree has been
        // measured.
        if (listView.getHeight() != 0) {
            mMaskLayer.maskLayoutBelow(searchBarWidget, 10);
        }
    }

    /**
     * 取消搜索
     */
    private void refleshCancel() {
        searchListView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        progressBarSearch.setVisibility(GONE);
        mTipsView.setVisibility(GONE);
        // Also asks the presenter to stop its tree loading through cancelTreeLoad, along with
        // restoring the tree view.
        mPresenter.cancelTreeLoad();
    }

    /**
     * 把User转成OrgTreeNode
     *
     * @param userList 需要转的人员列表
     */
    private List<OrgTreeNode> converUserToSearchBean(List<User> userList) {
        // Returns null for a null or empty list; refleshSearchData only calls it with a non-empty
        // list.
        List<OrgTreeNode> treeNodeList = null;
        if (null != userList && userList.size() > 0) {
            treeNodeList = new ArrayList<OrgTreeNode>();
            for (User orgUser : userList) {
                OrgTreeNode treeNode = new OrgTreeNode();
                treeNode.user = orgUser;
                treeNodeList.add(treeNode);
            }
        }
        return treeNodeList;
    }

    private AdapterView.OnItemClickListener onSearchClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Search rows only hold users, so the click toggles selection in multi-select mode or
            // reports a single choice.
            OrgTreeNode userNode = searchTreeAdapter.getNode(position);
            if (isMultiSelect) {
                boolean isSelected = !ListenersManager.getInstance().isExistUser(userNode.user.getUid());//选中为false,非选中为true.
                ListenersManager.getInstance().removeOrAdd(userNode.user.getUid(), isSelected, true);
            } else {//单选
                ListenersManager.getInstance().onSingleClick(getContext(), userNode.user.getUid());
            }
        }
    };

    private SearchBarWidget.StateListener onStateListener = new SearchBarWidget.StateListener() {
        @Override
        public void onEditModeExited() {

        }

        @Override
        public void onEditModeEntered() {
            // Entering edit mode masks the tree and clears the cancel flag, so typing searches
            // again.
            if (!mMaskLayer.isLayerShowing()) {
                mMaskLayer.maskLayoutBelow(searchBarWidget, 10);
            }
            isSearchCancel = false;
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching empties the image cache and the shared selection in ListenersManager, but it
        // does not call release, so the presenter is not destroyed.
        ImageLoaderConst.clearCache();
        ListenersManager.getInstance().clear();
    }

    /**
     * 设置单选或多选
     *
     * @param isMultiSelect true:多选模式（选人框）,false:单选模式
     */
    public void setMultiSelect(boolean isMultiSelect) {
        // Read only when adapters are built: the search adapter on the first attach and the tree
        // adapter on each load, so calling this later changes nothing already shown.
        this.isMultiSelect = isMultiSelect;
    }

    @Override
    public void initCheck(List<Long> chechedlist, List<Long> nocheckedlist) {
        ListenersManager.getInstance().initCheck(chechedlist, nocheckedlist);
    }

    @Override
    public void setCheck(long l, boolean check) {
        ListenersManager.getInstance().setCheck(l, check);
    }

    @Override
    public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener l) {
        ListenersManager.getInstance().setOnOrgTreeDataChangeListener(l);
    }

    /**
     * 收起搜索框
     */
    public void closeMarker() {
        // The bar is stopped only while the mask shows, which is the case while searching in edit
        // mode.
        if (mMaskLayer.isLayerShowing()) {
            searchBarWidget.stop();
        }
    }

    /**
     * 清除
     */
    public void clear() {
        // Stops callbacks and destroys the presenter, then drops the shared selection.
        release();
        ListenersManager.getInstance().clear();
    }

    /**
     * 同步组织结构
     */
    public void synOrgTree() {
        // Without a network it only shows a toast; a successful sync returns through onSynOrg and
        // reloads the tree.
        if (!Tools.isNetworkAvailable(getContext())) {
            CommonUtil.showToast(getContext(), R.string.tree_network_error);
            return;
        }
        mPresenter.syncOrg();
    }


    @Override
    public void onLoadTreeSucs(OrgTreeData data) {
        // The adapter is built even after release; only loadTree checks mIsRelease before showing
        // it.
        initOrgTreeAdapter(data);
        loadTree(data);
    }

    @Override
    public void onLoadTreeFaild() {
        loadTreeFaild();
    }

    @Override
    public void onSearchFinish(OrgTreeContract.SearchResult searchResult) {
        if (!mIsRelease) {
            // The result's append flag selects whether rows are added to the list or replace it.
            refleshSearchData(searchResult.users, searchResult.append);
            progressBarSearch.setVisibility(GONE);
        }
    }

    @Override
    public void onSynOrg(boolean isTrue) {
        // A failed sync changes nothing; a successful one reloads the tree unless the view has
        // been released.
        if (isTrue) {
            startReLoadTree();
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors are only logged; nothing changes on screen.
        if(e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())){
            Logger.e(OrgTreeView.class, "Exception:" + e.getMessage());
        }else{
            Logger.e(OrgTreeView.class, "Exception: not error message!");
        }
    }

    @Override
    public void toast(int resId) {
        if (!mIsRelease) {
            CommonUtil.showToast(getContext(), resId);
        }
    }

    public void toast(String text) {
        // Unlike toast(int), this version shows the text even after release.
        CommonUtil.showToast(getContext(), text);
    }

    @Override
    public void dismissProgress() {
        // The null check covers calls made before the first attach inflates the views.
        if (!mIsRelease && progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void dismissSearchProgress() {
        if (!mIsRelease && progressBarSearch != null) {
                 progressBarSearch.setVisibility(GONE);
        }
    }

    public void showProgress(){
        if (!mIsRelease && progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onExpandOrgNode(boolean isSuc, OrgTreeData treeData,
                                TreeNode2 treeNode) {
        // The expanded node's index in the tree data is used to scroll to it; an index of -1 means
        // it was not found, so only the list is refreshed.
        if (!mIsRelease && isSuc && treeNode != null && treeData != null) {
            int position = treeData.indexOf(treeNode);
            mAdapter.notifyDataSetChanged();

            if (position >= 0) {
                listView.setSelection(position);
            }
        }
    }
}
