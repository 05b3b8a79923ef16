/*
 * Audio tile: setupLayout, which the base constructor calls first, puts a speaker picture across
 * the whole tile, and setupViews then lays the duration text over its bottom-right corner.
 * setAttachInfo keeps the attachment and configuration and writes the duration; nothing is loaded
 * from the network.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.app.factory.zjyx.R;

/**
 * An audio clip tile of a microblog's attachment grid: a speaker picture and the clip's length in seconds.
 */
public class AttachAudioBaseView extends AttachView {

    protected TextView durationText;
    protected AttachViewConfig.ViewConfig viewConfig;

    public AttachAudioBaseView(Context context) {
        super(context);
    }

    public AttachAudioBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupLayout() {
        // The margin is set here because setupViews runs after this and uses it as the duration
        // text's padding.
        margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        contentView = new ImageView(context);
        contentView.setImageResource(R.drawable.weibo_attach_audio);
        // CENTER draws the speaker icon at its own size in the middle of the tile instead of
        // stretching it.
        contentView.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        addView(contentView);
    }

    @Override
    protected void setupViews() {
        durationText = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The two rules pin the text to the bottom-right corner; it is added after the picture so
        // it is drawn on top of it.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationText.setGravity(Gravity.CENTER);
        durationText.setPadding(margin, margin, margin, margin);
        durationText.setLayoutParams(lp);
        addView(durationText);
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig.ViewConfig attachViewConfig) {
        // When either argument is null the tile keeps whatever it showed before.
        if (attachInfo == null || attachViewConfig == null) {
            return;
        }
        this.attachInfo = attachInfo;
        viewConfig = attachViewConfig;
        // The duration is passed to the string resource as its format argument.
        durationText.setText(context.getString(R.string.weibo_audio_duration, attachInfo.duration));
    }
}
