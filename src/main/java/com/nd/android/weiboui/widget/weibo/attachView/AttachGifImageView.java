package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * A microblog's only picture when it is a GIF, shown alone at its display size on the detail page.
 */
public class AttachGifImageView extends AttachImageBaseView {

    public AttachGifImageView(Context context) {
        super(context);
    }

    /** Sizes the picture to {width, height} in pixels. */
    public void setLayoutParams(int[] size) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = size[0];
        lp.height = size[1];
        contentView.setLayoutParams(lp);
    }

    /** The configuration the GIF is shown with: its full size, from its file when the microblog is local. */
    public AttachViewConfig.ViewConfig createConfig(boolean isLocalMicroblog) {
        AttachViewConfig.ViewConfig config = new AttachViewConfig.ViewConfig();
        config.localFile = isLocalMicroblog;
        config.largeImage = true;
        config.original = true;
        config.fillParent = true;
        config.scaleType = ImageView.ScaleType.FIT_CENTER;
        return config;
    }

    /** Takes over the lock state of the same picture after an unlock, and shows it. */
    public void setPictureLockData(AttachInfo source) {
        if (attachInfo == null || source == null) {
            return;
        }
        attachInfo.setNeedSecretCover(source.isNeedSecretCover());
        attachInfo.setMicroblogVisibility(source.getMicroblogVisibility());
        if (viewConfig != null) {
            setAttachInfo(attachInfo, viewConfig);
        }
    }
}
