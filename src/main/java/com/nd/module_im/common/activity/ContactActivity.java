/*
 * Extends the friend list screen into a contact screen: it puts a row of navigation tabs and a
 * non-selectable top view as list headers above the friends list, builds an overflow submenu from
 * MenuItemManager, and searches with a contact section. FriendActivity.onCreate drives setup,
 * first calling setContentView (overridden here to inflate with the IM theme) and then onSetup,
 * which adds the headers before the base hook runs. Menu clicks are matched against the models
 * stored when the submenu was built, so onCreateOptionsMenu must run before any selection can be
 * handled.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.section.SectionFactory;
import com.nd.module_im.viewInterface.navigation.NavItem;
import com.nd.module_im.viewInterface.navigation.NavTabManager;
import com.nd.module_im.viewInterface.navigation.NavType;
import com.nd.module_im.viewInterface.menu.more.MenuItemManager;
import com.nd.module_im.viewInterface.menu.more.MenuItemModel;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

public class ContactActivity extends FriendActivity {

    /**
     * Models shown in the overflow submenu, set by populateSubMenu and read by handleMenuItem to
     * route clicks by id; null until the options menu is first created.
     */
    private List<MenuItemModel> menuItems;

    public ContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FriendActivity.initToolbar already set the up button from its own extra key; this reads
        // the literal key that start() writes, and because it runs after super.onCreate its value
        // wins. A missing extra means no up button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("KEY_SHOW_BACK_BTN", false));
    }

    @Override
    protected void onSetup() {
        initHeaderViews();
        super.onSetup();
    }

    @Override
    protected void updateTitle(List<Friend> friendList) {
    }

    /**
     * Runs from onSetup during FriendActivity.onCreate, after friendsFragment has been looked up,
     * so its list view exists. Each NavItem becomes a themed tab view with the item's id and top
     * icon, and a tap is passed back to the item with this activity. With three tabs the weight
     * sum is 3. If getTabs returns null, the tab row is still added, empty.
     */
    private void initHeaderViews() {
        ListView listView = friendsFragment.getListView();

        LinearLayout addLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.im_chat_contact_tab_layout,
                listView, false);
        ArrayList<NavItem> tabs = NavTabManager.getInstance().getTabs(NavType.NORMAL);
        if (tabs != null) {
            addLayout.setWeightSum(tabs.size());
            for (final NavItem item : tabs) {
                TextView tabView = (TextView) StyleUtils.getThemeInflater(this, R.style.im_chat_IMModuleTheme).inflate
                        (R.layout.im_chat_item_contact_display_in_contact, addLayout, false);
                tabView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                tabView.setId(item.getId());
                item.bindView(tabView, true);
                addLayout.addView(tabView);
                tabView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        item.onClick(ContactActivity.this);
                    }
                });
            }
        }

        listView.addHeaderView(addLayout);
        View header = getLayoutInflater().inflate(R.layout.im_chat_contact_top_layout, listView, false);
        // The second header is added with isSelectable false, so list taps on it are ignored,
        // unlike the tab row above it.
        listView.addHeaderView(header, null, false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // FriendActivity.onCreate calls this with its layout id; inflating through the themed
        // inflater makes the layout's views pick up the IM module theme, and the result goes to
        // the View overload of setContentView.
        LayoutInflater themeInflater = StyleUtils.getThemeInflater(this, R.style.im_chat_IMModuleTheme);
        View view = themeInflater.inflate(layoutResID, null, false);
        setContentView(view);
        view.setBackgroundResource(R.color.common_window_background);
    }

    @SuppressWarnings("unused")
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        // Uses the literal key read in onCreate, not FriendActivity's KEY_SHOW_BACK_BTN constant.
        intent.putExtra("KEY_SHOW_BACK_BTN", true);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is not called, so FriendActivity's handling of home and the add-friend item does
        // not run here; an id that matches no stored model returns false.
        return handleMenuItem(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_contact_menu, menu);
        // The contact menu must contain the search item id, since setupSearchMenu looks it up and
        // casts its action view.
        setupSearchMenu(menu);
        MenuItem moreItem = menu.findItem(R.id.action_settings);
        moreItem.setIcon(CommonSkinUtils.getDrawable(this,R.drawable.general_top_icon_more));
        if (moreItem.hasSubMenu()) {
            populateSubMenu(moreItem.getSubMenu());
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private boolean handleMenuItem(MenuItem item) {
        if (menuItems != null && menuItems.size() > 0) {
            for (MenuItemModel itemModel : menuItems) {
                if (itemModel.getId() == item.getItemId()) {
                    itemModel.onClick(this);
                    return true;
                }
            }
        }
        return false;
    }

    private void populateSubMenu(SubMenu menu) {
        List<MenuItemModel> menuItems = MenuItemManager.getInstance().getMenuItems(NavType.NORMAL);
        int size = menuItems.size();
        // menu.getItem(i) returns the item just added only while the submenu started empty, so
        // that index i and order i line up.
        for (int i = 0; i < size ; i++) {
            MenuItemModel menuItem = menuItems.get(i);
            menu.add(Menu.NONE, menuItem.getId(), i,menuItem.getTitle(this));
            MenuItem item = menu.getItem(i);
            item.setShowAsAction(menuItem.getShowAsAction());
            item.setIcon(CommonSkinUtils.getDrawable(this, menuItem.getIconRes()));
        }
        // Stored only after the loop, so handleMenuItem sees the complete list.
        this.menuItems = menuItems;
    }

    @Override
    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(SectionFactory.createContactSection());
    }
}
