/*
 * Displays a video attachment from an inflated layout: a thumbnail, play icon, size label, delete
 * button, loading indicator, secret checkbox and cover. setAttachInfo binds an attachment. It
 * shows or hides the delete button, tags and loads the thumbnail, sets the size text and ends the
 * loading indicator. It also asks WeiboUiUtils for a local video path and builds a new
 * MultiMediaViewHandler that is given no image view. Taps go to an AttachActionListener, and a
 * long press offers a save dialog once the video is cached.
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
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.AttachUrlUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachVideoView extends RelativeLayout implements View.OnClickListener, AttachViewConfig.AttachBinder, AttachViewConfig.AttachCallbackHost {

    private ImageView thumbnail;
    private ImageView playIcon;
    private ImageButton deleteButton;
    private TextView durationText;
    private NdLoading loading;
    private AttachInfo attachInfo;
    private AttachViewConfig.AttachActionListener actionListener;
    private AttachViewConfig.ViewConfig viewConfig;

    private CheckBox secretCheckBox;
    private SecretCoverView coverView;
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;


    public AttachVideoView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.weibo_view_attch_video, this);
        thumbnail = (ImageView) findViewById(R.id.ivContent);
        playIcon = (ImageView) findViewById(R.id.ivPlay);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        durationText = (TextView) findViewById(R.id.tv_vedio_size);
        loading = (NdLoading) findViewById(R.id.ndLoading);
        secretCheckBox = (CheckBox) this.findViewById(R.id.iv_secret);
        coverView = (SecretCoverView) this.findViewById(R.id.view_coverage);
        // The view and the delete button share onClick, which tells them apart by id and identity.
        setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setOnLongClickListener(new View.OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View view) {
                return AttachVideoView.this.showSaveDialog();
            }
        });
        // The checkbox is neither ibDelete nor this view, so onClick takes no action for its
        // clicks.
        secretCheckBox.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig.ViewConfig attachViewConfig) {
        // If either argument is null the call does nothing, and the previous binding stays in
        // place.
        if (attachInfo != null && attachViewConfig != null) {
            this.attachInfo = attachInfo;
            viewConfig = attachViewConfig;

            if (viewConfig.editable) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            thumbnail.setTag(AttachUrlUtils.getVideoUrl(this.attachInfo, viewConfig));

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
                    AttachVideoView.this.attachInfo.setAudioOrVideoLocalStorageUri(localPath);
                }
            });
            visibility = this.attachInfo.getMicroblogVisibility();
            MultiMediaViewHandler multiMediaViewHanlder =
                    new MultiMediaViewHandler(coverView, this.secretCheckBox, null, visibility, microblogInfo, attachInfo, this.getContext());
            multiMediaViewHanlder.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Delete is matched by id and does nothing without a listener. A tap on the view itself is
        // matched by identity, and unlike the image views it falls back to onEmptyClick even when
        // no listener is set.
        int i = view.getId();
        if (i == R.id.ibDelete) {
            if (actionListener != null) {
                actionListener.onDeleteClick(attachInfo);
            }

        } else if (view == this) {
            if (actionListener == null || !actionListener.onItemClick(this, attachInfo)) {
                this.onEmptyClick();
            }
        }
    }


    @Override
    public void setAttachActionListener(AttachViewConfig.AttachActionListener attachActionListener) {
        actionListener = attachActionListener;
    }

    /**
     * Empty hook that subclasses can override for taps the listener left unhandled or that arrived
     * with no listener.
     */
    public void onEmptyClick() {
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

    private void updateVideoInfo() {
        playIcon.setVisibility(View.VISIBLE);
        loadThumbnail();
        durationText.setText(WeiboUiUtils.formatFileSize(attachInfo.size));
        // A visible loading indicator is ended with finishLoading(false, null). A hidden one is
        // left alone.
        if (loading.getVisibility() == View.VISIBLE) {
            loading.finishLoading(false, null);
        }
    }

    private void loadThumbnail() {
        // FIT_CENTER is the default, and a non-null scale type in the config overrides it. Only
        // positive sizes change the params.
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (viewConfig.width > 0) {
            thumbnail.getLayoutParams().width = viewConfig.width;
        }
        if (viewConfig.height > 0) {
            thumbnail.getLayoutParams().height = viewConfig.height;
        }
        if (viewConfig.scaleType != null) {
            thumbnail.setScaleType(viewConfig.scaleType);
        }

        // The thumbnail loads with the general image options, whereas AttachVideoBaseView uses the
        // video image options.
        ImageLoader.getInstance().displayImage(AttachUrlUtils.getVideoUrl(
                attachInfo, viewConfig), thumbnail, WeiboConfig.getImageOptions());
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The checkbox is tagged before the listener is attached, so the listener can see
        // LOCK_CHECKBOX_TAG on the button it receives.
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

}
