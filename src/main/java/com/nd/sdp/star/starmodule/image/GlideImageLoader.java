/*
 * Puts an image string into an ImageView. Strings without "://" are looked up as drawable
 * resources of the app package. Other strings go through Glide, after ImagePreProcessUtils
 * rewrites the URL for the requested size. The factory methods tie Glide's requests to the
 * Fragment's or Activity's lifecycle, and the host context is used for resource lookups.
 */
package com.nd.sdp.star.starmodule.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;

/**
 * 图片加载：网络图片经 Glide 按显示尺寸加载（内容服务的图片按尺寸取），
 * 不是地址的图片名当作本应用的 drawable 资源名
 */
public final class GlideImageLoader {

    private final RequestManager mRequestManager;
    private final Context mContext;

    private GlideImageLoader(RequestManager requestManager, Context context) {
        mRequestManager = requestManager;
        mContext = context;
    }

    public static GlideImageLoader with(Fragment fragment) {
        // The fragment's activity becomes the context for resource lookups, so the fragment should
        // be attached when this is called.
        return new GlideImageLoader(Glide.with(fragment), fragment.getActivity());
    }

    public static GlideImageLoader with(Activity activity) {
        return new GlideImageLoader(Glide.with(activity), activity);
    }

    /**
     * @param size   显示的边长（像素）
     * @param circle 是否裁成圆形
     */
    public void loadImage(String image, int size, final ImageView view, boolean circle) {
        // A null or empty string leaves the view untouched, keeping whatever it showed before.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (!image.contains("://")) {
            int resId = mContext.getResources().getIdentifier(image, "drawable", mContext.getPackageName());
            // getIdentifier returns 0 for an unknown name, so an unmatched name also leaves the
            // view unchanged.
            if (resId != 0) {
                view.setImageResource(resId);
            }
            return;
        }
        DrawableTypeRequest<String> request = mRequestManager.load(ImagePreProcessUtils.preProcessingImageUrl(image, size));
        if (circle) {
            // The image is decoded as a bitmap, centre-cropped and shown through a circular
            // RoundedBitmapDrawable instead of Glide's default drawable.
            request.asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                    drawable.setCircular(true);
                    view.setImageDrawable(drawable);
                }
            });
        } else {
            request.into(view);
        }
    }
}
