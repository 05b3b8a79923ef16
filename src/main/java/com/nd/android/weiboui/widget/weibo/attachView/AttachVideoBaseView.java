/*
 * Base for video attachment views that build their children in code instead of inflating them.
 * setupLayout adds the thumbnail ImageView. setupViews then layers a centred play icon, a
 * bottom-corner size label and a long-press save action on top of it. setAttachInfo binds an
 * attachment: subclasses adjust the image in configureImage, the thumbnail loads with video image
 * options, the size text is set, and configureSize lets subclasses resize. A handler supplied by
 * the subclass is created once and then rebound on every bind. updateVideoInfo uses playIcon and
 * durationText, so setupViews must have run before the first bind.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.weibo.AttachUrlUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.LanguageUtils;

public abstract class AttachVideoBaseView extends AttachView {

    protected ImageView playIcon;
    protected TextView durationText;
    protected MultiMediaViewHandler handler;
    protected AttachViewConfig.ViewConfig viewConfig;
    protected MicroblogVisibility visibility;

    public AttachVideoBaseView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachVideoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachVideoBaseView(Context context, AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig.ViewConfig attachViewConfig) {
        // If either argument is null the call does nothing, and the previous binding stays in
        // place.
        if (attachInfo != null && attachViewConfig != null) {
            this.attachInfo = attachInfo;
            viewConfig = attachViewConfig;

            // Any scale type that configureImage sets is replaced afterwards in loadThumbnail, by
            // FIT_CENTER or by the config's scaleType.
            configureImage();

            contentView.setTag(AttachUrlUtils.getVideoUrl(this.attachInfo, viewConfig));

            updateVideoInfo();
            WeiboUiUtils.loadLocalVideoPath(this.attachInfo.getUri(), new WeiboUiUtils.StringCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResult(String localPath) {
                    // The callback reads the attachInfo field when it fires. If the view is
                    // rebound before then, the path is stored on the newer attachment.
                    AttachVideoBaseView.this.attachInfo.setAudioOrVideoLocalStorageUri(localPath);
                }
            });

            visibility = this.attachInfo.getMicroblogVisibility();
            // The handler is created lazily once per view, and later binds reuse it through
            // bindData instead of building a new one.
            if (handler == null) {
                handler = getMultiMediaViewHandler();
            }
            handler.bindData(visibility, microblogInfo, attachInfo);
            handler.refresh();
        }
    }

    @Override
    protected void setupLayout() {
        margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        contentView = new ImageView(getContext());
        // A fixed id lets the thumbnail be found by id like the inflated image views.
        contentView.setId(R.id.attach_image_iv_content_id);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(lp);

        addView(contentView);
    }

    @Override
    protected void setupViews() {

        addPlayIcon();

        addDurationText();

        setupLongClick();
    }

    /**
     * Protected so that subclasses can replace the long-press behaviour. The listener's return
     * value comes straight from showSaveDialog.
     */
    protected void setupLongClick() {
        setOnLongClickListener(new OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                return showSaveDialog();
            }
        });
    }

    private void addPlayIcon() {
        playIcon = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon.setBackgroundResource(R.drawable.social_weibo_button_video);
        playIcon.setLayoutParams(lp);

        addView(playIcon);
    }

    private void addDurationText() {
        durationText = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is always aligned right, and for Arabic it is also aligned to the parent's end
        // edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (LanguageUtils.isArabic()) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        // The padding is weibo_margin_xsmall on all four sides. The text size is set in raw
        // pixels, so the dimension is not scaled a second time as sp.
        int size = context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        durationText.setPadding(size, size, size, size);
        durationText.setTextColor(context.getResources().getColor(R.color.weibo_video_size));
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.weibo_video_size));
        durationText.setVisibility(VISIBLE);
        durationText.setLayoutParams(lp);
        addView(durationText);
    }

    private void updateVideoInfo() {
        playIcon.setVisibility(View.VISIBLE);
        loadThumbnail();
        // The label shows the formatted file size of the attachment, not a playing time.
        durationText.setText(WeiboUiUtils.formatFileSize(attachInfo.size));
        configureSize();
    }

    private void loadThumbnail() {
        contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only positive sizes override the params, which are changed in place.
        if (viewConfig.width > 0) {
            contentView.getLayoutParams().width = viewConfig.width;
        }
        if (viewConfig.height > 0) {
            contentView.getLayoutParams().height = viewConfig.height;
        }
        if (viewConfig.scaleType != null) {
            contentView.setScaleType(viewConfig.scaleType);
        }
        ImageLoader.getInstance().displayImage(AttachUrlUtils.getVideoUrl(
                attachInfo, viewConfig), contentView, WeiboConfig.getVideoImageOptions());
    }

    public boolean showSaveDialog() {
        // The dialog opens only when the video is cached. The method then returns true and
        // consumes the long press. Otherwise it returns false and the long press stays unhandled.
        if (WeiboUiUtils.isVideoCached(attachInfo, viewConfig.localFile, viewConfig.editable)) {
            final String saveAction = getContext().getString(R.string.weibo_save);
            String[] longClickActions = {saveAction,};
            new MaterialDialog.Builder(getContext()).items(longClickActions).itemsCallback(new MaterialDialog.ListCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence itemName) {
                    // The chosen item is matched by its text against the save label. Cancel is the
                    // negative button and saves nothing.
                    if (itemName.equals(saveAction)) {
                        WeiboUiUtils.saveVideo(getContext(), attachInfo, viewConfig.localFile, viewConfig.editable);
                    }
                }
            }).negativeText(R.string.weibo_cancel).build().show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called at the start of each bind, before the thumbnail loads.
     */
    protected abstract void configureImage();

    /**
     * Called at the end of updateVideoInfo, after the thumbnail load has started and the size text
     * is set.
     */
    protected abstract void configureSize();

    /**
     * Called once per view, on the first bind. Later binds rebind the same handler.
     */
    protected abstract MultiMediaViewHandler getMultiMediaViewHandler();
}
