/*
 * Pager adapter that creates one image view per page on demand, loads the goods image into it at
 * the 960 size through StoreUtils, and adds it to the pager. The view itself is the page key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.store.util.StoreUtils;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情顶部的图片轮播：每页一张商品图（内容服务的 dentry id 或地址），点击通知监听者
 */
public class GoodsImageAdapter extends PagerAdapter {
    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    private final Context mContext;
    /**
     * Filled once at construction; nothing changes the pages afterwards.
     */
    private final List<String> mImages = new ArrayList<>();
    private OnImageClickListener mOnImageClickListener;

    /**
     * @param images 商品图；其余两个参数（标志与销量）是详情页交来的，轮播只显示图片，不用它们
     */
    public GoodsImageAdapter(Context context, List<String> images, boolean flag, long showVolume) {
        mContext = context;
        if (images != null) {
            mImages.addAll(images);
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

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
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        StoreUtils.loadImage(mContext, mImages.get(position), CsManager.CS_FILE_SIZE.SIZE_960, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the page was built still
                // gets the click.
                if (mOnImageClickListener != null) {
                    // position is fixed when the page is created and matches the image's index in
                    // mImages.
                    mOnImageClickListener.onImageClick(v, position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
