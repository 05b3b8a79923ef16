/*
 * Thumbnail view for a VideoTile. It shows the tile's thumb file when one exists on disk;
 * otherwise it shows the default placeholder and downloads the preview, reloading the thumb when
 * the download completes. Unlike the image view, it never falls back to the tile's original path.
 * Clicks on the thumbnail or its mask overlay are forwarded to the tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.InvitationImageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 默认的视频Tile View的实现
 */

public class InvitationVideoTileView extends DefaultVideoTileView implements View.OnClickListener {
    public InvitationVideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private VideoTile getTile() {
        // The cast requires this view to be bound to a VideoTile; any other tile type throws
        // ClassCastException.
        return (VideoTile) mTile;
    }

    /**
     * init tile image data, once load failed it will run image download task
     */
    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());
        // A false result shows the placeholder and starts the download, whose completion calls
        // loadThumbFile again.
        boolean isThumbLoaded = loadThumbFile();
        if (!isThumbLoaded) {
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Both the thumbnail and the mask overlay listen, so a tap on either reaches the tile; the
        // view itself is not registered.
        mThumb.setOnClickListener(this);
        mMask.setOnClickListener(this);
    }

    /**
     * setting up thumb image after successful download
     *
     * @return true, if set up thumb img successfully
     */
    private boolean loadThumbFile() {

        // if video tile is local, return fail directly
        if (getTile().getThumbFile() == null || TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
            return false;
        }

        // if no thumb still exists, return fail
        File thumbFile = new File(getTile().getThumbFile().getPath());
        if (!thumbFile.exists()) {
            return false;
        }
        // display image
        InvitationImageUtils.loadImage(ImageDownloader.Scheme.FILE.wrap(thumbFile.getAbsolutePath()), mThumb, null);
        return true;
    }

    private void downloadThumb() {
        // Without a thumb file there is nothing to download into, so the placeholder stays.
        if (getTile().getThumbFile() != null) {
            getTile().getPreviewDownloadObservable().subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DownloadProgress>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                    Log.e("platter", "video onThumbDownloadCompleted");
                    // If the thumb file still does not exist after download, loadThumbFile returns
                    // false and the placeholder remains.
                    loadThumbFile();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("platter", "down thumb:" + getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
                    // On failure, the dentry id is logged and the placeholder is set again.
                    mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
                }

                @Override
                public void onNext(DownloadProgress downloadProgress) {
                    onProgress(downloadProgress);
                }

                public void onProgress(DownloadProgress progress) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked child, either the thumbnail or the mask, is passed to the tile rather than
        // this view.
        mTile.onClick(view);
    }
}
