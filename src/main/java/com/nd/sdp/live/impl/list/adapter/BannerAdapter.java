/*
 * Supplies banner pages to a ViewPager, one page per BannerEntity in the list passed to the
 * constructor, each inflated from the banner layout with its image loaded asynchronously from the
 * entity's banner path. The pager calls instantiateItem to add a page, and the inflated view
 * itself is returned as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it. The caller's list is stored directly, so getCount and getItemData read
 * its current contents.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 广告轮播
 */
public class BannerAdapter extends PagerAdapter {
    @NonNull
    private final List<BannerEntity> bannerEntities;
    @NonNull
    private final LayoutInflater mInflater;

    public BannerAdapter(Context context, @NonNull List<BannerEntity> data) {
        this.mInflater = LayoutInflater.from(context);
        bannerEntities = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return bannerEntities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.live_layout_page_list_banner, container, false);
        BannerEntity bannerEntity = bannerEntities.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivBanner);
        // Loading, an empty path and failure all show the same background drawable. The image is
        // scaled exactly to the view, cached in memory and on disk, and no listener is attached.
        ImageLoader.getInstance().displayImage(bannerEntity.getBannerPath(), imageView, new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.ndl_live_video_window_background)
                .showImageForEmptyUri(R.drawable.ndl_live_video_window_background)
                .showImageOnFail(R.drawable.ndl_live_video_window_background)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build(), null);

        // The page has to be attached to the container here, because the pager only keeps the
        // returned key. destroyItem later removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Reads straight from the stored list, so a position outside 0..getCount()-1 throws from
     * List.get.
     */
    public BannerEntity getItemData(int position) {
        return bannerEntities.get(position);
    }
}
