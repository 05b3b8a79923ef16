/*
 * Displays one image attachment inside a RelativeLayout. Every constructor ends in initView, which
 * inflates the layout, caches the child views and routes clicks to onClick. setAttachInfo then
 * fills the view from an AttachInfo and a ViewConfig: it sizes the image, shows or hides the
 * delete button and the GIF badge, and starts an ImageLoader load. Each bind builds a new
 * MultiMediaViewHandler over the cover view, the secret checkbox and the image, and refreshes
 * their state from the attachment's visibility and the microblog. The handler reads microblogInfo
 * at bind time, so setMicroblogInfo must be called before setAttachInfo to take effect.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils2;
import com.nd.android.weiboui.utils.weibo.AttachUrlUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachImageView extends RelativeLayout implements View.OnClickListener, AttachViewConfig.AttachBinder, AttachViewConfig.AttachCallbackHost {

    protected ImageButton deleteButton;
    protected ImageView contentImage;
    protected ImageView flagImage;
    protected AttachInfo attachInfo;
    protected AttachViewConfig.ViewConfig viewConfig;
    protected int margin;
    protected SecretCoverView coverView;
    protected MultiMediaViewHandler handler;
    protected AttachViewConfig.AttachActionListener actionListener;
    protected CheckBox secretCheckBox;
    protected MicroblogVisibility visibility;
    protected MicroblogInfoExt microblogInfo;

    public AttachImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches its children. The view itself, the checkbox
     * and the delete button all send clicks to onClick. margin is read once here and used only
     * when a config asks for a top margin.
     */
    protected void initView(Context context) {
        inflate(getContext(), R.layout.weibo_view_attch_image, this);
        coverView = (SecretCoverView) findViewById(R.id.view_coverage);
        contentImage = (ImageView) findViewById(R.id.ivContent);
        flagImage = (ImageView) findViewById(R.id.ivFlag);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);
        // The checkbox has its own id, which matches neither branch of onClick, so its clicks
        // reach no action callback.
        secretCheckBox.setOnClickListener(this);
        setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig.ViewConfig attachViewConfig) {
        // If either argument is null the call does nothing, and the view keeps whatever the
        // previous bind set.
        if (attachInfo != null && attachViewConfig != null) {
            this.attachInfo = attachInfo;
            viewConfig = attachViewConfig;
            String path = AttachUrlUtils.getAttachUrl(attachInfo, viewConfig);
            deleteButton.setVisibility(viewConfig.editable ? View.VISIBLE : View.GONE);
            contentImage.setTag(path);
            // Only positive sizes are applied, so a zero or negative width or height leaves the
            // inflated layout value in place. The params are changed in place and take effect on
            // the next layout pass.
            if (viewConfig.width > 0) {
                contentImage.getLayoutParams().width = attachViewConfig.width;
            }
            if (viewConfig.height > 0) {
                contentImage.getLayoutParams().height = attachViewConfig.height;
            }
            if (viewConfig.scaleType != null) {
                contentImage.setScaleType(attachViewConfig.scaleType);
            } else {
                contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // This replaces this view's own layout params with full width, wrap height and a top
            // margin of weibo_margin_xsmall. Any params the parent gave it are discarded, and
            // nothing undoes this when a later config has topMargin false.
            if (viewConfig.topMargin) {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, margin, 0, 0);
                setLayoutParams(lp);
            }
            // This replaces the image's params outright, so any width or height set just above is
            // lost.
            if (viewConfig.fillParent) {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                contentImage.setLayoutParams(lp);
            }

            if (ImageUtils2.isGifImage(attachInfo.imageExt, attachInfo.getUri())) {
                flagImage.setVisibility(VISIBLE);
            } else {
                flagImage.setVisibility(GONE);
            }

            ImageLoader.getInstance().displayImage(path, contentImage, WeiboConfig.getImageOptions());
            visibility = this.attachInfo.getMicroblogVisibility();
            // A fresh handler is built on every bind, and it receives microblogInfo as it stands
            // at this moment.
            handler = new MultiMediaViewHandler(coverView, this.secretCheckBox, this.contentImage, visibility, microblogInfo, attachInfo, getContext());
            handler.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, including the fallback to onEmptyClick.
        if (actionListener == null) {
            return;
        }
        int id = v.getId();
        // A view with no id, such as this view when none is set, counts as an item click.
        // onEmptyClick runs only when the listener returns false.
        if (id == View.NO_ID) {
            if (!actionListener.onItemClick(this, attachInfo)) {
                this.onEmptyClick();
            }
        } else if (id == R.id.ibDelete) {
            actionListener.onDeleteClick(attachInfo);
        }
    }

    @Override
    public void setAttachActionListener(AttachViewConfig.AttachActionListener attachActionListener) {
        actionListener = attachActionListener;
    }

    /**
     * Empty hook that subclasses can override to handle item clicks the listener left unhandled.
     */
    public void onEmptyClick() {
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    /**
     * Replaces only the stored attachment. The image, the tag and the handler keep the state of
     * the last full bind.
     */
    public void setAttachInfo(AttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The checkbox is tagged before the listener is attached, so the listener can see
        // LOCK_CHECKBOX_TAG on the button it receives.
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
