/*
 * Gallery image page holder that does the base image binding and then hands each bound
 * GalleryImage_Burn's message id, conversation id and thumbnail Uri to a BurnImgExternalView found
 * in the page layout. Image load failures and recycling are also passed on to that view, after the
 * base class has handled them.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.GalleryImage_Burn;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.view.BurnImgExternalView;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImagePageHolder;

public class GalleryImagePageHolder_Burn
        extends GalleryImagePageHolder<GalleryImage_Burn> {

    private BurnImgExternalView mBurnImgExternalView;

    public GalleryImagePageHolder_Burn(@NonNull View view, ViewGroup viewGroup) {
        super(view, viewGroup);

        // This is null if the layout lacks this id, and the null checks in the failure and recycle
        // paths allow for that. The cast fails if the view with this id is of another type.
        View needView = view.findViewById(R.id.biev_ext_view);
        mBurnImgExternalView = (BurnImgExternalView) needView;
    }

    @Override
    public void bindData(GalleryImage_Burn galleryImage) {
        super.bindData(galleryImage);

        mBurnImgExternalView.setData(galleryImage.getLocalMsgId(), galleryImage.getConversationId(), galleryImage.thumbUri);
    }

    @Override
    protected void onImageLoadFailed(Exception e) {
        super.onImageLoadFailed(e);
        if (mBurnImgExternalView != null) {
            mBurnImgExternalView.onImageLoadFailed();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if (mBurnImgExternalView != null) {
            mBurnImgExternalView.recycle();
        }
    }
}
