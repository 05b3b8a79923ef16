/*
 * Shows a paged banner of BannerEntity items inside a RecyclerView row, with a caption that
 * follows the selected page and a timer that moves to the next page every AUTO_SCROLL_INTERVAL
 * seconds. The constructor attaches two page-change listeners. One updates the caption text. The
 * other stops the timer while the user drags or the pager settles, and starts it again when the
 * pager goes idle. The timer subscription is shared state: resetAutoScroll cancels the old one
 * before creating a new one, and the row's attach and detach events restart or cancel it. Ticks
 * that arrive before bindData has supplied pages do nothing.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.impl.list.adapter.BannerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * description : banner viewholder
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvBannerSummary;

    private ViewPager mVpBanner;

    private BannerAdapter mBannerAdapter;

    /**
     * Seconds between automatic page changes. It is also the delay before the first change,
     * because the interval's first tick arrives after one full period.
     */
    public static final int AUTO_SCROLL_INTERVAL = 3;

    @Nullable
    private Subscription mAutoScrollSubscription;

    public BannerViewHolder(View itemView) {
        super(itemView);
        mTvBannerSummary = (TextView) itemView.findViewById(R.id.tvBannerSummary);
        mVpBanner = (ViewPager) itemView.findViewById(R.id.vpBanner);

        initAutoScroll();
        // Starts the timer before bindData has supplied an adapter; the guard in the tick handler
        // skips those early ticks.
        resetAutoScroll();
        initBannerContentChange();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                resetAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching from the window stops the timer so it does not keep moving a pager
                // that is off screen; reattaching starts it again with a fresh delay.
                if (mAutoScrollSubscription != null) {
                    mAutoScrollSubscription.unsubscribe();
                }
            }
        });
    }

    public void bindData(List<BannerEntity> bannerBroadcasts) {
        // A new adapter is built on each bind, so the given list replaces whatever pages the row
        // showed before.
        mBannerAdapter = new BannerAdapter(itemView.getContext(), bannerBroadcasts);
        mVpBanner.setAdapter(mBannerAdapter);
    }

    private void initBannerContentChange() {
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on bindData having set mBannerAdapter, since a page can only be selected
                // once the pager has an adapter.
                BannerEntity bannerEntity = mBannerAdapter.getItemData(position);
                mTvBannerSummary.setText(bannerEntity.getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAutoScroll() {
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any touch-driven scroll cancels the timer, and returning to idle restarts it, so
                // the next automatic change comes a full interval after the user's last swipe.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        resetAutoScroll();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        if (mAutoScrollSubscription != null) {
                            mAutoScrollSubscription.unsubscribe();
                        }

                        break;
                }
            }
        });
    }

    private void resetAutoScroll() {
        if (mAutoScrollSubscription != null) {
            mAutoScrollSubscription.unsubscribe();
        }

        // Results are observed on the main thread because setCurrentItem changes the ViewPager.
        mAutoScrollSubscription = Observable.interval(AUTO_SCROLL_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Skips ticks while no adapter is bound or the adapter has no pages, which
                        // also avoids a modulo by zero below.
                        if (mBannerAdapter == null || mBannerAdapter.getCount() == 0) {
                            return;
                        }
                        // Wraps to the first page after the last: with 4 pages and current item 3,
                        // (3 + 1) % 4 gives 0.
                        mVpBanner.setCurrentItem((mVpBanner.getCurrentItem() + 1) % mBannerAdapter.getCount());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //ignore
                    }
                });
    }

}
