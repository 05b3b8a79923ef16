/*
 * Shows an activity's cover image and makes it tappable. setPoster loads the cover through
 * setPicture, then either shows a play icon that opens a video player for the given dentry, or
 * hides the icon and opens the cover full screen in a one-item gallery on tap. A cover naming an
 * existing local file is used as a file URI. Any other value is turned into a sized remote URL by
 * ImageUtil. The context kept from construction is used to launch both the player and the gallery.
 */
package com.nd.sdp.social3.activitypro.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.ui.activity.VideoPlayerActivity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动海报
 */
public class PosterView extends FrameLayout {
    private static final String TAG = "PosterView";
    private RoundImageView mIvPicture;
    /**
     * Used to launch the video player and the gallery; the gallery opens only when this is an
     * Activity.
     */
    private Context mContext;
    private ImageView mIvPlay;

    public PosterView(@NonNull Context context) {
        this(context, null);
    }

    public PosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.act_layout_detail_poster, this);
        mIvPicture = (RoundImageView) findViewById(R.id.picture);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        // Starts non-clickable; setPicture's load listener sets it clickable again once loading
        // finishes.
        mIvPicture.setClickable(false);
    }

    /**
     * An empty cover returns at once, so the play icon and click listeners keep whatever an
     * earlier call set.
     */
    public void setPoster(String cover, String videoDentryId) {
        if (StringUtil.isEmpty(cover)) {
            return;
        }
        setPicture(cover);
        // With a video dentry id, both the picture and the play icon start the player, so no
        // gallery listener is set.
        if (!StringUtil.isEmpty(videoDentryId)) {
            mIvPlay.setVisibility(VISIBLE);
            mIvPicture.setOnClickListener(v -> startPlayVideoDentry(videoDentryId));
            mIvPlay.setOnClickListener(v -> startPlayVideoDentry(videoDentryId));
        } else {
            mIvPlay.setVisibility(GONE);
            Uri thumbUri;
            Uri normalUri;
            File file = new File(cover);
            // A local file serves as both thumbnail and full image; a remote cover gets the
            // SIZE_960 URL for the full view and SIZE_120 for the thumbnail.
            if (file.exists()) {
                normalUri = thumbUri = Uri.fromFile(file);
            } else {
                normalUri = Uri.parse(ImageUtil.getImageUrl(cover, CSHelper.CS_IMAGE_SIZE.SIZE_960));
                thumbUri = Uri.parse(ImageUtil.getImageUrl(cover, CSHelper.CS_IMAGE_SIZE.SIZE_120));
            }

            List<GalleryData> list = new ArrayList<>(1);
            GalleryImage image = GalleryImage.newImage(thumbUri, normalUri);
            list.add(image);

            // The one-item list is built once per setPoster call and captured by the listener.
            mIvPicture.setOnClickListener(v -> startGallery(list));
        }

    }

    /**
     * An empty id is ignored; otherwise ImageUtil turns it into a URL that is handed to
     * VideoPlayerActivity.
     */
    public void startPlayVideoDentry(String pdsUrl) {
        if (StringUtil.isEmpty(pdsUrl)) {
            return;
        }
        String dentryUrl = ImageUtil.getImageUrl(pdsUrl);
        VideoPlayerActivity.start(mContext, dentryUrl);
    }

    /**
     * Does nothing for a null or empty list, or when the view's context is not an Activity, since
     * Gallery.with takes an Activity.
     */
    public void startGallery(List<GalleryData> mSelectGalleryDatas) {
        if (mSelectGalleryDatas == null || mSelectGalleryDatas.isEmpty()) {
            return;
        }
        if (mContext instanceof Activity) {
            Gallery.with((Activity) mContext)
                    .data(mSelectGalleryDatas)
                    .tapExit()
                    .start();
        }
    }


    /**
     * Tags the picture view with the raw cover string, then loads the SIZE_480 remote URL, or the
     * path with a "file:" prefix when it exists locally.
     */
    private void setPicture(String cover) {
        if (StringUtil.isEmpty(cover)) {
            return;
        }
        mIvPicture.setTag(cover);

        String url;
        File file = new File(cover);
        if (file.exists()) {
            url = "file:" + cover;
        } else {
            url = ImageUtil.getImageUrl(cover, CSHelper.CS_IMAGE_SIZE.SIZE_480);
        }

        Monet.with(mIvPicture.getContext())
                .load(url)
                .listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult result) {
                        mIvPicture.setClickable(true);
                    }

                    @Override
                    public void onProgress(long processed, long total) {

                    }

                    @Override
                    public void onException(LoadException e) {
                        // Load failures are only logged.
                        Log.e(TAG, "Load picture error, " + e);
                    }
                }).into(mIvPicture);
    }
}
