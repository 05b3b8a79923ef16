// Stand-in for the IM edit widget's default file tile view (com.nd.sdp.im.editwidget.tilePlatter.defaultTile), absent
// from the sources: the file's icon (a picture shows itself from getIconUri, another file the icon of its kind by
// getMime) over its name; a click goes to the tile.
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseDownloadableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTransmitProgressView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;

public class DefaultIMFileTileView extends BaseTransmitProgressView {
    protected ImageView iv_file_icon;
    protected TextView tv_file_name;

    public DefaultIMFileTileView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        iv_file_icon = new ImageView(getContext());
        iv_file_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_file_icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_file_name = new TextView(getContext());
        tv_file_name.setSingleLine(true);
        tv_file_name.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        addView(tv_file_name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTile.onClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        iv_file_icon.setImageResource(FileIconManager.INSTANCE.getIconByExt(getContext(), getMime()));
        String iconUri = getIconUri();
        if (!TextUtils.isEmpty(iconUri) && isPicture(getMime()) && ImageLoader.getInstance().isInited()) {
            File file = new File(iconUri);
            ImageLoader.getInstance().displayImage(file.isFile() ? Uri.fromFile(file).toString() : iconUri, iv_file_icon);
        }
    }

    private static boolean isPicture(String mime) {
        String ext = FileUtil.fileExtWithoutDot("." + (mime == null ? "" : mime));
        return Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(ext);
    }

    /** The file's kind: its extension. */
    protected String getMime() {
        return mTile instanceof BaseDownloadableTile ? ((BaseDownloadableTile) mTile).getStoreName() : "";
    }

    /** Where a picture's icon comes from: the local file. */
    protected String getIconUri() {
        return mTile instanceof BaseDownloadableTile ? ((BaseDownloadableTile) mTile).getPath() : "";
    }
}
