// Stand-in for the common-ui gallery's GalleryImagePageHolder: one image page; shows the picture, or its thumbnail
// when the picture has no URI, loaded through the gallery's picture loader (GalleryImageLoaderManager); a picture that
// can't be loaded leaves the page saying so.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GalleryImagePageHolder<T extends GalleryImage> extends RecyclePagerAdapter.ViewHolder {
    private final ImageView mImageView;
    /** The page's failure text (pages of other layouts have none). */
    private final View mFailedView;

    public GalleryImagePageHolder(View itemView, ViewGroup container) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.common_ui_gallery_image);
        mFailedView = itemView.findViewById(R.id.common_ui_gallery_image_failed);
    }

    public void bindData(T data) {
        showFailed(false);
        Uri uri = data.uri == null || Uri.EMPTY.equals(data.uri) ? data.thumbUri : data.uri;
        if (uri == null || Uri.EMPTY.equals(uri)) {
            mImageView.setImageDrawable(null);
        } else {
            GalleryImageLoaderManager.getInstance(mImageView.getContext()).getGalleryImageLoader().loadImage(
                    data.thumbUri, uri, false, true, mImageView, new GalleryImageLoader.Callback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFail(Exception e) {
                            onImageLoadFailed(e);
                        }
                    });
        }
    }

    /** Binds a page whose data the caller holds untyped (a holder made by a raw binder). */
    @SuppressWarnings("unchecked")
    public void bindData(Object data) {
        bindData((T) data);
    }

    /** The picture could not be loaded: the page says so. */
    protected void onImageLoadFailed(Exception e) {
        showFailed(true);
    }

    private void showFailed(boolean failed) {
        if (mFailedView != null) {
            mFailedView.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }

    public void recycle() {
        ImageLoader.getInstance().cancelDisplayTask(mImageView);
        mImageView.setImageDrawable(null);
    }
}
