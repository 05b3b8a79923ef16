/*
 * Shows an organization tree for picking users and switches to a paged user search list whenever a
 * keyword is entered. On each attach it inflates its layout once, then builds a presenter from
 * getPresenter() and asks it to load the tree. The presenter reports back through the OrgTreeView
 * callbacks, which install the tree adapter, render search pages, stop the refresh spinner or show
 * the retry error. The dataLoaded flag blocks tree clicks and searches while a load is running.
 * pageIndex and currentKeyword carry paging state from one search request to the next, including
 * requests made from the "more" footer.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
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

import com.nd.android.mycontact.adapter.SearchAdapter;
import com.nd.android.mycontact.adapter.TreeAdapter;
import com.nd.android.mycontact.activity.SelNodesActivity;
import com.nd.android.mycontact.bean.OrgTreeNode;
import com.nd.android.mycontact.orgtree.OrgTreeContract;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserNode;
import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelUsersOrgTreeView extends RelativeLayout implements OrgTreeContract.OrgTreeView {
    private SwipeRefreshLayout refreshLayout;
    private View errorLayout;
    private TextView errorText;
    private Button errorButton;
    private ListView treeListView;
    private ListView searchListView;
    private View tipsView;
    private ProgressBar searchProgressBar;

    private TextView moreView;

    private SearchAdapter searchAdapter;
    private TreeAdapter treeAdapter;
    /**
     * 当前树是否已加载好
     */
    private boolean dataLoaded;

    /**
     * Page length sent with every search. A returned page with at least this many users is taken
     * to mean more may follow.
     */
    private int pageSize = 20;
    /**
     * Next page to request. search() resets it to 0 and showSearchResult advances it after each
     * full page. For example, a first search asks for page 0; if 20 users come back it becomes 1,
     * and tapping the footer asks for page 1 in append mode.
     */
    private int pageIndex;
    /**
     * Set by every requestSearch so the footer can repeat the last keyword.
     */
    private String currentKeyword;

    /**
     * Replaced on every startLoading; the previous instance is destroyed first.
     */
    protected OrgTreeContract presenter;

    /**
     * Retrying restarts the full load with a new presenter instead of reusing the failed one.
     */
    private OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startLoading();
        }
    };

    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OrgTreeNode node = searchAdapter.getNode(position);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            // The user is passed on only when the host activity implements IOnSelectUserListener;
            // otherwise the click does nothing.
            if (activity instanceof IOnSelectUserListener) {
                ((IOnSelectUserListener) activity).onClickUser(node.user);
            }
        }
    };

    public SelUsersOrgTreeView(Context context) {
        super(context);
    }

    public SelUsersOrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelUsersOrgTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refreshLayout stays null until the views are inflated, so re-attaching does not inflate
        // the layout a second time. A new load still starts on every attach.
        if (refreshLayout == null) {
            initViews();
            initSearchList();
        }
        startLoading();
    }

    @SuppressWarnings("deprecation")
	private void initViews() {
        final Context context = getContext();
        inflate(context, R.layout.org_tree_view, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);

        // 初始化左上角进度条的位置
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        refreshLayout.setColorSchemeResources(R.color.color14);
        //选择部门组件目前禁用下拉刷新
        refreshLayout.setEnabled(false);

        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(GONE);

        searchProgressBar = (ProgressBar) findViewById(R.id.progress_bar_search);

        treeListView = (ListView) findViewById(R.id.id_tree);

        errorLayout = findViewById(R.id.err_layout);
        errorText = (TextView)findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        // The footer is built in code and repeats the stored keyword at the current pageIndex with
        // append set, so its results are added below the existing rows.
        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(CommonUtil.dip2px(context, 40));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSearch(currentKeyword, pageSize, pageIndex, true);
            }
        });

        searchListView = (ListView) findViewById(R.id.id_search_tree);
        // The footer is added here, before initSearchList sets the adapter, because older platform
        // versions require footers to be added before setAdapter.
        searchListView.addFooterView(moreView);
    }

    /**
     * Subclasses can override this to supply another TreeAdapter for the loaded data.
     */
    protected TreeAdapter createAdapter(final OrgTreeData treeData) {
        TreeAdapter adapter = new TreeAdapter(treeData);
        return adapter;
    }

    /**
     * Builds the adapter but does not attach it; showTree puts it on the list. The click listener
     * keeps the treeData of this particular load.
     */
    private void setTreeSource(final OrgTreeData treeData) {
        treeAdapter = createAdapter(treeData);
        // set tree listeners
        treeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored between startLoading and showTree.
                if (dataLoaded) {
                    // The selection is applied and the list refreshed before the node is read. The
                    // count check below guards positions that no longer exist after the refresh.
                    treeData.select(position);
                    treeAdapter.notifyDataSetChanged();
                    if (position < treeAdapter.getCount()) {
                        TreeNode2 node = treeAdapter.getNode(position);
                        // 若为用户节点，则直接触发点击
                        if (node instanceof UserNode) {
                            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                            if (activity instanceof IOnSelectUserListener) {
                                ((IOnSelectUserListener) activity).onClickUser(((UserNode) node).getUser());
                            }
                        } else if (node.isFolder()) {
                            loadNodeChildren(node, position);
                        } else if (node.isHeader()) {
                            treeListView.setSelection(position);
                        }
                    }
                }
            }
        });
    }

    protected SearchAdapter getSearchAdapter() {
        return new SearchAdapter(getContext());
    }

    private void initSearchList() {
        searchAdapter = getSearchAdapter();
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(searchItemClickListener);
    }

    /**
     * A null listener hides the button, leaving only the message.
     */
    private void showError(String errorStr, OnClickListener buttonClickListener) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(errorStr);
        if (buttonClickListener == null) {
            errorButton.setVisibility(View.GONE);
        } else {
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(buttonClickListener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * 创建树的Presenter，子类可覆盖
     * @return
     */
    protected OrgTreeContract getPresenter() {
        return new OrgTreePresenter2(this);
    }

    /**
     * Order matters here. The old presenter is destroyed, a new one is made, dataLoaded is cleared
     * so clicks and searches are refused, and only then is loadTree called. The result arrives in
     * onLoadTreeSucs or onLoadTreeFaild. This needs initViews to have run first.
     */
    private void startLoading() {
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = getPresenter();

        dataLoaded = false;
        refreshLayout.setRefreshing(true);
        hideError();
        presenter.loadTree();
    }

    private void refreshTree() {
        startLoading();
    }

    private void showTree() {
        treeListView.setAdapter(treeAdapter);
        dataLoaded = true;
        refreshLayout.setRefreshing(false);
    }

    private void showLoadFailed() {
        refreshLayout.setRefreshing(false);
        showError(getContext().getString(R.string.tree_load_fail_text), retryClickListener);
    }

    /**
     * Shows the spinner, then asks the presenter to expand the node at that list position. The
     * outcome comes back through onExpandOrgNode.
     */
    private void loadNodeChildren(TreeNode2 component, int position) {
        refreshLayout.setRefreshing(true);
        presenter.expandNode(component, position);
    }

    private void searchUsers(String text) {
        // A search made before the tree has loaded only shows a toast.
        if (!dataLoaded) {
            CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
        } else {
            requestSearch(text, pageSize, pageIndex, false);
        }
    }

    private void requestSearch(String text, int size, int pageno, boolean append) {
        searchProgressBar.setVisibility(View.VISIBLE);
        this.currentKeyword = text;
        presenter.search(text, size, pageno, append);
    }

    /**
     * With pageSize 20, a page of 20 users advances pageIndex and makes sure the footer is
     * present, while a page of 7 removes the footer. An empty or null page removes the footer and
     * clears the list only for a fresh search, so an empty "more" page keeps the earlier rows. The
     * search list then replaces the tree, and the tips view appears when no rows remain.
     */
    private void showSearchResult(List<User> userList, boolean append) {
        if (userList != null && userList.size() > 0) {
            List<OrgTreeNode> nodes = convertToNodes(userList);
            if (nodes.size() >= pageSize) {
                ++pageIndex;
                // The footer count check keeps moreView from being added twice.
                if (searchListView.getFooterViewsCount() <= 0) {
                    searchListView.addFooterView(moreView);
                }
            } else {
                searchListView.removeFooterView(moreView);
            }
            if (append) {
                searchAdapter.appendData(nodes);
            } else {
                searchAdapter.setData(nodes);
            }
        } else {
            if (searchListView.getFooterViewsCount() > 0) {
                searchListView.removeFooterView(moreView);
            }
            if (!append) {
                searchAdapter.setData(null);
            }
        }

        searchListView.setVisibility(VISIBLE);
        treeListView.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);

        searchAdapter.notifyDataSetChanged();

        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    private void showTreeView() {
        searchListView.setVisibility(GONE);
        treeListView.setVisibility(VISIBLE);
        refreshLayout.setVisibility(VISIBLE);
        searchProgressBar.setVisibility(GONE);
        tipsView.setVisibility(GONE);
    }

    /**
     * Returns null for null or empty input. showSearchResult calls it only after checking that the
     * list is non-empty.
     */
    private List<OrgTreeNode> convertToNodes(List<User> users) {
        List<OrgTreeNode> nodes = null;
        if (users != null && users.size() > 0) {
            nodes = new ArrayList<OrgTreeNode>();
            OrgTreeNode treeNode;
            for (User user : users) {
                treeNode = new OrgTreeNode();
                treeNode.user = user;
                nodes.add(treeNode);
            }
        }
        return nodes;
    }

    public void onReset(){
    }

    /**
     * An empty keyword returns to the tree view. Otherwise paging restarts from page 0.
     */
    public void search(final String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            showTreeView();
        } else {
            pageIndex = 0;
            searchUsers(keyWord);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is created by startLoading during attach, so it is set by the time the
        // view detaches.
        presenter.destroy();
    }

    @Override
    public void onLoadTreeSucs(OrgTreeData orgTreeData) {
        setTreeSource(orgTreeData);
        showTree();
    }

    @Override
    public void onLoadTreeFaild() {
        showLoadFailed();
    }

    @Override
    public void onSearchFinish(OrgTreeContract.SearchResult searchResult) {
        showSearchResult(searchResult.users, searchResult.append);
        searchProgressBar.setVisibility(GONE);
    }

    @Override
    public void onSynOrg(boolean success) {
        // refreshLayout is null until the first attach inflates the views.
        if(null!=refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (success) {
            // A successful sync reloads the whole tree with a fresh presenter.
            refreshTree();
        }
    }

    @Override
    public void onError(Exception e) {
        if(null!=refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        Logger.e(SelUsersOrgTreeView.class, "Exception:" + e.getMessage());
    }

    @Override
    public void toast(int resid) {
        CommonUtil.showToast(getContext(), resid);
    }

    @Override
    public void dismissProgress() {
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void dismissSearchProgress() {
        if(searchProgressBar!=null) {
            searchProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onExpandOrgNode(boolean success, OrgTreeData orgTreeData, TreeNode2 component) {
        // Finds the expanded node in the updated data and scrolls to it. An index of -1 only
        // refreshes the list.
        if(success && component!=null && orgTreeData !=null){
            int currNodeIndex = orgTreeData.indexOf(component);
            treeAdapter.notifyDataSetChanged();
            if (currNodeIndex >= 0) {
                treeListView.setSelection(currNodeIndex);
            }
        }
    }

    /**
     * Acts only on non-folder nodes. It gathers the users of their direct UserNode children,
     * skipping other child types, and hands them with checkState to the activity. Folder nodes are
     * left untouched.
     */
    public void selectNodeUsers(TreeNode2 classResource, boolean checkState) {
        if(!classResource.isFolder()){
            List<User> users = new ArrayList<>();
            List<TreeNode2> childrenNodes = classResource.getChildren();
            for (TreeNode2 treeNode : childrenNodes) {
                if (treeNode instanceof UserNode) {
                    users.add(((UserNode)treeNode).getUser());
                }
            }

            notifyUsersLoaded(classResource, users, checkState);
        }
    }

    public void notifyDataChanged() {
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns null until a tree adapter holding data exists.
     */
    public TreeNode2 findNodeById(long nodeId) {
    	if (treeAdapter != null && treeAdapter.getData() != null) {
    		return treeAdapter.getData().findNode(nodeId);
    	}
    	return null;
    }

    /**
     * Assumes the host activity is a SelNodesActivity. Subclasses may override this to deliver the
     * users elsewhere.
     */
    protected void notifyUsersLoaded(TreeNode2 component, List<User> users, boolean checkState) {
        SelNodesActivity activity = (SelNodesActivity) StyleUtils.contextThemeWrapperToActivity(getContext());
        activity.onGetUserSuccess(component, users, checkState);
    }
}
