/*
 * Reports the device's current network type and wires video autoplay into a GalleryPager.
 * getNetWorkStates reduces the active network to one of three constants, and isWifi compares
 * against the Wi-Fi one. registerVideoAutoPlay adds two listeners: a one-time layout listener for
 * the first page, and a scroll-state listener for later swipes. Both call onSelectForIdle on the
 * current page's holder when it is a GalleryVideoHolder, and that method itself checks isWifi
 * before playing.
 */
package com.nd.android.sdp.social.gallery.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.android.sdp.social.gallery.video.GalleryVideoHolder;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;

public class Utils {

    public static final int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;
    public static final int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
    /**
     * Returned when nothing is connected, and also for any connected type other than mobile or
     * Wi-Fi.
     */
    public  static final int TYPE_NONE = -1;

    public static final int getNetWorkStates(Context mContext) {
        // Stays TYPE_NONE when the switch below matches neither case, for example on an Ethernet
        // connection.
        int netType = TYPE_NONE;
        ConnectivityManager connectManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, and a network that is
        // still connecting is not yet connected.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return TYPE_NONE;
        }
        int nType = networkInfo.getType();
        switch (nType) {
            case ConnectivityManager.TYPE_MOBILE:
                netType = Utils.TYPE_MOBILE;
                break;
            case ConnectivityManager.TYPE_WIFI:
                netType = Utils.TYPE_WIFI;
                break;
        }
        return netType;
    }

    public  static boolean isWifi(Context mContext) {
        return getNetWorkStates(mContext) ==  Utils.TYPE_WIFI;
    }

    public static void registerVideoAutoPlay(final GalleryPager pager) {
        pager.getPager().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so only the first layout triggers autoplay;
                // without this, every relayout of the pager would restart playback.
                v.removeOnLayoutChangeListener(this);
                RecyclePagerAdapter.ViewHolder viewHolder = getCurrentViewHolder(pager);
                if (viewHolder != null && viewHolder instanceof GalleryVideoHolder) {
                    ((GalleryVideoHolder) viewHolder).onSelectForIdle();
                }
            }
        });
        pager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Autoplay runs only when a swipe settles, so pages passed over during a fling are
                // never started.
                if (state ==  ViewPager.SCROLL_STATE_IDLE) {
                    RecyclePagerAdapter.ViewHolder viewHolder = getCurrentViewHolder(pager);
                    if (viewHolder != null && viewHolder instanceof GalleryVideoHolder) {
                        ((GalleryVideoHolder) viewHolder).onSelectForIdle();
                    }
                }
            }
        });
    }

    /**
     * Assumes the pager's adapter is a RecyclePagerAdapter, since the cast fails otherwise. The
     * adapter comes from getPager() but the index from pager.getCurrentItem(), and the callers
     * check the result for null.
     */
    private static RecyclePagerAdapter.ViewHolder getCurrentViewHolder(GalleryPager pager) {
        RecyclePagerAdapter adapter = (RecyclePagerAdapter) pager.getPager().getAdapter();
        int current = pager.getCurrentItem();
        return adapter.getViewHolder(current);
    }
}
