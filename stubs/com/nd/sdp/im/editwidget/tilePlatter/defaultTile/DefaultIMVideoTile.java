// Stand-in for the IM edit widget's default video tile (com.nd.sdp.im.editwidget.tilePlatter.defaultTile), absent
// from the sources: a video on the content service with its thumbnail; initData fetches the thumbnail when it is not
// on the device yet.
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseVideoTile;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DefaultIMVideoTile extends BaseVideoTile {

    public DefaultIMVideoTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID,
                              @NonNull String pThumbDentryID, int nThumbSize) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, nThumbSize);
    }

    /** Fetches the thumbnail when it is not on the device. */
    public void initData() {
        if (mThumbFile == null || new File(mThumbFile.getPath()).exists()) {
            return;
        }
        getPreviewDownloadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DownloadProgress downloadProgress) {
                    }
                });
    }
}
