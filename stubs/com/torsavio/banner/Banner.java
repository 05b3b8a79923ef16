// Stand-in for the banner view library bundled by the maker (com.torsavio.banner), absent from the sources: a row of pictures
// the user swipes through (a ViewPager of ImageViews); a click on one tells the listener its position.
package com.torsavio.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsavio.banner.listener.OnBannerListener;
import com.torsavio.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /** the time in milliseconds each picture shows before the next slides in */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        stopAutoPlay();
        postDelayed(mAutoPlay, mDelayTime);
        return this;
    }

    public void releaseBanner() {
        mPager.setAdapter(null);
    }
}
