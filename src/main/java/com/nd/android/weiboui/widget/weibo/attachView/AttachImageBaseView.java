/*
 * Picture tile: setupLayout makes a picture view that fills the tile, and setupViews adds nothing.
 * setAttachInfo sizes and scales the picture, resolves its URL from the attachment and
 * configuration, starts the image load, then creates or rebinds a MultiMediaViewHandler and
 * refreshes it. setMicroblogInfo must be called before setAttachInfo for the handler to receive
 * the microblog.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.weibo.AttachUrlUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A picture tile of a microblog's attachment grid, built in code: the picture at the configured size, and the
 * secret cover when the picture is locked.
 */
public class AttachImageBaseView extends AttachView {

    protected AttachViewConfig.ViewConfig viewConfig;
    /**
     * Created on the first bind and reused on later ones.
     */
    protected MultiMediaViewHandler handler;

    public AttachImageBaseView(Context context) {
        super(context);
    }

    public AttachImageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupLayout() {
        margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        contentView = new ImageView(context);
        // A fixed id makes the picture view findable by that id.
        contentView.setId(R.id.attach_image_iv_content_id);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(contentView);
    }

    /**
     * The body stays empty because the tile has no parts besides the picture.
     */
    @Override
    protected void setupViews() {
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig.ViewConfig attachViewConfig) {
        if (attachInfo == null || attachViewConfig == null) {
            return;
        }
        this.attachInfo = attachInfo;
        viewConfig = attachViewConfig;
        // A width or height of 0 or less leaves the current value: MATCH_PARENT on the first bind,
        // or a size left by an earlier bind.
        if (viewConfig.width > 0) {
            contentView.getLayoutParams().width = viewConfig.width;
        }
        if (viewConfig.height > 0) {
            contentView.getLayoutParams().height = viewConfig.height;
        }
        // A configuration without a scale type gets CENTER_CROP.
        contentView.setScaleType(viewConfig.scaleType != null ? viewConfig.scaleType : ImageView.ScaleType.CENTER_CROP);
        String path = AttachUrlUtils.getAttachUrl(attachInfo, viewConfig);
        // The tag holds the URL last requested for this view.
        contentView.setTag(path);
        ImageLoader.getInstance().displayImage(path, contentView, WeiboConfig.getImageOptions());
        // The first bind builds the handler around the picture view; later binds only hand it the
        // new visibility, microblog and attachment.
        if (handler == null) {
            handler = new MultiMediaViewHandler(null, null, contentView, attachInfo.getMicroblogVisibility(),
                    microblogInfo, attachInfo, context);
        } else {
            handler.bindData(attachInfo.getMicroblogVisibility(), microblogInfo, attachInfo);
        }
        // Refreshed on both paths so the handler reflects the attachment just bound.
        handler.refresh();
    }
}
