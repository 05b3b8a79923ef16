// Stand-in for the common-ui gallery's GalleryImagePageHolder: one image page; shows the picture, or its thumbnail
// when the picture has no URI.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;

public class GalleryImagePageHolder<T extends GalleryImage> {
    private final ImageView mImageView;

    public GalleryImagePageHolder(View itemView, ViewGroup container) {
        mImageView = (ImageView) itemView.findViewById(R.id.common_ui_gallery_image);
    }

    public void bindData(T data) {
        Uri uri = data.uri == null || Uri.EMPTY.equals(data.uri) ? data.thumbnail : data.uri;
        if (uri == null || Uri.EMPTY.equals(uri)) {
            mImageView.setImageDrawable(null);
        } else {
            Glide.with(mImageView.getContext()).load(uri).into(mImageView);
        }
    }

    public void recycle() {
        Glide.clear(mImageView);
        mImageView.setImageDrawable(null);
    }
}
