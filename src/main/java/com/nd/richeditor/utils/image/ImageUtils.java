/*
 * Provides shared Universal Image Loader options and loads a URL into an ImageView through Monet,
 * with a loading placeholder and a failure image. showImage builds the request and wraps an
 * optional LoadImageListener so Monet's finish, exception and progress callbacks are forwarded. It
 * then calls onStart itself and starts the load into the view.
 */
package com.nd.richeditor.utils.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

public class ImageUtils {

    /**
     * RGB_565 uses two bytes per pixel and drops alpha. EXACTLY scales the decoded image to the
     * target size. considerExifParams applies EXIF orientation.
     */
    public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.richeditor_image_loading)// 占位图
            .showImageForEmptyUri(R.drawable.richeditor_image_failed)// 空url是显示的图
            .showImageOnFail(R.drawable.richeditor_image_failed)// 失败时显示的图
            .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
            .build();

    public ImageUtils() {
    }

    /**
     * @param listener 可以为null
    * */
    public static void showImage(final ImageView imgView, String imageUrl, final LoadImageListener listener) {
        // A null view, a view without a context, or an empty URL returns silently, and no listener
        // callback fires.
        if (imgView == null || imgView.getContext() == null || TextUtils.isEmpty(imageUrl))
            return;
        RequestBuilder request = Monet.with(imgView.getContext()).load(imageUrl).cacheSource().placeHolder(R.drawable.richeditor_image_loading).error(R.drawable.richeditor_image_failed);
        if (listener != null) {
            request.listener(new LoadListener() {
                @Override
                public void onFinish(LoadResult loadResult) {
                    if (listener != null) {
                        listener.onFinish(loadResult);
                    }
                }

                @Override
                public void onException(LoadException e) {
                    if (listener != null) {
                        listener.onException(e);
                    }
                }

                @Override
                public void onProgress(long current, long total) {
                    if (listener != null) {
                        listener.onProgress(current, total);
                    }
                }
            });
        }
        // onStart is called before into(), so it precedes any finish, exception or progress
        // callback.
        if (listener != null) {
            listener.onStart();
        }
        request.into(imgView);

    }

    /**
     * Callback contract for showImage: showImage calls onStart itself, and the other three are
     * forwarded from Monet's LoadListener.
     */
    public interface LoadImageListener {
        void onFinish(LoadResult loadResult);

        void onException(LoadException e);

        void onProgress(long current, long total);

        void onStart();


    }

}
