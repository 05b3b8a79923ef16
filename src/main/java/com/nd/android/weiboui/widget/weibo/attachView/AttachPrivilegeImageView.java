/*
 * Displays an image attachment in a CropImageView that can be rotated, flipped and cropped, with a
 * stroke frame marking selection. setSelected switches modes. While the view is selected, the crop
 * image accepts touch, and the stored click and long-click listeners move from this FrameLayout
 * onto the crop image, which reports them as events on this view. While it is not selected, they
 * go back to the frame. setAttachInfo picks a file, original or thumbnail URL from the ViewConfig
 * and loads it. updateUri swaps in a new local file afterwards, and getBitmap and isCropping read
 * the crop result.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils2;
import com.nd.android.weiboui.widget.cropimg.CropImageView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachPrivilegeImageView extends FrameLayout implements View.OnClickListener, AttachViewConfig.AttachBinder,
        AttachViewConfig.AttachCallbackHost {

    protected ImageButton deleteButton;
    protected CropImageView cropImage;
    protected ImageView flagImage;
    protected AttachInfo attachInfo;
    protected AttachViewConfig.ViewConfig viewConfig;
    protected int margin;
    protected FrameLayout strokeContainer;
    protected AttachViewConfig.AttachActionListener actionListener;
    protected CheckBox secretCheckBox;
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;
    private SecretCoverView coverView;

    /**
     * The last listeners passed in are kept here so that setSelected can reapply them to whichever
     * view should receive them.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Decides whether the overridden listener setters target the crop image (true) or this frame
     * (false).
     */
    private boolean selected = false;

    /**
     * The one- and two-argument constructors both delegate here, so initView runs once for every
     * construction path.
     */
    public AttachPrivilegeImageView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AttachPrivilegeImageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
        cropImage = (CropImageView) findViewById(R.id.ivContent);
        // This goes through the overridden setOnClickListener. selected is still false here, so
        // the else branch runs and clears the crop image's listener, which is why cropImage must
        // be found first.
        setOnClickListener(this);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        deleteButton.setOnClickListener(this);
        flagImage = (ImageView) findViewById(R.id.ivFlag);
        strokeContainer = (FrameLayout) findViewById(R.id.stoke_container);
        margin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        coverView = (SecretCoverView) this.findViewById(R.id.view_coverage);
        secretCheckBox = (CheckBox) this.findViewById(R.id.iv_secret);
        secretCheckBox.setOnClickListener(this);
    }

    // While selected, clicks are taken by the crop image and reported as clicks on this view
    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        clickListener = l;
        if (selected) {
            cropImage.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    l.onClick(AttachPrivilegeImageView.this);
                }
            });
            // The frame drops its own listener, so only the crop image, which now accepts touch,
            // reports clicks.
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(l);
            cropImage.setOnClickListener(null);
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable final OnLongClickListener l) {
        longClickListener = l;
        // Unlike clicks, the selected route also requires a non-null listener. A null listener
        // falls through to the else branch, which clears both views.
        if (selected && l != null) {
            cropImage.setOnLongClickListener(new OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    l.onLongClick(AttachPrivilegeImageView.this);
                    // Returning true consumes the long press, so it is not also treated as a
                    // click.
                    return true;
                }
            });
            super.setOnLongClickListener(null);
        } else {
            super.setOnLongClickListener(l);
            cropImage.setOnLongClickListener(null);
        }
    }

    @Override
    public void setSelected(boolean isSelectEd) {
        if (isSelectEd) {
            showStroke();
        } else {
            hideStroke();
        }

        // selected must be updated before the stored listeners are reapplied, because the setters
        // read it to choose their target.
        selected = isSelectEd;
        cropImage.setCanTouch(isSelectEd);
        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo,
                              AttachViewConfig.ViewConfig attachViewConfig) {
        if (attachInfo != null && attachViewConfig != null) {
            this.attachInfo = attachInfo;
            viewConfig = attachViewConfig;
            String path;
            if (viewConfig.editable || viewConfig.localFile) {
                path = "file://" + attachInfo.getUri();
            } else {
                if (viewConfig.largeImage) {
                    if (attachViewConfig.original) {
                        path = attachInfo.getImageOriginal();
                    } else {
                        path = attachInfo.getImageThumbUrlWithJpg();
                    }
                } else {
                    path = attachInfo.getImageThumbUrlWithJpg();
                }
            }
            deleteButton.setVisibility(viewConfig.editable ? View.VISIBLE : View.GONE);
            cropImage.setTag(path);
            // Only positive sizes are applied, and the params are changed in place.
            if (viewConfig.width > 0) {
                cropImage.getLayoutParams().width = attachViewConfig.width;
            }
            if (viewConfig.height > 0) {
                cropImage.getLayoutParams().height = attachViewConfig.height;
            }
            if (viewConfig.fillParent) {
                // This replaces any width or height applied above.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                cropImage.setLayoutParams(lp);
            }
            if (ImageUtils2.isGifImage(this.attachInfo.imageExt, this.attachInfo.getUri())) {
                flagImage.setVisibility(VISIBLE);
            } else {
                flagImage.setVisibility(GONE);
            }
            ImageLoader.getInstance().displayImage(path, cropImage, WeiboConfig.getImageOptions());
            visibility = this.attachInfo.getMicroblogVisibility();
            // Unlike AttachImageView, the handler is not kept in a field. It lives only for this
            // refresh.
            MultiMediaViewHandler multiMediaViewHanlder =
                    new MultiMediaViewHandler(coverView, this.secretCheckBox, this.cropImage, visibility, microblogInfo, attachInfo, this.getContext());
            multiMediaViewHanlder.refresh();
        }
    }

    public void updateUri(String newPath) {
        // A null or empty path is ignored. The method also relies on an earlier setAttachInfo,
        // since it dereferences attachInfo and viewConfig.
        if (TextUtils.isEmpty(newPath)) {
            return;
        }

        attachInfo.setUri(newPath);
        // The stored uri always changes, but the image reloads only for editable or local configs,
        // because remote configs display a URL rather than the uri.
        if (viewConfig.editable || viewConfig.localFile) {
            String path = "file://" + newPath;
            ImageLoader.getInstance().displayImage(path, cropImage, WeiboConfig.getImageOptions());
        }

        // The GIF badge is recomputed from the new uri together with the attachment's existing
        // imageExt.
        if (ImageUtils2.isGifImage(attachInfo.imageExt, attachInfo.getUri())) {
            flagImage.setVisibility(VISIBLE);
        } else {
            flagImage.setVisibility(GONE);
        }
    }

    public void showStroke() {
        strokeContainer.setVisibility(VISIBLE);
    }

    public void hideStroke() {
        strokeContainer.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if (actionListener == null) {
            return;
        }
        int id = v.getId();
        // A view with no id, such as this frame when none is set, counts as an item click.
        // onEmptyClick runs only when the listener returns false. The checkbox's own id matches
        // neither branch.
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
     * Replaces only the stored attachment, without reloading the image or updating the badge.
     */
    public void setAttachInfo(AttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public boolean isCropping() {
        // Returns whatever change state the crop image reports.
        return cropImage.isChanged();
    }

    public Bitmap getBitmap() {
        // Returns the bitmap that CropImageView produces from its current crop and transforms.
        return cropImage.getCroppedBitmap();

    }

    public void rotate() {
        // Each call rotates the crop image 90 degrees from its current rotation.
        cropImage.setRotationBy(90f);
    }

    public void flipVertical() {
        // Passes a scale of 1 on x and -1 on y, which mirrors the image top to bottom.
        cropImage.setScale(1.0F, -1.0F);
    }

    public void flipHorizontal() {
        // Passes a scale of -1 on x and 1 on y, which mirrors the image left to right.
        cropImage.setScale(-1.0F, 1.0F);
    }
}
