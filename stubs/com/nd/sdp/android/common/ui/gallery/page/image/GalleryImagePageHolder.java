// Stand-in for the common-ui gallery's GalleryImagePageHolder: one image page; shows the picture, or its thumbnail
// when the picture has no URI.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;

public class GalleryImagePageHolder<T extends GalleryImage> extends RecyclePagerAdapter.ViewHolder {
    private final ImageView mImageView;

    public GalleryImagePageHolder(View itemView, ViewGroup container) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.common_ui_gallery_image);
    }

    public void bindData(T data) {
        Uri uri = data.uri == null || Uri.EMPTY.equals(data.uri) ? data.thumbUri : data.uri;
        if (uri == null || Uri.EMPTY.equals(uri)) {
            mImageView.setImageDrawable(null);
        } else {
            Glide.with(mImageView.getContext()).load(uri).listener(new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    onImageLoadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(mImageView);
        }
    }

    /** Binds a page whose data the caller holds untyped (a holder made by a raw binder). */
    @SuppressWarnings("unchecked")
    public void bindData(Object data) {
        bindData((T) data);
    }

    /** The picture could not be loaded; the page stays empty. */
    protected void onImageLoadFailed(Exception e) {
    }

    public void recycle() {
        Glide.clear(mImageView);
        mImageView.setImageDrawable(null);
    }
}
