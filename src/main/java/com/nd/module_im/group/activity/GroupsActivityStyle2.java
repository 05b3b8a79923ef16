/*
 * Shows the user's groups in two swipeable pages, recent groups and all groups, with a tab bar
 * kept in step with the pager, and adds a toolbar search that swaps the tabs for a search-results
 * panel. onCreate runs the setup steps in a fixed order: views are looked up, then the pager and
 * tabs are filled, then listeners and the group-change observer are registered, and then the
 * search fragment is created or restored. Group changes reported by the IM manager refresh the
 * lists through mObserver until onDestroy removes it. Tapping a group loads its model off the main
 * thread and opens its chat. Scrolling either the group list or the search results hides the soft
 * keyboard.
 */
package com.nd.module_im.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.adapter.GroupsViewPagerAdapter;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.NormalGroupModel;
import com.nd.module_im.group.roles.checker.GroupRoleSelectAction;
import com.nd.module_im.group.views.MyGroupsView;
import com.nd.module_im.group.views.RecentGroupView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.section.SectionFactory;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the scroll listener and the item-click listener of myGroupsView. Both are registered
 * in initEvent.
 */
public class GroupsActivityStyle2 extends BaseIMCompatActivity implements AbsListView.OnScrollListener, MyGroupsView.OnGroupItemClickListener {
    /**
     * The same tag is used to add the search fragment and to find it again after the activity is
     * recreated, so the two places must stay in step.
     */
    protected static final String TAG_SEARCH_FRAGMENT = "TAG_SEARCH_FRAGMENT";
    private GroupsViewPagerAdapter mAdapter;
    private FrameLayout mSearchContent;
    /**
     * Assigned only in addFragment, the last step of onCreate. showSearch calls into it, so a
     * search must not run before onCreate finishes.
     */
    protected SearchFragment mSearchFragment;
    private MenuItem mSearchMenu;
    private SearchView mSearchView;
    private TabLayout mTablayout;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private MyGroupsView myGroupsView;
    private RecentGroupView recentGroupsView;


