// Stand-in for a piece of the IM edit widget library absent from the sources: the view of an image tile: the thumbnail fills the cell; the transfer of the thumbnail shows as the file's.
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;

public class BaseIMImageTileView extends BaseTransmitProgressView implements IThumbViewTransmitProgress {
    protected ImageView mThumb;

    public BaseIMImageTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mThumb = new ImageView(getContext());
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumb.setImageResource(getDefaultImageResID());
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.initView();
    }

    public ImageView getThumbView() {
        return mThumb;
    }

    protected int getDefaultImageResID() {
        return R.drawable.editwidget_thumb_image_default;
    }

    @Override
    public void onThumbUploadStart() {
        onUploadStart();
    }

    @Override
    public void onThumbUploadProgress(int progress) {
        onUploadProgress(progress);
    }

    @Override
    public void onThumbUploadCompleted() {
        onUploadCompleted();
    }

    @Override
    public void onThumbUploadError(Throwable throwable) {
        onUploadError(throwable);
    }

    @Override
    public void onThumbDownloadStart() {
        onDownloadStart();
    }

    @Override
    public void onThumbDownloadProgress(int progress) {
        onDownloadProgress(progress);
    }

    @Override
    public void onThumbDownloadCompleted() {
        onDownloadCompleted();
    }

    @Override
    public void onThumbDownloadError(Throwable throwable) {
        onDownloadError(throwable);
    }
}
