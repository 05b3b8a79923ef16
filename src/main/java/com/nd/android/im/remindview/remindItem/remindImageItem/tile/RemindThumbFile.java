/*
 * Describes a remote thumbnail of a reminder image, tied to its tile, dentry id and width. Access
 * tokens for it are requested under the tile's business name. Its download URL is built through
 * TileCommon once and then cached.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.tile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remindview.remindItem.remindImageItem.impl.GetRemindToken;
import com.nd.sdp.im.editwidget.tilePlatter.tile.TokenThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.smartcan.content.base.authorize.IGetToken;

import java.io.File;

public class RemindThumbFile extends TokenThumbFile {
    /** 远程下载地址 */
    private String mDownloadUrl = "";
    private String mBiz;

    /**
     * 构造函数
     *
     * @param pTile         文件所属Tile
     * @param pDentryID     dentryId
     * @param pThumbWidth   宽
     */
    public RemindThumbFile(@NonNull BaseTransmittableTile pTile, @NonNull String pDentryID, int pThumbWidth, String pBiz) {
        super(pTile, pDentryID, pThumbWidth);
        mBiz = pBiz;
    }

    @Override
    public String getDownloadUrl() {
        // A failure returns an empty string without caching it, so the next call builds the URL
        // again.
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            return mDownloadUrl;
        }

        try {
            mDownloadUrl = TileCommon.getImageDownloadUrl(this.getDentryID(), mThumbSize, mBiz);
            return mDownloadUrl;
        } catch (Exception pE) {
            pE.printStackTrace();
            return "";
        }
    }

    @Override
    public IGetToken getTokenTaker() {
        return new GetRemindToken(mBiz);
    }

    @Override
    public String getRemoteStoreName() {
        // Thumbnails are given no remote store name.
        return null;
    }

    @Override
    public String getFileLocalPath() {
        // Joins the folder and file name fields exactly as the base class holds them.
        return mFileFolder + File.separator + mFileName;
    }
}
