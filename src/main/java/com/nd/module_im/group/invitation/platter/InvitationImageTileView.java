/*
 * Thumbnail view for an InvitationImageTile. It tries the tile's thumb file first, then the
 * original local file, and only when both are missing shows the default placeholder and downloads
 * the preview. Images are displayed through InvitationImageUtils. The download runs on the IM
 * network scheduler and reports back on the main thread. A click on the view is forwarded to the
 * tile's onClick, which opens the gallery.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.invitation.InvitationImageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 邀请图片Tile View的实现
 */

public class InvitationImageTileView extends DefaultImageTileView implements View.OnClickListener {
    public InvitationImageTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private InvitationImageTile getTile() {
        // The cast requires this view to be bound to an InvitationImageTile; any other tile type
        // throws ClassCastException.
        return (InvitationImageTile) mTile;
    }

    /**
     * init tile image data, once load failed it will run image download task
     */
    @Override
    public void initData() {
        super.initData();

        // Editability is copied from the tile each time data is bound.
        setEditable(getTile().isEditable());

        boolean isThumbLoaded = loadThumbFile();
        if (!isThumbLoaded) {
            isThumbLoaded = loadLocalFile();
        }

        if (!isThumbLoaded) {
            // The placeholder is shown first so the view is not blank during the download; on
            // completion, loadThumbFile replaces it if the file then exists.
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The whole view is the click target, unlike the video view, which listens on its
        // thumbnail and mask.
        setOnClickListener(this);
    }

    /**
     * setting up thumb image after successful download
     *
     * @return true, if set up thumb img successfully
     */
    private boolean loadThumbFile() {

        // if there is no thumb file path, return fail directly
        if (getTile().getThumbFile() == null || TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
            // Only the path and the file's existence are checked. Display is asynchronous, so true
            // means a load was started, not that it succeeded.
            return false;
        }

        // if no thumb still exists, return fail
        File thumbFile = new File(getTile().getThumbFile().getPath());
        if (!thumbFile.exists()) {
            return false;
        }
        // display image
        InvitationImageUtils.loadImage(Uri.fromFile(thumbFile).toString(), this.mThumb, null);
        return true;
    }

    /**
     * Uses the same checks as loadThumbFile but against the tile's original path, for tiles whose
     * thumb file is absent.
     */
    private boolean loadLocalFile() {

        // if there is no local path, return fail directly
        if (TextUtils.isEmpty(getTile().getPath())) {
            return false;
        }

        // if the local file no longer exists, return fail
        File invitationFile = new File(getTile().getPath());
        if (!invitationFile.exists()) {
            return false;
        }
        // display image
        InvitationImageUtils.loadImage(Uri.fromFile(invitationFile).toString(), this.mThumb, null);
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
                    // If the thumb file still does not exist after download, loadThumbFile returns
                    // false and the placeholder remains.
                    loadThumbFile();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("platter", "down image thumb:" + getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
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
    public void onClick(View v) {
        // A view not yet bound to a tile ignores clicks.
        if (mTile != null) {
            mTile.onClick(InvitationImageTileView.this);
        }
    }
}
