// Stand-in for the IM edit widget's default video tile view (com.nd.sdp.im.editwidget.tilePlatter.defaultTile),
// absent from the sources: the video's thumbnail with a play mark; the thumbnail shows once it is on the device.
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;

import java.io.File;

public class DefaultIMVideoTileView extends DefaultVideoTileView {

    public DefaultIMVideoTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mTile.onClick(v);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (mTile instanceof DefaultIMVideoTile) {
            ((DefaultIMVideoTile) mTile).initData();
        }
        showThumb();
    }

    @Override
    public void onThumbDownloadCompleted() {
        super.onThumbDownloadCompleted();
        showThumb();
    }

    private void showThumb() {
        ThumbFile thumb = mTile instanceof BaseThumbTile ? ((BaseThumbTile) mTile).getThumbFile() : null;
        if (thumb != null && new File(thumb.getPath()).isFile()) {
            mThumb.setImageBitmap(BitmapFactory.decodeFile(thumb.getPath()));
        }
    }
}
