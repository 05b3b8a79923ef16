/*
 * Shows an organization node tree with a search list on top of it, both driven by a
 * NodeTreePresenter that gets this fragment as its view. onViewCreated reads the arguments
 * ("onlyOrg", "rootOrgId" and the serialized item view provider), builds the views, then asks the
 * presenter for the root; results return through the IView callbacks below. Typing in the
 * SearchView hides the tree, shows the search list and requests pages. onSearchSucs replaces or
 * appends rows and shows a "more" footer while pages come back full. In only-org mode a row of
 * path names shows where the selected node sits.
 */
package com.nd.android.im.orgtree_ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.adapter.SelNodeTreeAdapter;
import com.nd.android.im.orgtree_ui.adapter.SelSearchNodeAdpater;
import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.interf.ISelNodeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.ISelectNodeItemViewProvider;
import com.nd.android.im.orgtree_ui.presenter.INodeTreePresenter;
import com.nd.android.im.orgtree_ui.presenter.impl.NodeTreePresenter;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.util.DensityUtil;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SelNodeFragment extends CommonBaseFragment implements INodeTreePresenter.IView, IOrgTreeExpandListener {
    public static final String KEY_SELECT_NODE_ITEM_VIEW_PROVIDER = "SelectNodeItemViewProvider";
    public static final String KEY_NODE_NAME_PROVIDER_NAME = "nodeNameProviderName";
    private TextView mTvSearchResult;
    private TextView mFooderView;
    /**
     * Offset for the next search page: reset to 0 for each new query text and advanced by
     * onSearchSucs to offset + limit.
     */
    private int mCurrSearchOffset = 0;
    /**
     * Page size for normal searches and for every page the "more" footer requests.
     */
    private static final int SEARCH_LIMIT = 20;
    private ProgressDialog mLoadDialog = null;
    private SelNodeTreeAdapter mTreeAdapter;
    private ListView mLvNodeTree;
    private SelSearchNodeAdpater mSrchAdapter;
    private ListView mLvSrchNode;
    private String mCurrSearchText;
    private INodeTreePresenter mPresenter;
    private ProgressBar mPbProgress;
    private TextView mTvNoResult;
    private long mRootOrgId;
    /**
     * Read from the "onlyOrg" argument, default false; when true the path row is shown, a first
     * search asks for 200 rows and an empty result shows no tip.
     */
    private boolean mOnlyOrg;
    //选择的路径
    private LinearLayout mLLSelectNode;
    /**
     * Scrolling container of the path row (R.id.hsv); visible only in only-org mode while no
     * search text is entered.
     */
    private View mVSelectNode;

    public SelNodeFragment() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the provider is stored, so "onlyOrg" and "rootOrgId" read in onViewCreated fall back to
     * false and 0 unless the caller adds them to these arguments.
     */
    public static SelNodeFragment newInstance(ISelectNodeItemViewProvider
                                                      selectNodeItemViewProvider) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELECT_NODE_ITEM_VIEW_PROVIDER, selectNodeItemViewProvider);
        SelNodeFragment fragment = new SelNodeFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs non-null arguments; a fragment built without setArguments throws a
        // NullPointerException here.
        mOnlyOrg = getArguments().getBoolean("onlyOrg", false);
        mRootOrgId = getArguments().getLong("rootOrgId");
        initView(view);
    }

    private void initToolbar(View view) {
        // The host activity must implement ISelNodeActivityCallback, otherwise this cast throws
        // ClassCastException.
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((ISelNodeActivityCallback) getActivity()).setToolbar(mToolbar);
    }

    private void initView(View view) {
        initToolbar(view);
        mLLSelectNode = (LinearLayout) view.findViewById(R.id.ll_tip);
        mVSelectNode = view.findViewById(R.id.hsv);
        if (onlyOrg()) {
           mVSelectNode.setVisibility(View.VISIBLE);
        }else {
            mVSelectNode.setVisibility(View.GONE);
        }
        mTvSearchResult = (TextView) view.findViewById(R.id.tv_search_result);
        mLvNodeTree = (ListView) view.findViewById(R.id.ll_node_tree);
        mLvSrchNode = (ListView) view.findViewById(R.id.ll_search_node);

        // The footer is built in code and attached only through addSearchMoreFooter and
        // removeSearchMoreFooter; a click asks for the page at mCurrSearchOffset.
        mFooderView = new TextView(getActivity());
        mFooderView.setGravity(Gravity.CENTER);
        mFooderView.setText(R.string.tree_more);
        mFooderView.setHeight(OrgTreeUtils.dip2px(getActivity(), 40));

        mFooderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next page always asks for SEARCH_LIMIT rows, even in only-org mode where the
                // first page asked for 200.
                mPresenter.search(mCurrSearchText, mCurrSearchOffset, SEARCH_LIMIT);
                // Removed at once so the same offset cannot be requested twice; onSearchSucs adds
                // it back when the new page is full.
                removeSearchMoreFooter();
            }
        });

        // The same serialized provider also feeds the tree adapter in onLoadRootSucs.
        mSrchAdapter = new SelSearchNodeAdpater((ISelectNodeItemViewProvider) getArguments().
                getSerializable(KEY_SELECT_NODE_ITEM_VIEW_PROVIDER));

        mSrchAdapter.setOnlyOrg(onlyOrg());

        mLvSrchNode.setAdapter(mSrchAdapter);
        mPbProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_tips);

        showProgress(false);
        // The presenter must exist before loadRoot, because its callbacks land on this fragment
        // straight away and use the views bound above.
        mPresenter = new NodeTreePresenter(this);
        mPresenter.loadRoot(mRootOrgId);
    }

    private void removeSearchMoreFooter() {
        // mFooderView is the only footer this fragment adds, so a count above zero means it is
        // attached.
        if (mLvSrchNode.getFooterViewsCount() > 0) {
            mLvSrchNode.removeFooterView(mFooderView);
        }
    }

    private void addSearchMoreFooter() {
        // Guards against attaching the same footer view twice.
        if (mLvSrchNode.getFooterViewsCount() == 0) {
            mLvSrchNode.addFooterView(mFooderView);
        }
    }


    private void showProgress(boolean progress) {
        int visible = progress ? View.VISIBLE : View.GONE;
        // Skips the call when the bar is not bound yet or already in the requested state.
        if (mPbProgress != null && mPbProgress.getVisibility() != visible) {
            mPbProgress.setVisibility(visible);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_orgtree_fragment_sel_node, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        // The toolbar's home arrow acts as the back key.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);

        }
        return consume;
    }


    /**
     * Not a framework override: the host must call it with a menu that contains
     * R.id.orgtree_menu_search whose action view is a support SearchView, else findItem or the
     * cast fails.
     */
    public void onCreateOptionsMenu(int menuResLayoutId, Menu menu, MenuInflater inflater) {

        inflater.inflate(menuResLayoutId, menu);
        MenuItem mSearchMenu = menu.findItem(R.id.orgtree_menu_search);
        MenuItemUtil.setMenuItemDrawable(mSearchMenu, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) mSearchMenu.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returns false so the SearchView handles submit itself; searching already follows
                // every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                mCurrSearchText = s.trim();
                mSrchAdapter.setSearchKey(mCurrSearchText);

                // Whitespace-only text trims to empty, so "  " also cancels the pending search,
                // clears the results and brings back the tree.
                if (TextUtils.isEmpty(mCurrSearchText)) {
                    mPresenter.cancelSearch();
                    mSrchAdapter.setData(new ArrayList<SelNodeTreeInfo>());
                    removeSearchMoreFooter();
                    if (onlyOrg()) {
                        mVSelectNode.setVisibility(View.VISIBLE);
                    }
                    mLvNodeTree.setVisibility(View.VISIBLE);
                    mLvSrchNode.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.GONE);
                    mTvSearchResult.setVisibility(View.GONE);
                } else {
                    // Any non-empty text hides the tree and path row and starts a fresh search
                    // from offset 0.
                    mVSelectNode.setVisibility(View.GONE);
                    mLvNodeTree.setVisibility(View.GONE);
                    mLvSrchNode.setVisibility(View.VISIBLE);
                    mTvNoResult.setVisibility(View.GONE);
                    if (onlyOrg()) {
                        mTvSearchResult.setVisibility(View.VISIBLE);
                    }
                    mCurrSearchOffset = 0;
                    mPresenter.search(mCurrSearchText, mCurrSearchOffset, mOnlyOrg? 200:SEARCH_LIMIT);
                }

                return true;
            }
        });
    }

    @Override
    public void onLoadRootSucs(TreeNodeHelper treeNodeHelper, int offset) {
        // The tree adapter exists only after the root has loaded; the sub-node and expand
        // callbacks below use it without a null check, so they rely on this having run first.
        mTreeAdapter = new SelNodeTreeAdapter(treeNodeHelper, this, (ISelectNodeItemViewProvider)getArguments().
                getSerializable(KEY_SELECT_NODE_ITEM_VIEW_PROVIDER));
        mLvNodeTree.setAdapter(mTreeAdapter);
    }

    @Override
    public void onLoadRootFaild(Throwable e) {
        // The callback may come after the fragment has left its activity, so the toast is skipped
        // when there is none or it is finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadSubNodeSucs(int offset, int count) {
        // The presenter changes the shared tree in place, so a notify is enough to redraw.
        mTreeAdapter.notifyDataSetChanged();
        ///滚到有更新的地方
        mLvNodeTree.setSelection(offset);
    }

    @Override
    public void onLoadSubNodeFaild(Throwable e) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onExpand(int offset) {
        mTreeAdapter.notifyDataSetChanged();
        mLvNodeTree.setSelection(offset);
    }

    @Override
    public void onUnexpand(int offset) {
        // Collapsing only redraws; the list keeps its scroll position.
        mTreeAdapter.notifyDataSetChanged();
    }

    private String getSearchResult(int resultSize) {
        // The count is filled into the format text from the string resource.
        String format = getResources().getString(R.string.orgtree_search_result);
        return String.format(format, resultSize);
    }

    @Override
    public void onSearchSucs(List<SelNodeTreeInfo> nodeTrees, int offset, int limit) {
        // Only an empty first page clears the list. An empty later page falls through, keeps the
        // running total and removes the footer.
        if (offset == 0 && nodeTrees.isEmpty()) {
            mSrchAdapter.setData(new ArrayList<SelNodeTreeInfo>());
            // Unlike removeSearchMoreFooter, this removes the footer without checking the count.
            mLvSrchNode.removeFooterView(mFooderView);
            mTvSearchResult.setText(getSearchResult(0));
            if (!onlyOrg()) {//只选择组织下没有结果不提示
                // Only a first page with nodes reaches here, so the tip is hidden again.
                mTvNoResult.setVisibility(View.VISIBLE);
            }
        } else {
            int size = nodeTrees.size();

            // The count shown is a running total: every earlier page was full, so it ends at offset.
            mTvSearchResult.setText(getSearchResult(offset + size));

            mTvNoResult.setVisibility(View.GONE);

            // A first page replaces the old rows; later pages are appended.
            if (offset == 0) {
                mSrchAdapter.setData(nodeTrees);
            } else {
                mSrchAdapter.addData(nodeTrees);
            }
            // Example: offset 0, limit 20, 20 rows gives a label of 20, a next offset of 20 and
            // the footer; a next page of 5 rows gives 25, offset 40 and no footer.
            mCurrSearchOffset = offset + limit;

            if (size == limit) {
                addSearchMoreFooter();
            } else {
                removeSearchMoreFooter();
            }
        }
    }

    @Override
    public void onSearchFaild(Throwable e) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadPending() {
        // Built once on first use and then reused; it cannot be cancelled, so only
        // dismissLoadPending hides it.
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(getActivity());
            mLoadDialog.setCancelable(false);
            mLoadDialog.setMessage(getString(R.string.tree_data_load_text));
        }
        mLoadDialog.show();
    }

    @Override
    public void dismissLoadPending() {
        // Nothing to dismiss if the dialog was never shown.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void showSearchPending() {
        showProgress(true);
    }

    @Override
    public void dismissSearchPending() {
        showProgress(false);
    }

    @Override
    public String getNodeNameProviderName() {
        // Read from the host activity's intent; null when detached, finishing or the extra is
        // absent.
        Activity activity = getActivity();
        String nodeNameProviderName = null;
        if (activity != null && !activity.isFinishing()) {
            Intent intent = activity.getIntent();

            nodeNameProviderName = intent.getStringExtra(KEY_NODE_NAME_PROVIDER_NAME);
        }
        return nodeNameProviderName;
    }

    @Override
    public boolean onlyOrg() {
        return mOnlyOrg;
    }

    @Override
    public void loadSubNode(long nodeId, long orgId, int position) {
        // The position is not passed on; the presenter finds the node by its ids.
        mPresenter.loadSubNode(nodeId, orgId);
    }

    @Override
    public void expandOrgUnexpand(long nodeId, int position) {
        mPresenter.expandOrUnexpand(nodeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down; initView makes a new presenter if the view is rebuilt.
        mPresenter.quit();
    }

    /**
     * Redraws both lists after a selection change; in only-org mode a negative position clears the
     * path row.
     */
    public void updateView(int position) {
        if (onlyOrg()) {
            showSelectNode(position);
        }
        if (mTreeAdapter != null) {
            mTreeAdapter.notifyDataSetChanged();
        }
        if (mSrchAdapter != null) {
            mSrchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化第一个导航内容
     * @param position
     */
    private  void showSelectNode(int position) {
        // The first child of ll_tip must be a TextView; it stays across calls while the rest of
        // the row is rebuilt.
        TextView tvInst = (TextView) mLLSelectNode.getChildAt(0);
        //移除之前的数据，保留公司
        mLLSelectNode.removeViews(1, mLLSelectNode.getChildCount() - 1);
        if (position < 0) {
            tvInst.setCompoundDrawables(null, null, null, null);
        } else {
            List<String> pathNames = mPresenter.getPathNames(position);
            if (!CollectionUtils.isEmpty(pathNames)) {
                addArrowIcon(tvInst);
                int size =  pathNames.size();
                // Names are added from the end of the list, so for ["C","B","A"] the row reads
                // first child > A > B > C, and only C, at index 0, gets no arrow.
                for (int i = size - 1; i >= 0; i--) {
                    String name = pathNames.get(i);
                    mLLSelectNode.addView(createTextView(name, i == 0));
                }
            }
        }
    }


    private TextView createTextView(String name, boolean isLast) {
        TextView textView = new TextView(getContext());
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.common_text_color_primary));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 8 dp end margin is set both as plain margins and as the end margin, so the gap also
        // follows right-to-left layouts.
        int end = DensityUtil.dip2px(getContext(),8);
        layoutParams.setMargins(0, 0 ,end ,0 );
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(end);
        textView.setLayoutParams(layoutParams);
        if (!isLast) {
            addArrowIcon(textView);
        }

        return textView;

    }

    private void addArrowIcon(TextView tv) {
        Drawable drawable = getResources().getDrawable(R.drawable.general_arrow_right_icon_pressed);
        // Placed at the relative end, so the arrow flips sides in right-to-left layouts.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, drawable, null);
        tv.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),8));
    }



    /**
     * These lookups go straight to the presenter, which holds the tree data.
     */
    public long getParentId(long nodeId) {
        return mPresenter.getParentId(nodeId);
    }

    public List<Long> getChildrenIds(long nodeId) {
        return mPresenter.getChildrenIds(nodeId);
    }

    public SelNodeTreeInfo getNodeInfo(long nodeId) {
        return mPresenter.getNodeInfo(nodeId);
    }
}
