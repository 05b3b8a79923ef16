/*
 * A picture tile view that runs the default setup and then decodes the tile's local file into the
 * thumb when a path is set.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;

/**
 * View of a picture attached to a group join request: the picture's local file as its thumb.
 */
public class VerificationImageTileView extends DefaultImageTileView {

    public VerificationImageTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initData() {
        super.initData();
        VerificationImageTile tile = (VerificationImageTile) mTile;
        if (tile != null && !TextUtils.isEmpty(tile.getPath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel on each side: a 4000 by 3000 photo
            // decodes to 1000 by 750, a sixteenth of the memory.
            options.inSampleSize = 4;
            mThumb.setImageBitmap(BitmapFactory.decodeFile(tile.getPath(), options));
        }
    }
}
