/*
 * Gallery page holder for LocalImageMessage items. It binds the image through the base holder and
 * passes binding, load failures and recycling on to the BurnImgExternalView in the item layout.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.LocalImageMessage;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.view.BurnImgExternalView;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImagePageHolder;

public class BurnImageHolder extends GalleryImagePageHolder {

    private BurnImgExternalView burnView;

    public BurnImageHolder(@NonNull View itemView, ViewGroup frameLayout) {
        super(itemView, frameLayout);
        // The view is looked up by id, so the failure and recycle paths null-check it before use.
        burnView = (BurnImgExternalView)itemView.findViewById(R.id.biev_ext_view);
    }

    public void bindImage(LocalImageMessage image) {
        // Calls the base overload directly, so binding does not loop back through this class's
        // bindData overrides.
        super.bindData(image);
        burnView.setData(image.getLocalMsgId(), image.getLocalPath(), image.thumbUri);
    }

    @Override
    public void bindData(GalleryImage template) {
        // Both overrides cast without checking, so any item that is not a LocalImageMessage fails
        // with a ClassCastException.
        bindImage((LocalImageMessage) template);
    }

    @Override
    public void bindData(Object data) {
        bindImage((LocalImageMessage)data);
    }

    @Override
    protected void onImageLoadFailed(Exception e) {
        super.onImageLoadFailed(e);
        if (burnView != null) {
            burnView.onLoadFailed();
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if(burnView != null){
            burnView.recycle();
        }
    }
}
