/*
 * Stand-in for the maker's advert SDK's banner view: the page's adverts from the page server (pagesdk
 * AdService) shown as a paging banner that turns by itself; a tap opens the advert's link.
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

import java.util.ArrayList;
import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends FrameLayout {
    /** Touches on the banner, so a page can stop its own scrolling meanwhile. */
    public interface OnViewPagerTouchListener {
        void OnTouchDown(View view, MotionEvent ev);

        void OnTouchMove(View view, MotionEvent ev);

        void OnTouchUp(View view, MotionEvent ev);

        void OnTouchCancel(View view, MotionEvent ev);
    }

    /** Told before and after an advert's link is opened. */
    public interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem adItem, String url);

        void onAfterClicked(AdItem adItem, String url);
    }

    private static final long PLAY_INTERVAL = 5000;

    private final ViewPager mPager;
    private final List<AdItem> mItems = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnViewPagerTouchListener mTouchListener;
    private OnAdvertItemDefaultClickedListener mClickListener;
    private UrlMacroparameterUtils.UrlParamValue mUrlParamValue;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mItems.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size(), true);
            }
            if (mPlaying) {
                mHandler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new AdPagerAdapter());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setOnViewPagerScroll(OnViewPagerTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener) {
        mClickListener = listener;
    }

    /** The user values for the adverts' links. */
    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
        mUrlParamValue = value;
    }

    /** Loads the adverts of a page in the background; the banner hides when there are none. */
    public void refreshAsync(final String bizType, final String pageName) {
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<AdItem> items = new ArrayList<>();
                try {
                    AdSimple adSimple = new AdService().getAdSimple(bizType, pageName, null, null);
                    if (adSimple != null && adSimple.getItems() != null) {
                        items.addAll(adSimple.getItems());
                    }
                } catch (Exception e) {
                    // No adverts when the page server cannot be reached.
                }
                final List<AdItem> loaded = items;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mItems.clear();
                        mItems.addAll(loaded);
                        mPager.getAdapter().notifyDataSetChanged();
                        setVisibility(mItems.isEmpty() ? GONE : VISIBLE);
                    }
                });
            }
        });
    }

    public void startPlayAdvert() {
        if (!mPlaying) {
            mPlaying = true;
            mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
        }
    }

    public void stopPlayAdvert() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchListener.OnTouchDown(this, ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchListener.OnTouchMove(this, ev);
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchListener.OnTouchUp(this, ev);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTouchListener.OnTouchCancel(this, ev);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onItemClick(AdItem item) {
        String url = item.getTargetUri();
        if (mClickListener != null) {
            mClickListener.onBeforeClicked(item, url);
        }
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(getContext(), url);
        }
        if (mClickListener != null) {
            mClickListener.onAfterClicked(item, url);
        }
    }

    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdItem item = mItems.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(item.getTitle());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
