/*
 * Connects image holders to Glide targets. adapt uses Glide's own ImageView target when the holder
 * wraps an ImageView. Otherwise it wraps the holder in ImageLoaderTarget, which passes each load
 * callback on to the holder's setImageDrawable. Because adapt builds a new target on every call,
 * ImageLoaderTarget stores its Request both in a field and in the wrapped view's tag, so a later
 * target for the same view can still find the earlier request through getRequest.
 */
package com.nostra13.universalimageloader.adapt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.velsavan.android.monet.core.target.TargetAdapter;

/**
 * IMLApp适配图片加载器
 */
public class IMLGlideAdapter implements TargetAdapter<ImageAware, Target> {
    public IMLGlideAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Target adapt(ImageAware data) {
        // data must not be null. Its wrapped view may be null, and a null view falls through to
        // the ImageLoaderTarget branch.
        final View wrappedView = data.getWrappedView();
        if (wrappedView != null && wrappedView instanceof ImageView) {
            return new GlideDrawableImageViewTarget((ImageView) wrappedView);
        }
        return new ImageLoaderTarget(data);
    }

    @Override
    public Class<ImageAware> getSourceClass() {
        return ImageAware.class;
    }

    @Override
    public Class<Target> getResultClass() {
        return Target.class;
    }


    /**
     * 图片加载器的Target
     */
    private static class ImageLoaderTarget implements Target<Drawable> {
        private final ImageAware mImageAware;
        /**
         * Set by setRequest. It is null on a new target until Glide assigns a request, and only
         * then does getRequest read the view tag instead.
         */
        private Request request;

        ImageLoaderTarget(ImageAware data) {
            mImageAware = data;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            mImageAware.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            mImageAware.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(Drawable resource, GlideAnimation<? super Drawable> glideAnimation) {
            mImageAware.setImageDrawable(resource);
            // 播放gif
            if (resource instanceof GlideDrawable) {
                ((GlideDrawable) resource).start();
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            mImageAware.setImageDrawable(placeholder);
        }

        /**
         * The callback fires at once with SIZE_ORIGINAL for both sides, so the load does not wait
         * for a view to be measured and decodes at the source dimensions.
         */
        @Override
        public void getSize(SizeReadyCallback cb) {
            // 使用图片原尺寸
            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;

            // 同时把请求存到view的tag上
            View wrappedView = mImageAware.getWrappedView();
            if (wrappedView != null) {
                wrappedView.setTag(com.nd.app.factory.zjyx.R.id.sdp_imageloader_tag_request, request);
            }
        }

        @Override
        public Request getRequest() {
            // The tag is read only when the field is empty. With no wrapped view, or nothing
            // stored under sdp_imageloader_tag_request, the result is null.
            if (request == null) {
                View wrappedView = mImageAware.getWrappedView();
                if (wrappedView != null) {
                    return (Request) wrappedView.getTag(com.nd.app.factory.zjyx.R.id.sdp_imageloader_tag_request);
                }
            }
            return request;
        }

        /**
         * Lifecycle events change nothing here, since the target's only state is the holder and
         * the request.
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }
}
