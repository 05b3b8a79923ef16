/*
 * File tile for the platter grid. It shows the tile's content file name and copies its
 * editability. Its mime string is the tile's mime extension, and it sizes itself as a square of a
 * third of the screen width minus padding. For the icon it uses the local path, except for
 * pictures missing locally, which get a 160-size download URL built from the dentry id.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTileView;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class FileTileView extends DefaultIMFileTileView {

    public FileTileView(Context context) {
        super(context);
    }

    @Override
    protected String getMime() {
        return getMimeExtension();
    }

    private String getMimeExtension() {
        return ((FileTile) mTile).getMimeExtension();
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());

        tv_file_name.setText(((FileTile) mTile).getContentFileName());
    }

    @Override
    protected void initViewSize() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Same square sizing as the other tile views: a third of the screen width minus the side
        // padding.
        final int itemWidth = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);

        AbsListView.LayoutParams p = (AbsListView.LayoutParams) getLayoutParams();
        if (p == null) {
            p = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            p.width = itemWidth;
            p.height = itemWidth;
        }

        this.setLayoutParams(p);
    }

    @Override
    protected String getIconUri() {
        String path = ((FileTile) mTile).getPath();

        File f = new File(path);

        FileCategoryHelper.FileCategory fileCategory = getFileCategory(path);

        // Both tests must hold: a missing non-picture, or a picture that exists locally, keeps the
        // local path.
        if (!f.exists() && fileCategory == FileCategoryHelper.FileCategory.Picture) {
            path = ContentService.instance.getDownloadPictureUrl(((FileTile) mTile).getDentryID(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return path;
    }

    /**
     * A non-empty mime extension decides the category; only when it is empty is the path's own
     * extension used.
     */
    private FileCategoryHelper.FileCategory getFileCategory(String pPath) {
        // 首先根据mimeType解析文件类型
        FileCategoryHelper.FileCategory fileCategory = !TextUtils.isEmpty(getMimeExtension()) ? FileCategoryHelper.getCategoryFromMime(getMimeExtension())
                : FileCategoryHelper.getCategoryFromPath(pPath);

        return fileCategory;
    }
}
