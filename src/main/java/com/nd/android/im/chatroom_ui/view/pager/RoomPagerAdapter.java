/*
 * A two-page adapter showing the hottest and the newest room lists. Subclasses supply the two
 * RoomListFragments; getItem creates each one at most once, caches it and attaches the hall
 * listener. The aggregate queries (refresh, loading, empty) consult only fragments that already
 * exist. release() drops the titles and the listener, after which the pager reports zero pages.
 */
package com.nd.android.im.chatroom_ui.view.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.android.im.chatroom_ui.view.activity.hall.listener.HallListener;
import com.nd.android.im.chatroom_ui.view.fragment.room.RoomListFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomPagerAdapter extends FragmentPagerAdapter {

    protected RoomListFragment hottestFragment;
    protected RoomListFragment newestFragment;
    protected List<String> titles;
    protected HallListener listener;

    public RoomPagerAdapter(Context context, FragmentManager fm, HallListener listener) {
        super(fm);
        // With a null context, the titles and the listener stay null, so getCount reports zero
        // pages.
        if (context == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        this.listener = listener;
        titles = new ArrayList<>();
        titles.add(context.getString(R.string.chatroom_list_hottest));
        titles.add(context.getString(R.string.chatroom_list_newest));
    }

    public void refreshFragments() {
        if (hottestFragment != null) {
            hottestFragment.refresh();
        }
        if (newestFragment != null) {
            newestFragment.refresh();
        }
    }

    /**
     * True if either page that has been created is loading; pages not yet created count as not
     * loading.
     */
    public boolean isAnyLoading() {
        return (hottestFragment != null && hottestFragment.isLoading())
               || (newestFragment != null && newestFragment.isLoading());
    }

    /**
     * 两个房间列表同时为空
     * @return true 同时为空
     */
    public boolean isAllEmpty() {
        // False while either fragment has not been created yet, even if the other is empty.
        return (hottestFragment != null && hottestFragment.getRoomCount() == 0)
                && (newestFragment != null && newestFragment.getRoomCount() == 0);
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is the hottest list and page 1 the newest. Each is created lazily, then reused on
        // later calls.
        Fragment fragment = null;
        switch (position) {
            case 0: {
                if (hottestFragment == null) {
                    hottestFragment = createHottestFragment();
                    hottestFragment.setHallListener(listener);
                }
                fragment = hottestFragment;
            } break;
            case 1: {
                if (newestFragment == null) {
                    newestFragment = createNewestFragment();
                    newestFragment.setHallListener(listener);
                }
                fragment = newestFragment;
            } break;
            // Any other position returns null.
            default: {

            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position out of range, or a released adapter, gets an empty title.
        return (titles != null && position >= 0 && position < getCount()) ? titles.get(position) : "";
    }

    @NonNull
    protected abstract RoomListFragment createHottestFragment();

    @NonNull
    protected abstract RoomListFragment createNewestFragment();

    /**
     * Only the titles and the listener are dropped; the cached fragments stay referenced.
     */
    public void release() {
        if (titles != null) {
            titles.clear();
            titles = null;
        }
        listener = null;
    }
}
