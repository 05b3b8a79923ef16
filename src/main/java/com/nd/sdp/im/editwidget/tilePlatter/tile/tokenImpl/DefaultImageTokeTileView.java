/*
 * Shows a token tile's image thumbnail, using the local thumbnail file if it exists and otherwise
 * showing a default image while downloading it. Only one download subscription is kept at a time
 * in mSubDownloadThumb. Detaching from the window cancels it, and reattaching restarts it if the
 * thumbnail is still missing. Clicks on the view or on the thumbnail are forwarded to the tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.tokenImpl;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.im.editwidget.utils.ImageLoaderUtils;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DefaultImageTokeTileView extends DefaultImageTileView implements View.OnClickListener {

    private static final String TAG = "ImageTokeTileView";

    /**
     * The tile as IImageTokenTile, which supplies the thumbnail path and download; set in setData.
     */
    protected IImageTokenTile mThumbInfo = null;
    /**
     * Non-null only while a download runs; it blocks duplicate downloads and is cancelled on
     * detach.
     */
    protected Subscription mSubDownloadThumb = null;

    public DefaultImageTokeTileView(Context context) {
        super(context);
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        // Only IImageTokenTile tiles are accepted; any other tile throws a RuntimeException.
        if (!(tile instanceof IImageTokenTile)){
            throw new RuntimeException("");
        }
        // This is assigned before super.setData, so any override reached from there already has
        // it.
        mThumbInfo = (IImageTokenTile) tile;
        super.setData(tile);
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());
        // When there is no readable local thumbnail, the default image is shown until the download
        // finishes.
        if (!displayThumb()){
            mThumb.setImageResource(getDefaultImageResID());
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mThumb.setOnClickListener(this);
        setOnClickListener(this);
    }

    protected boolean displayThumb(){
        String path = mThumbInfo.getThumbFilePath();
        return displayFromFile(path);
    }

    protected boolean displayFromFile(String pPath){
        boolean bRes = false;
        if (!TextUtils.isEmpty(pPath)){
            File fPath = new File(pPath);
            if (fPath.exists()){
                String pUri = Uri.fromFile(fPath).toString();
                ImageLoaderUtils.displayPictureFile(pUri, mThumb, null);
                bRes = true;
            }
        }
        return bRes;
    }

    protected void downloadThumb(){
        // The null check stops a second download from starting while one is running.
        if (mSubDownloadThumb == null) {
            mSubDownloadThumb = mThumbInfo.getPreviewDownloadObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DownloadProgress>() {

                        @Override
                        public void onCompleted() {
                            mSubDownloadThumb = null;
                            // The file should now exist, so it is read again from the thumbnail
                            // path.
                            DefaultImageTokeTileView.this.displayThumb();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "down image thumb Error:" + e.getMessage());
                            mSubDownloadThumb = null;
                            // On error the slot is cleared, so a later reattach can try again.
                            mThumb.setImageResource(getDefaultImageResID());
                        }

                        @Override
                        public void onNext(DownloadProgress progress) {

                        }
                    });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a download that onDetachedFromWindow cancelled. The mThumbInfo check covers
        // views attached before setData.
        if (mThumbInfo != null && mSubDownloadThumb == null && !displayThumb()) {
            downloadThumb();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mSubDownloadThumb != null) {
            // Unsubscribing stops callbacks into a detached view, and nulling the field lets
            // onAttachedToWindow start again.
            mSubDownloadThumb.unsubscribe();
            mSubDownloadThumb = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Clicks before setData are ignored.
        if (null != mTile){
            mTile.onClick(this);
        }
    }

    protected int getDefaultImageResID(){
        return R.drawable.editwidget_thumb_image_default;
    }
}