    public GroupsActivityStyle2() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters here: initComponentValue needs the pager and tab views found by initComponent,
     * and initEvent needs myGroupsView, which initComponentValue creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_groups_style2);
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        initComponent();
        initComponentValue();
        initEvent();
        addFragment(supportFragmentManager, savedInstanceState);
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_my_groups);
        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) this.findViewById(R.id.vp_groups_style_2);
        mTablayout = (TabLayout) this.findViewById(R.id.tabs);
        mSearchContent = (FrameLayout) findViewById(R.id.fl_search_content);
        // The search panel stays hidden until a non-empty query arrives.
        mSearchContent.setVisibility(View.GONE);
    }

    /**
     * Tab position 0 maps to page 0 and any other position maps to page 1. The current-item checks
     * skip a redundant page switch when the pager already shows that page. The analytics event
     * fires on every selection either way.
     */
    private void onGroupTabSelected(TabLayout.Tab tab, ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        if (tab.getPosition() == 0) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
            EventAspect.triggerEvent("IM_group_home", "最近群聊");
        } else {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
            EventAspect.triggerEvent("IM_group_home", "我的所有群");
        }
    }

    protected void initComponentValue() {
        myGroupsView = new MyGroupsView(this);
        recentGroupsView = new RecentGroupView(this);
        // Page order is recent groups first, then all groups. The titles below and the
        // tab-position mapping in onGroupTabSelected depend on this order.
        mAdapter = new GroupsViewPagerAdapter(recentGroupsView, myGroupsView);
        mAdapter.setTitles(getString(R.string.im_chat_recent_groups), getString(R.string.im_chat_my_all_groups));
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds one tab per adapter page, so it must follow setAdapter. Tabs 0
        // and 1 exist only after this call.
        mTablayout.setupWithViewPager(mViewPager);
        // The description is built from the page title, its 1-based position and the page count.
        // For the first tab of two pages, it gets the recent-groups title with 1 and 2.
        final String groupsTabContentDesc = getString(R.string.im_chat_group_tab_content_description,
                getString(R.string.im_chat_recent_groups),
                Integer.valueOf(1),
                Integer.valueOf(mAdapter.getCount()));
        final String myGroupsTabContentDesc = getString(R.string.im_chat_group_tab_content_description,
                getString(R.string.im_chat_my_all_groups),
                Integer.valueOf(2),
                Integer.valueOf(mAdapter.getCount()));
        mTablayout.getTabAt(0).setContentDescription(groupsTabContentDesc);
        mTablayout.getTabAt(1).setContentDescription(myGroupsTabContentDesc);
        addOnGroupSelectedListener();
    }

    private void addOnGroupSelectedListener() {
        // The listener registered here is cleared in onDestroy together with any others on the tab
        // layout.
        TabLayoutCompat.addOnTabSelectedListener(mTablayout, new TabLayout.OnTabSelectedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onGroupTabSelected(tab, mViewPager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    protected void initEvent() {
        myGroupsView.setOnGroupItemClickListener(this);
        myGroupsView.setOnScrollListener(this);
        // mObserver is a field initialised when the activity is constructed, so it is non-null
        // here. It must be removed with the same instance in onDestroy.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mObserver);
    }

    private void onSearchCancel() {
        hideSearch();
    }

    /**
     * Once the activity is finishing, the views are no longer updated.
     */
    private void onSearchChange(String text) {
        if (isFinishing()) {
            return;
        }
        // 把两端的空格都去掉
        showSearch(text.trim());
    }

    /**
     * A query that is empty after trimming brings the tabs back and hides the search panel, so a
     * query made only of spaces leaves no earlier results visible.
     */
    void showSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            mTablayout.setVisibility(View.VISIBLE);
            mSearchContent.setVisibility(View.GONE);
        } else {
            mTablayout.setVisibility(View.GONE);
            mSearchContent.setVisibility(View.VISIBLE);
            mSearchFragment.search(text);
        }
    }

    /**
     * Gives the same visible result as showSearch with an empty query, but without going through
     * the search fragment.
     */
    private void hideSearch() {
        mTablayout.setVisibility(View.VISIBLE);
        mSearchContent.setVisibility(View.GONE);
    }

    /**
     * The model lookup runs on the IO scheduler, and the result arrives on the main thread because
     * enterChatUI starts UI. A lookup error is only printed, so no chat opens.
     */
    @Override
    public void onItemClick(View itemView, final Group group) {
        if (group == null) {
            return;
        }
        GroupModelFactory.getInstance()
                .getModelObservable(group.getGid())
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IGroupModel>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(IGroupModel iGroupModel) {
                        //-- 本地无该Model
                        if(iGroupModel == null) {
                            // When no local model exists, a normal group model is built from the
                            // tapped group so the chat can still open.
                            iGroupModel = new NormalGroupModel(group);
                        }
                        iGroupModel.enterChatUI(GroupsActivityStyle2.this);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.im_chat_group_list, menu);

        // This item's submenu later receives the dynamically configured entries from
        // appendSdpMenu.
        MenuItem item = menu.findItem(R.id.action_settings);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_more);

        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // An empty query closes the search. Other text is trimmed in onSearchChange, so a
                // query of two spaces reaches showSearch as "" and also hides the panel.
                if (TextUtils.isEmpty(text)) {
                    onSearchCancel();
                } else {
                    onSearchChange(text);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        // The registry from MatchUtils is installed as the search item's expand listener. Extra
        // listeners added to it below are called from it.
        final MatchUtils.ExpandListenerRegistry expandListener = MatchUtils.createMenuExpandListener(menu);
        MenuItemCompat.setOnActionExpandListener(mSearchMenu, expandListener);
        expandListener.addListener(new MatchUtils.SearchExpandListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The event is logged only when the item being expanded is the search item.
                if (item.getItemId() == mSearchMenu.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });

        appendSdpMenu(item.getSubMenu());
        return true;
    }

    /**
     * A null or empty configuration adds nothing. Otherwise each configured entry becomes one
     * submenu item, labelled by its name, that opens the page given by its cmp through AppFactory.
     */
    private void appendSdpMenu(Menu dynamicParentItem) {
        List<CompPage_GroupList.GroupMenuInfo> menus = CompPage_GroupList.getGroupMenuInfo();
        if (menus == null || menus.isEmpty()) {
            return;
        }
        for (final CompPage_GroupList.GroupMenuInfo menu : menus) {
            // Each anonymous listener captures the loop's own final menu entry, so every item
            // opens its own page.
            dynamicParentItem.add(menu.name).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    String cmp = menu.cmp;
                    AppFactory.instance().getIApfPage().goPage(GroupsActivityStyle2.this, cmp);

                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }
    }

    /**
     * Home goes back, join opens the group search screen, and add starts member selection for a
     * new group. The settings item only logs an event and falls through to false, which leaves its
     * default handling, such as showing its submenu, to the framework.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.chat_menu_join_group) {
            EventAspect.triggerEvent("IM_group_home", "加入群聊");
            final Intent intent = new Intent(this, SearchGroupsActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.chat_menu_add_group) {
            EventAspect.triggerEvent("IM_group_home", "发起群聊");
            final ArrayList<String> ignores = new ArrayList<String>();
            // The current user is put in the ignore list so the creator cannot pick themselves.
            ignores.add(IMGlobalVariable.getCurrentUri());

            // The limit 500 appears both in the message and as the selection limit below. Changing
            // one without the other makes the message wrong.
            String message = this.getString(R.string.im_chat_select_user_reach_limit, "500");
            SelectMemberActivity.start(this, ignores, new GroupRoleSelectAction(), 500, message);
            return true;
        } else if (item.getItemId() == R.id.action_settings){
            EventAspect.triggerEvent("IM_group_home", "更多");
        }
        return false;
    }

    /**
     * Home, up navigation and the system back button all end here, so the back event is logged
     * once per exit.
     */
    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_group_home", "返回");
        super.onBackPressed();
    }

    /**
     * Removing the observer stops group-change callbacks from refreshing views of a destroyed
     * activity. It is removed before myGroupsView is released.
     */
    @Override
    protected void onDestroy() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mObserver);
        myGroupsView.release();
        if (mTablayout != null) {
            mTablayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }

    /**
     * Protected so a subclass can supply a search fragment built from another section.
     */
    protected SearchFragment getSearchFragment() {
        return SearchFragment.newInstance(SectionFactory.createGroupSection());
    }

    /**
     * After recreation, the FragmentManager has already restored the fragment under
     * TAG_SEARCH_FRAGMENT. Reusing it here, and committing only for a new one, keeps a second copy
     * from being added to the search container.
     */
    protected void addFragment(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSearchFragment = (SearchFragment) supportFragmentManager
                    .findFragmentByTag(TAG_SEARCH_FRAGMENT);
        }
        final boolean isNewFragment = mSearchFragment == null;
        if (isNewFragment) {
            mSearchFragment = getSearchFragment();
        }
        // The scroll listener is set on both a newly created and a restored fragment.
        mSearchFragment.setOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag hides the keyboard. Settling and idle states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    handleScrollStateChanged();
                }
            }
        });
        if (isNewFragment) {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_search_content, mSearchFragment, TAG_SEARCH_FRAGMENT);
            fragmentTransaction.commit();
        }
    }

    /**
     * Most callbacks reload the whole all-groups list. A level change refreshes just that group in
     * both lists. An initialisation failure changes nothing.
     */
    private IGroupChangedObserver mObserver = new IGroupChangedObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onGroupListInit() {
            myGroupsView.refresh();
        }

        @Override
        public void onCreateGroup(@NonNull Group group) {
            myGroupsView.refresh();
        }

        @Override
        public void onAddGroup(@NonNull Group group) {
            myGroupsView.refresh();
        }

        @Override
        public void onRemoveGroup(long gid) {
            myGroupsView.refresh();
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            myGroupsView.refresh();
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> info) {
            myGroupsView.refresh();
        }

        @Override
        public void onGroupLevelChanged(Group group) {
            myGroupsView.refreshGroup(group.getGid());
            recentGroupsView.refreshGroup(group.getGid());
        }

        @Override
        public void onGroupInitFailed(Throwable e) {

        }

    };

    /**
     * Up navigation is routed through onBackPressed so that it logs the same event as the back
     * button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging hide the keyboard. The idle state does nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            handleScrollStateChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    private void handleScrollStateChanged() {
        ActivityUtil.hideSoftInput(GroupsActivityStyle2.this);
    }
}
