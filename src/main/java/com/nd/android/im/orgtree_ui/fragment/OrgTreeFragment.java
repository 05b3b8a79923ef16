/*
 * Shows an organization tree in a RecyclerView, with a search list that can replace it and an
 * optional tag filter panel above it. onViewCreated reads the fragment arguments, builds the
 * views, then creates OrgTreePresenter and asks it to load the root. The presenter answers through
 * the IView callbacks, which create or refresh the OrgTreeAdapter and scroll to a reported offset.
 * Typing in the toolbar SearchView hides the tree and pages results SEARCH_LIMIT at a time;
 * mCurrSearchText and mCurrSearchOffset are shared by the query listener, onSearchSucs and
 * trigger. When OrgTreeConfig asks for the tag filter menu, a sync presenter is started, its
 * success creates the tag presenter, loaded tags fill the filter panel, and selected tags reload
 * the tree through loadRootByTags.
 */
package com.nd.android.im.orgtree_ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.adapter.OrgTreeAdapter;
import com.nd.android.im.orgtree_ui.adapter.SearchAdapter;
import com.nd.android.im.orgtree_ui.bean.IOrgMoreMenuItem;
import com.nd.android.im.orgtree_ui.bean.TagDimensionInternal;
import com.nd.android.im.orgtree_ui.bean.TagInternal;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeActivityCallback;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeAdpterItemProvider;
import com.nd.android.im.orgtree_ui.interf.IOrgTreeExpandListener;
import com.nd.android.im.orgtree_ui.interf.ISearchAdapterItemProvider;
import com.nd.android.im.orgtree_ui.interf.ISearchMoreTrigger;
import com.nd.android.im.orgtree_ui.interf.impl.OrgTreeAdpterItemProvider_Normal;
import com.nd.android.im.orgtree_ui.presenter.IOrgSynPresenter;
import com.nd.android.im.orgtree_ui.presenter.IOrgTreePresenter;
import com.nd.android.im.orgtree_ui.presenter.ITagPresenter;
import com.nd.android.im.orgtree_ui.presenter.impl.OrgSynPresenter;
import com.nd.android.im.orgtree_ui.presenter.impl.OrgTreePresenter;
import com.nd.android.im.orgtree_ui.presenter.impl.TagPresenter;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.util.SearchUtils;
import com.nd.android.im.orgtree_ui.view.OrgTreeItemDecoration;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树页面
 */
