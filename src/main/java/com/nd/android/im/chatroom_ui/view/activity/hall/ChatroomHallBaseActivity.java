/*
 * Hall screen shared by the room kinds. start puts the room type in the intent under
 * KEY_ROOM_TYPE, and onCreate reads it back with a default of 0. onCreate then builds the toolbar
 * and a tabbed pager from the subclass's adapter. The menu's refresh item asks the adapter to
 * refresh its fragments unless any of them is loading. startRefresh and doRefreshFinish keep a
 * count of refreshes in progress, and onDestroy releases the adapter.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomActivity;
import com.nd.android.im.chatroom_ui.view.activity.hall.listener.HallListener;
import com.nd.android.im.chatroom_ui.view.pager.RoomPagerAdapter;
import com.nd.app.factory.zjyx.R;

/**
 * The chat room hall: the hottest and the newest rooms in two tabs (the subclass gives the pager
 * of its kind of rooms); the menu refreshes both lists or makes a new room.
 */
public abstract class ChatroomHallBaseActivity extends ChatroomBaseActivity implements HallListener {

    public static final String KEY_ROOM_TYPE = "roomType";

    protected RoomPagerAdapter pagerAdapter;
    protected int roomType;
    /**
     * Number of refreshes in progress; never below 0.
     */
    private int refreshing;

    /** Opens the hall of the kind of rooms (ChatRoomType's value). */
    public static void start(Context context, int roomType) {
        Intent intent = new Intent(context, getHallActivity(roomType));
        intent.putExtra(KEY_ROOM_TYPE, roomType);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task, or Android refuses to start it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The hall screen of a kind of rooms: only the anonymous rooms have a hall. */
    public static Class<? extends ChatroomHallBaseActivity> getHallActivity(int roomType) {
        return ChatroomHallActivity_Anonymous.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar, pager and tabs are looked up.
        setContentView(R.layout.chatroom_activity_hall);
        roomType = getIntent().getIntExtra(KEY_ROOM_TYPE, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_hall_title);
        // getSupportActionBar returns the toolbar only after setSupportActionBar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_rooms);
        // The adapter is attached before setupWithViewPager so the tabs are built from its pages.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_room_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract RoomPagerAdapter createPagerAdapter();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.chatroom_menu_refresh, Menu.NONE, R.string.chatroom_refresh);
        menu.add(Menu.NONE, R.id.chatroom_menu_create_room, Menu.NONE, R.string.chatroom_create_room);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.chatroom_menu_refresh) {
            // A refresh asked for while any tab is still loading is dropped, not queued.
            if (!pagerAdapter.isAnyLoading()) {
                pagerAdapter.refreshFragments();
            }
            return true;
        }
        if (item.getItemId() == R.id.chatroom_menu_create_room) {
            CreateRoomActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startRefresh() {
        refreshing++;
    }

    @Override
    public void doRefreshFinish() {
        // Clamped at 0, so a finish without a start leaves the count at 0: two starts and three
        // finishes end at 0, not -1.
        refreshing = Math.max(0, refreshing - 1);
    }

    /** True while a tab is refreshing. */
    public boolean isRefreshing() {
        return refreshing > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate stopped before creating the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }
}
