// Stand-in for the maker's common UI SDK banner (com.nd.sdp.android.common.ui.banner.NdBannerLayout, absent from the
// sources): a pager of banner pages made by a DefaultNdBannerItemCreator, turning by itself when auto-play is on;
// a tap on a page reports its index.
package com.nd.sdp.android.common.ui.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.ui.banner.adapter.DefaultNdBannerItemCreator;

public class NdBannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private DefaultNdBannerItemCreator mCreator;
    private OnBannerItemClickListener mListener;
    private boolean mAutoPlay;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mCreator == null ? 0 : mCreator.getCount();
            if (mAutoPlay && count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public NdBannerLayout(Context context) {
        this(context, null);
    }

    public NdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        removeCallbacks(mTurnPage);
        if (autoPlay) {
            postDelayed(mTurnPage, AUTO_PLAY_INTERVAL);
        }
    }

    public void setBannerItems(DefaultNdBannerItemCreator creator) {
        mCreator = creator;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mCreator.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View item = mCreator.getItem(container, position);
                item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onBannerItemClick(position);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int index);
    }
}