public class OrgTreeFragment extends CommonBaseFragment implements IOrgTreePresenter.IView,
        IOrgTreeExpandListener, ISearchMoreTrigger, ITagPresenter.IView, IOrgSynPresenter.IView {

    private static final String TAG = OrgTreeFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in initData; the root org id uses the
     * literal "rootOrgId" in both methods instead of a constant, so both places must change
     * together.
     */
    private static final String KEY_ORGTREEE_ADAPTER_ITEM_PROVIDER_CLASS = "orgTreeAdpterItemProviderClass";
    private static final String KEY_SEARCH_ADAPTER_ITEM_PROVIDER_CLASS
            = "searchAdapterItemProviderClass";
    private static final String KEY_ROOT_MY_ORG = "rootMyOrg";
    /**
     * Page size for search requests. A page that comes back with exactly this many users turns on
     * the adapter's load-more item, and the next offset moves forward by it, e.g. 0 then 20 then
     * 40.
     */
    public static final int SEARCH_LIMIT = 20;

    /**
     * Created in initPresenter and used by the menu, search and tree callbacks, so those only work
     * once onViewCreated has run.
     */
    private IOrgTreePresenter mPresenter;

    private View mLoadFailView;
    private RecyclerView mRvOrgTree;
    protected SearchAdapter mSearchAdapter;
    private RecyclerView mRvSearch;
    private IOrgTreeAdpterItemProvider mOrgTreeAdpterItemProvider;
    private ISearchAdapterItemProvider mSearchAdapterItemProvider;
    private OrgTreeItemDecoration mOrgTreeItemDecoration;
    protected OrgTreeAdapter mOrgTreeAdapter;
    private TextView mTvSearchNoResultTip;
    private ProgressBar mSearchProgress;
    private SwipeRefreshLayout mSrlRefresh;

    /**
     * Filled by onLoadOrgMoreMenuSucs with addAll, so each call appends and nothing here removes
     * entries; onOptionsItemSelected reads it to send a click to the matching item.
     */
    private List<IOrgMoreMenuItem> mOrgMoreMenuItems = new ArrayList<>();


    private RelativeLayout mFlTagHeader;
    private TextView mTvTagTip;
    private PanelFilterView mPanelFilterView;
    private ITagPresenter mTagPresenter;
    private IOrgSynPresenter mSynPresenter;
    private TextView mTvAllUserAmount;
    /**
     * Assigned only when OrgTreeConfig.isNeedFilterTagMenu() is true in onCreateOptionsMenu;
     * onSynSucs and onLoadTagSucs dereference it, so they depend on that branch having run first.
     */
    private MenuItem mMenuTagItem;
    private ImageView mIvClose;

    /**
     * Both values come from the arguments in initData and are passed to every loadRoot call;
     * rootOrgId defaults to 0 when absent.
     */
    private long mRootOrgId;
    private boolean mRootMyOrg;

    public OrgTreeFragment() {
        // Boolean.FALSE unboxes to false, so the body never runs at runtime.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建组织树fragment
     */
    public static OrgTreeFragment newInstance(Class<? extends IOrgTreeAdpterItemProvider> orgTreeAdpterItemProviderClass,
                                              Class<? extends ISearchAdapterItemProvider> searchAdapterItemProviderClass,
                                              boolean rootMyOrg, long rootOrgId) {
        // The provider classes are stored as Serializable Class objects and instantiated by
        // reflection in initData, so each class must have an accessible no-argument constructor.
        OrgTreeFragment orgTreeFragment = new OrgTreeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORGTREEE_ADAPTER_ITEM_PROVIDER_CLASS, orgTreeAdpterItemProviderClass);
        bundle.putSerializable(KEY_SEARCH_ADAPTER_ITEM_PROVIDER_CLASS, searchAdapterItemProviderClass);
        bundle.putBoolean(KEY_ROOT_MY_ORG, rootMyOrg);
        bundle.putLong("rootOrgId", rootOrgId);
        orgTreeFragment.setArguments(bundle);
        return orgTreeFragment;
    }

    /**
     * 创建组织树fragment，不以我的组织为根，根组织id为0
     */
    public static OrgTreeFragment newInstance(Class<? extends IOrgTreeAdpterItemProvider> orgTreeAdpterItemProviderClass,
                                              Class<? extends ISearchAdapterItemProvider> searchAdapterItemProviderClass) {
        // Delegates with rootMyOrg false and rootOrgId 0.
        return newInstance(orgTreeAdpterItemProviderClass, searchAdapterItemProviderClass, false, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initData must come before initView because the SearchAdapter is built
        // with mSearchAdapterItemProvider, initView must come before initEvent because
        // mLoadFailView is looked up there, and initPresenter is last so the views its callbacks
        // touch already exist.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        initEvent();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new OrgTreePresenter(this);
        // instanceof also matches subclasses, so any provider derived from
        // OrgTreeAdpterItemProvider_Normal turns on showing my org as well.
        if (mOrgTreeAdpterItemProvider instanceof OrgTreeAdpterItemProvider_Normal) {
            mPresenter.setShowMyOrg(true);
        }
        mPresenter.setRootMyOrg(mRootMyOrg);
        // The first load has no tag filter (three nulls) and expands the node given by the
        // activity's "expandNodeId" extra, which is 0 when the extra is missing.
        mPresenter.loadRoot(null, null, null, getActivity().getIntent().getLongExtra("expandNodeId", 0), mRootOrgId);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        mRootOrgId = getArguments().getLong("rootOrgId");
        mRootMyOrg = getArguments().getBoolean(KEY_ROOT_MY_ORG, false);
        // The raw Class cast is unchecked; a wrong class type in the arguments only fails later,
        // when newInstance's result is assigned or used.
        Class<IOrgTreeAdpterItemProvider> orgTreeAdpterItemProviderClass
                = (Class) getArguments().getSerializable(KEY_ORGTREEE_ADAPTER_ITEM_PROVIDER_CLASS);
        Class<ISearchAdapterItemProvider> searchAdapterItemProviderClass
                = (Class) getArguments().getSerializable(KEY_SEARCH_ADAPTER_ITEM_PROVIDER_CLASS);
        // When either class is missing the activity is asked to finish, but this method still
        // returns normally and onViewCreated carries on with initView.
        if (orgTreeAdpterItemProviderClass != null && searchAdapterItemProviderClass != null) {
            try {
                // If either instantiation throws, the stack trace is printed and the providers not
                // yet assigned stay null; the tree provider is set before the search provider, so
                // a failure in the second leaves only the first set.
                mOrgTreeAdpterItemProvider = orgTreeAdpterItemProviderClass.newInstance();
                mSearchAdapterItemProvider = searchAdapterItemProviderClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getActivity().finish();
        }
    }

    private void initEvent() {
        // Retry after a failed root load: the error view is hidden and the root is reloaded,
        // reusing the current org, node and user tag selections when a tag presenter exists,
        // otherwise with no tag filter.
        mLoadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadFailView.setVisibility(View.GONE);
                if (mTagPresenter == null) {
                    mPresenter.loadRoot(null, null, null, getActivity().getIntent().getLongExtra("expandNodeId", 0), mRootOrgId);
                } else {
                    mPresenter.loadRoot(mTagPresenter.getOrgTags(), mTagPresenter.getNodeTags(), mTagPresenter.getUserTags(), getActivity().getIntent().getLongExtra("expandNodeId", 0), mRootOrgId);
                }
            }
        });
    }

    private void initToolbar(View view) {
        // The host activity must implement IOrgTreeActivityCallback, otherwise this cast throws
        // ClassCastException.
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((IOrgTreeActivityCallback) getActivity()).setToolbar(mToolbar);
    }

    private void initView(View view) {
        initToolbar(view);
        mSrlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        // Pull-to-refresh stays off unless initResyncListener enables it for the tag sync; the
        // layout's spinner is still driven by showLoadPending and dismissLoadPending while pulling
        // is disabled.
        mSrlRefresh.setEnabled(false);
        mRvOrgTree = (RecyclerView) view.findViewById(R.id.rv_org_tree);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        mRvOrgTree.setLayoutManager(layout);
        mOrgTreeItemDecoration = new OrgTreeItemDecoration(getResources());
        mRvOrgTree.addItemDecoration(mOrgTreeItemDecoration);
        // With no item animator, the notifyDataSetChanged calls used throughout redraw rows
        // without change animations.
        mRvOrgTree.setItemAnimator(null);
        mLoadFailView = view.findViewById(R.id.err_layout);

        mSearchProgress = (ProgressBar) view.findViewById(R.id.progress_bar_search);
        mRvSearch = (RecyclerView) view.findViewById(R.id.rv_org_search);
        LinearLayoutManager searchlayout = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        // Views of this list are recycled when the RecyclerView is detached from its window.
        searchlayout.setRecycleChildrenOnDetach(true);
        mRvSearch.setLayoutManager(searchlayout);
        mSearchAdapter = new SearchAdapter(getActivity(), this, mSearchAdapterItemProvider);
        mRvSearch.setAdapter(mSearchAdapter);
        mRvSearch.setItemAnimator(null);
        mTvSearchNoResultTip = (TextView) view.findViewById(R.id.tv_search_no_result_tips);

        mFlTagHeader = (RelativeLayout) view.findViewById(R.id.fl_tag_header);
        mTvTagTip = (TextView) view.findViewById(R.id.tv_tag_tip);

        mPanelFilterView = (PanelFilterView) view.findViewById(R.id.pfv_tag);
        // Each change in the panel selection goes to the tag presenter; the panel only receives
        // conditions in onLoadTagSucs, which runs after onSynSucs has created mTagPresenter.
        mPanelFilterView.addFilterChangedListener(new OnFilterChangedListener() {
            @Override
            public void onFilterResultChanged(AbsFilterView filterView, List<SingleFilterResult> list) {
                mTagPresenter.loadTagOrgTreeByFilterResultList(list);
            }
        });
        mIvClose = (ImageView) view.findViewById(R.id.iv_close_tip);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the tag tip drops the whole tag filter and reloads the plain tree.
                resetOrgtree();
            }
        });
        mTvAllUserAmount = (TextView) view.findViewById(R.id.tv_all_user_amount);
    }

    /**
     * Clears the stored tag selection, reloads the root without tags and with expand id 0 (the
     * intent's "expandNodeId" is not reused here), then hides the tag header and resets the panel
     * selection.
     */
    private void resetOrgtree() {
        if (mTagPresenter != null) {
            mTagPresenter.clear();
        }
        mPresenter.loadRoot(null, null, null, 0, mRootOrgId);
        mFlTagHeader.setVisibility(View.GONE);
        mPanelFilterView.reset();

    }

    @Override
    public void loadRootByTags(List<Long> nodeTags, List<Long> userTags, String tagnnme) {

    }

    @Override
    public void loadRootByTags(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, String tagnnme) {

        // The tree reloads only when there are no org or node tags, or when at least one user tag
        // exists. Example: orgTags [5], nodeTags [], userTags [] fails both tests and goes to the
        // toast branch; all three empty reloads the full tree with the header hidden; userTags [7]
        // reloads with the header showing tagnnme.
        if ((orgTags.isEmpty() && nodeTags.isEmpty()) || !userTags.isEmpty()) {
            if (orgTags.isEmpty() && nodeTags.isEmpty() && userTags.isEmpty()) {
                mFlTagHeader.setVisibility(View.GONE);
            } else {
                mFlTagHeader.setVisibility(View.VISIBLE);
                mTvTagTip.setText(tagnnme);
            }
            mPresenter.loadRoot(orgTags, nodeTags, userTags, 0, mRootOrgId);
            // Every reload through this path hides the user count; onLoadUserAmountByTagSucs shows
            // it again.
            mTvAllUserAmount.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), R.string.orgtree_tag_user_empty_tip, Toast.LENGTH_SHORT).show();
            mPanelFilterView.reset();
            // Clearing the tag presenter keeps the rejected selection out of later loadSubNode
            // calls and the retry in initEvent, which both read tags from it.
            mTagPresenter.clear();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_orgtree_fragment_orgtree, container, false);
    }

    /**
     * 加载更多菜单项目成功
     */
    @Override
    public void onLoadOrgMoreMenuSucs(Menu menu, List<IOrgMoreMenuItem> orgMoreMenuItems) {
        // The list accumulates across calls, so the menu is built from everything added so far.
        mOrgMoreMenuItems.addAll(orgMoreMenuItems);
        if (!mOrgMoreMenuItems.isEmpty()) {
            MenuItem mMenuMore = menu.findItem(R.id.orgtree_menu_more);
            mMenuMore.setVisible(true);
            // With a single item the more-menu entry itself takes that item's label and, when
            // non-zero, its icon, and onOptionsItemSelected handles clicks by the
            // orgtree_menu_more id; with several items a submenu entry is added for each one.
            if (mOrgMoreMenuItems.size() == 1) {
                final IOrgMoreMenuItem moreMenuItem = mOrgMoreMenuItems.get(0);
                if (moreMenuItem.getICon() != 0) {
                    mMenuMore.setIcon(moreMenuItem.getICon());
                }
                mMenuMore.setTitle(moreMenuItem.getLabel());
            } else {
                SubMenu subMenu = mMenuMore.getSubMenu();
                final int size = mOrgMoreMenuItems.size();
                for (int i = 0; i < size; i++) {
                    IOrgMoreMenuItem moreMenuItem = mOrgMoreMenuItems.get(i);
                    // Each submenu entry carries the IOrgMoreMenuItem id and order i, so
                    // onOptionsItemSelected can match a click back to its item by id.
                    subMenu.add(Menu.NONE, moreMenuItem.getId(), i, moreMenuItem.getLabel());
                    MenuItem menuItem = subMenu.getItem(i);
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    MenuItemUtil.setMenuItemDrawable(menuItem, moreMenuItem.getICon());
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_orgtree_toolbar_orgtree, menu);

        MenuItem mSearchMenu = menu.findItem(R.id.orgtree_menu_search);
        MenuItemUtil.setMenuItemDrawable(mSearchMenu, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView) mSearchMenu.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting restarts paging at offset 0 and passes true as the last argument,
                // while typing passes false; blank or whitespace-only text sends no request.
                mCurrSearchText = s.trim();
                if (!TextUtils.isEmpty(mCurrSearchText)) {
                    mCurrSearchOffset = 0;
                    mPresenter.search(mCurrSearchText, mCurrSearchOffset, SEARCH_LIMIT, true);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                mCurrSearchText = s.trim();
                // Empty text after trimming cancels any running search, hides the search list, the
                // no-result tip and the progress bar, shows the tree again, empties the search
                // adapter and switches off load-more; the tag header comes back only if tags are
                // still selected.
                if (TextUtils.isEmpty(mCurrSearchText)) {
                    mPresenter.cancelSearch();
                    mRvSearch.setVisibility(View.GONE);
                    mTvSearchNoResultTip.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.GONE);
                    mSrlRefresh.setVisibility(View.VISIBLE);
                    mSearchAdapter.reset(new ArrayList<UserInfo>());
                    mSearchAdapter.setNeedLoadMoreItem(false);
                    if (mTagPresenter != null && mTagPresenter.isHasTags()) {
                        mFlTagHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Every non-blank keystroke swaps the tree for the search list and starts a
                    // fresh search from offset 0.
                    mRvSearch.setVisibility(View.VISIBLE);
                    mSrlRefresh.setVisibility(View.GONE);
                    mFlTagHeader.setVisibility(View.GONE);
                    mCurrSearchOffset = 0;
                    mPresenter.search(mCurrSearchText, mCurrSearchOffset, SEARCH_LIMIT, false);
                }
                return true;
            }
        });

        SearchUtils.OnActionExpandListenerCompat onActionExpandListener =
                SearchUtils.getDismissAllMenuItemListener(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, onActionExpandListener);
        onActionExpandListener.addActionExpandListener(new SearchUtils.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });
        // The more menu is loaded only when the activity intent has "needMoreItem" set to true;
        // the result arrives in onLoadOrgMoreMenuSucs together with this same menu.
        if (getActivity().getIntent().getBooleanExtra("needMoreItem", false)) {
            mPresenter.loadOrgMoreMenu(getActivity().getApplicationContext(), menu);
        }
        // Tag filtering setup: keeps the filter menu item, starts a sync presenter, loads the last
        // sync result and turns pull-to-refresh into a resync gesture.
        if (OrgTreeConfig.isNeedFilterTagMenu()) {
            mMenuTagItem = menu.findItem(R.id.orgtree_menu_item_filter_tag);
            mSynPresenter = new OrgSynPresenter(this);
            mSynPresenter.init();
            mSynPresenter.loadSyncResult();
            initResyncListener();
        }

    }

    private void initResyncListener() {
        mSrlRefresh.setEnabled(true);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once because the pull only opens the sync flow
                // below rather than loading data itself.
                mSrlRefresh.setRefreshing(false);
                IOrgTagManager mOrgTagManager = null;
                IOrgManager orgManager = Org.getIOrgManager();
                // Resync is offered only when the org manager also implements IOrgTagManager;
                // otherwise the pull does nothing.
                if (orgManager instanceof IOrgTagManager) {
                    mOrgTagManager = (IOrgTagManager) orgManager;
                }

                if (mOrgTagManager != null) {
                    try {
                        // status 1: tags are being synchronized
                        if (mOrgTagManager.getStatus() == 1) {
                            OrgTreeUtils.display(getContext(), R.string.orgtree_syncing);
                            return;
                        }
                    } catch (Exception e) {
                        // If reading the status throws, the trace is printed and the flow still
                        // goes on to the confirmation dialog.
                        e.printStackTrace();
                    }
                    sureSyncOrgtreeTag();
                }
            }
        });
    }

    private void sureSyncOrgtreeTag() {
        // Asks the user to confirm before syncing; only the positive button goes on to
        // doSyncOrgtreeTag, and both buttons dismiss the dialog.
        new MaterialDialog.Builder(getContext())
                .title(R.string.orgtree_start_sync)
                .content(R.string.orgtree_sync_tip)
                .positiveText(R.string.tree_btn_ok_text)
                .negativeText(R.string.tree_btn_cancel_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        doSyncOrgtreeTag();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                }).show();
    }

    private void doSyncOrgtreeTag() {
        // Without a network connection a message is shown and no sync is started.
        if (!OrgTreeUtils.isNetworkAvaiable(getContext())) {
            OrgTreeUtils.display(getContext(), R.string.orgtree_network_unavailable);
        } else {
            mSynPresenter.startSync();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.orgtree_menu_item_filter_tag) {
            OrgTreeUtils.hideSoftInput(getActivity());
            mPanelFilterView.performClick();
            return true;
        } else if (!mOrgMoreMenuItems.isEmpty()) {
            if (item.getItemId() == R.id.orgtree_menu_more && mOrgMoreMenuItems.size() == 1) {
                final Activity activity = getActivity();
                if (activity != null) {
                    mOrgMoreMenuItems.get(0).onClick(activity);
                }
                return true;
            } else {
                for (final IOrgMoreMenuItem orgMoreMenuItem : mOrgMoreMenuItems) {
                    if (orgMoreMenuItem.getId() == item.getItemId()) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            orgMoreMenuItem.onClick(activity);
                        }
                        return true;
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Brings the row at position to the top of the tree list when it is on screen; a position
     * outside the visible range is only passed to scrollToPosition.
     */
    private void moveToPosition(int position) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = ((LinearLayoutManager) mRvOrgTree.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) mRvOrgTree.getLayoutManager()).findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRvOrgTree.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRvOrgTree.getChildAt(position - firstItem).getTop();
            mRvOrgTree.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRvOrgTree.scrollToPosition(position);
        }
    }

    @Override
    public void onLoadRootSucs(TreeNodeHelper treeNodeHelper, int offset) {
        final Activity activity = getActivity();
        // Results that arrive after the activity is gone or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            if (mOrgTreeAdapter == null) {
                mOrgTreeAdapter = new OrgTreeAdapter(treeNodeHelper, this, mOrgTreeAdpterItemProvider);
                mRvOrgTree.setAdapter(mOrgTreeAdapter);
                mOrgTreeItemDecoration.setTreeNodeHelper(treeNodeHelper);
            } else {
                mOrgTreeAdapter.notifyDataSetChanged();
            }
            moveToPosition(offset);
        }
    }

    @Override
    public void onDataChange() {
        if (null != mOrgTreeAdapter)
            mOrgTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadRootFaild(Throwable e) {
        // The error view is clickable and retries the root load (see initEvent).
        mLoadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSubNodeSucs(int offset, int count) {
        mOrgTreeAdapter.notifyDataSetChanged();
        // The list scrolls only when the subnode load added rows.
        if (count > 0)
            moveToPosition(offset);
    }

    @Override
    public void onLoadSubNodeFaild(Throwable e) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onExpand(int offset) {
        mOrgTreeAdapter.notifyDataSetChanged();
        moveToPosition(offset);
    }

    @Override
    public void onUnexpand(int offset) {
        mOrgTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchSucs(List<UserInfo> userInfos, int offset, int limit) {

        // Paging trace with limit 20: offset 0 with 20 users resets the list, sets the next offset
        // to 20 and shows load-more; offset 20 with 7 users appends, sets 40 and hides load-more.
        // An empty first page shows the no-result tip, while an empty later page appends nothing
        // and hides load-more because 0 differs from the limit.
        if (offset == 0 && CollectionUtils.isEmpty(userInfos)) {
            mSearchAdapter.reset(new ArrayList<UserInfo>());
            mTvSearchNoResultTip.setVisibility(View.VISIBLE);
        } else {
            mTvSearchNoResultTip.setVisibility(View.GONE);
            if (offset == 0) {
                mSearchAdapter.reset(userInfos);
            } else {
                mSearchAdapter.append(userInfos);
            }
            mCurrSearchOffset = offset + limit;
            mSearchAdapter.setNeedLoadMoreItem(userInfos.size() == limit);
        }
    }

    @Override
    public void onSearchFaild(Throwable e) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tree loading uses the SwipeRefreshLayout spinner even while the pull gesture is disabled;
     * search uses the separate progress bar below.
     */
    @Override
    public void showLoadPending() {
        mSrlRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoadPending() {
        mSrlRefresh.setRefreshing(false);
    }

    @Override
    public void showSearchPending() {
        mSearchProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissSearchPending() {
        mSearchProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUserAmountByTagSucs(int amount) {
        mTvAllUserAmount.setVisibility(View.VISIBLE);
        // The count is formatted into the orgtree_all_user_amount_format string as text.
        mTvAllUserAmount.setText(getString(R.string.orgtree_all_user_amount_format, String.valueOf(amount)));
    }

    @Override
    public void onLoadUserAmountByTagFaild(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.quit();

        if (mSynPresenter != null) {
            mSynPresenter.quit();
        }


        if (mTagPresenter != null) {
            mTagPresenter.quit();
        }
    }

    @Override
    public void loadSubNode(long nodeId, long orgId, int position) {

        // The current tag selections are copied into new lists, so the presenter gets empty lists
        // rather than nulls when no tag presenter exists.
        List<Long> orgTags = new ArrayList<>();
        List<Long> nodeTags = new ArrayList<>();
        List<Long> userTags = new ArrayList<>();

        if (mTagPresenter != null) {
            orgTags.addAll(mTagPresenter.getOrgTags());
            nodeTags.addAll(mTagPresenter.getNodeTags());
            userTags.addAll(mTagPresenter.getUserTags());
        }

        mPresenter.loadSubNode(orgTags, nodeTags, userTags, nodeId, orgId, position);
    }

    @Override
    public void expandOrgUnexpand(long nodeId, int positon) {
        mPresenter.expandOrUnexpand(nodeId, positon);
    }

    /**
     * Last trimmed query text and the offset where the next page starts; the query listener resets
     * the offset to 0 and onSearchSucs advances it.
     */
    private String mCurrSearchText;
    private int mCurrSearchOffset = 0;

    @Override
    public void trigger() {
        // The load-more item stays hidden until onSearchSucs decides again, from the size of the
        // page, whether more can be loaded.
        mSearchAdapter.setNeedLoadMoreItem(false);
        mPresenter.search(mCurrSearchText, mCurrSearchOffset, SEARCH_LIMIT, false);
    }

    /**
     * Redraws both lists without reloading data; either adapter may still be null, which is
     * skipped.
     */
    public void updateView() {
        if (mOrgTreeAdapter != null)
            mOrgTreeAdapter.notifyDataSetChanged();
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lookups are answered by the presenter, so they can only be called after onViewCreated
     * has created it.
     */
    public List<String> getNodeUserSon(long nodeId) {
        return mPresenter.getNodeUserSon(nodeId);
    }

    public long getParentId(long userId) {
        return mPresenter.getParentId(userId);
    }

    /**
     * Turns each tag into a filter node with its name as text and its id as a string value, e.g.
     * id 42 becomes "42".
     */
    private List<ConditionTreeNode> getConditionTreeNodeList(List<TagInternal> list) {
        List<ConditionTreeNode> resultList = new ArrayList<>();
        for (TagInternal tag : list) {
            String title = tag.getName();
            ConditionTreeNode conditionTreeNode = new ConditionTreeNode().setText(title)
                    .setValue(tag.getId() + "");
            resultList.add(conditionTreeNode);
        }

        return resultList;
    }

    @Override
    public void onLoadTagSucs(LongSparseArray<TagDimensionInternal> tagGroupInfo) {
        List<AbsFilterCondition> panelFilterCondition = new ArrayList<>();
        for (int i = 0; i < tagGroupInfo.size(); i++) {
            TagDimensionInternal tagDimensionInternal = tagGroupInfo.valueAt(i);
            if (tagDimensionInternal == null) {
                continue;
            }

            List<TagInternal> tagList = tagDimensionInternal.getTagList();
            if (tagList == null || tagList.size() == 0) {
                continue;
            }
            List<ConditionTreeNode> nodeList = getConditionTreeNodeList(tagList);
            String tagDimensionName = tagDimensionInternal.getName();
            SingleFilterCondition tagDimensionCondition = new SingleFilterCondition()
                    .setMultiMode(true)
                    .setShowFoldButton(true)
                    .setKey(String.valueOf(tagDimensionInternal.getTagDimensionId()))
                    .setTitle(tagDimensionName)
                    .setData(nodeList);

            panelFilterCondition.add(tagDimensionCondition);
        }
        if (panelFilterCondition.size() == 0) {
            Log.w(TAG, "taginfo is empty");
        } else {
            mPanelFilterView.setConditionList(panelFilterCondition);
            mMenuTagItem.setVisible(true);
            mMenuTagItem.setEnabled(true);
        }

    }

    @Override
    public void onLoadTagFaild(Throwable e) {
        Log.e("OrgTreeFragment", "load tag faild");
    }

    @Override
    public void onSynSucs() {
        if (mTagPresenter == null) {
            mTagPresenter = new TagPresenter(this);
        }

        if (!mMenuTagItem.isVisible()) {
            mTagPresenter.loadTag();
        } else {
            mMenuTagItem.setEnabled(true);
        }
    }

    @Override
    public void onSynFaild() {
        // A failed sync is only logged; the tag menu item is left unchanged.
        Log.e("OrgTreeFragment", "sync faild");
    }
}
