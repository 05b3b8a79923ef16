/*
 * Hosts the friends list fragment with a toolbar, an expandable search box and a search results
 * pane that covers the list. onCreate runs setContentView, the fragment lookup, initToolbar, the
 * onSetup and onSetupExtra hooks, then initSearchFragment, so subclasses can rely on the toolbar
 * and friendsFragment inside their hooks. Text typed in the search view is trimmed and passed to
 * the SearchFragment, whose container is shown while the query is non-empty and hidden once it is
 * cleared. The title shows the friend count after the fragment reports its loaded list, and the
 * add-friend item opens either a configured page or the built-in add-friend activity.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.section.SectionFactory;
import com.nd.module_im.search_v2.match.MatchUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

public class FriendActivity extends BaseIMCompatActivity implements View.OnClickListener,
        FriendsNewFragment.FriendsHost, FriendsNewFragment.FriendListListener {
    /**
     * Intent extra that decides whether the toolbar shows an up button; startFriendActivity always
     * sets it to true.
     */
    protected static final String KEY_SHOW_BACK_BTN = "show_back_button";
    protected Toolbar toolbar;
    protected FriendsNewFragment friendsFragment;
    protected SearchFragment searchFragment;

    private SkinSearchView searchView;
    private MenuItem searchMenuItem;
    private View resultLayout;

    public FriendActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_contact_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        friendsFragment = (FriendsNewFragment) fragmentManager.findFragmentById(R.id.friends_fragment);
        initToolbar();
        onSetup();
        onSetupExtra();
        initSearchFragment(fragmentManager, savedInstanceState);
    }

    /**
     * After recreation the fragment manager has already restored the fragment tagged search, so it
     * is reused instead of being added twice; only when none is found is a new one made through
     * createSearchFragment and placed in search_result_layout.
     */
    protected void initSearchFragment(FragmentManager fragmentManager, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) fragmentManager.findFragmentByTag("search");
        }
        if (searchFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            searchFragment = createSearchFragment();
            transaction.replace(R.id.search_result_layout, searchFragment, "search");
            transaction.commit();
        }
    }

    /**
     * Subclass hook; the base screen searches with an empty contact section.
     */
    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(SectionFactory.createEmptyContactSection());
    }

    protected void onSetupExtra() {
    }


    protected void onSetup() {
    }

    /**
     * With five friends the title becomes the friend string followed by (5); a null or empty list
     * leaves the plain string.
     */
    protected void updateTitle(List<Friend> friendList) {
        String title = getString(R.string.im_chat_friend);
        if (friendList != null && friendList.size() != 0) {
            title = title + "(" + friendList.size() + ")";
        }
        toolbar.setTitle(title);
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Called before setSupportActionBar so the toolbar already carries its base title; a
        // subclass that overrides updateTitle changes this as well.
        updateTitle(null);

        setSupportActionBar(toolbar);
        boolean hasBackBtn = getIntent().getBooleanExtra(KEY_SHOW_BACK_BTN, false);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackBtn);

        resultLayout = findViewById(R.id.search_result_layout);
        // Results stay hidden until a non-empty query arrives.
        resultLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Skipped while the activity is finishing, and key must not be null. The key is trimmed, so
     * input of only spaces passes the isEmpty check in the listener and searches for an empty
     * string.
     */
    public void search(String key) {
        if (!isFinishing()) {
            showSearchResults(key.trim());
        }
    }

    void showSearchResults(String key) {
        searchFragment.search(key);

        resultLayout.setVisibility(View.VISIBLE);
    }

    public void hideSearchResults() {
        // Only hides the pane; searchFragment is not told.
        resultLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);
        setupSearchMenu(menu);
        MenuItem addItem = menu.findItem(R.id.chat_menu_create);
        ThemeUtils.setMenuIconFromSkin(addItem,R.drawable.general_top_icon_friends);
        return true;
    }

    protected void setupSearchMenu(Menu menu){
        // The menu must hold a chat_menu_search item whose action view is a SkinSearchView, or the
        // cast fails.
        searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(searchMenuItem, R.drawable.general_top_icon_search_android);
        searchView = (SkinSearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    hideSearchResults();
                } else {
                    search(newText);
                }
                return false;
            }
        });
        // The listener is built from the whole menu and attached to the search item's expand and
        // collapse events.
        MatchUtils.ExpandListenerRegistry expandListenerRegistry = MatchUtils.createMenuExpandListener(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, expandListenerRegistry);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if(item.getItemId()==R.id.chat_menu_create){
            return openAddFriend();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    private boolean openAddFriend() {
        EventAspect.triggerEvent("IM_fren_search","添加好友");
        // Uses the page configured for the friend list component when there is one, otherwise
        // starts the built-in add-friend screen; the item is always reported as handled.
        if(CompPage_FriendList.getAddFriendPage() == null){
            AddFriendManager.startAddFriendActivity(FriendActivity.this);
        } else {
            AppFactory.instance().goPage(FriendActivity.this, CompPage_FriendList.getAddFriendPage().getPageUrl());
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_fren_search","返回");

        super.onBackPressed();
    }

    @Override
    public void onFriendListLoaded(List<Friend> friendList) {
        updateTitle(friendList);
    }

    @SuppressWarnings("unused")
    public static void startFriendActivity(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        // Starting an activity from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_SHOW_BACK_BTN, true);
        context.startActivity(intent);
    }
}
