/*
 * Shows a video attachment as a thumbnail with a play button and duration text. setAttachInfo
 * stores the favorite and resetView loads the capture image through ImageUtils. When the load
 * finishes, the listener reveals the controls and, if the capture has no size, sizes the first
 * child of the activity's root view to the loaded bitmap. Clicks on the thumbnail or play button
 * go to the action listener, or to the empty onAttachItemClick when none is set.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.module_collections.ui.utils.img.ImageUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

public class AttachVideoView extends RelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    private ImageView mIvContent;
    private ImageView mIvPlay;
    private TextView mTvVideoTime;
    private NdLoading mNdLoading;
    private static final String TAG = "AttachVideoView";

    private Favorite mFavorite;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private Context mContext;
    /**
     * The listener casts mContext to CollectionsVideoDetailActivity, so this view must be built
     * with that activity as its context or the cast throws.
     */
    private final ImageUtils.LoadImageListener mLoadImageListener = new ImageUtils.LoadImageListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(LoadResult loadResult) {
            if (mContext != null) {
                CollectionsVideoDetailActivity activity = (CollectionsVideoDetailActivity) mContext;
                // Results arriving after the activity has begun finishing are dropped.
                if (activity.isFinishing()) {
                    return;
                }
                // Without a capture size, the layout takes the bitmap's pixel size: the root's
                // first child gets it with 10dp margins on the left, top and right.
                if (mFavorite.content.capture.width <= 0 || mFavorite.content.capture.height <= 0) {
                    FrameLayout rootView = (FrameLayout) activity.getRootView();
                    if (rootView != null) {
                        View childAt = rootView.getChildAt(0);
                        if (childAt != null) {
                            // A missing or recycled bitmap is skipped, and the layout and image
                            // stay unchanged.
                            if (loadResult.getBitmap() != null && !loadResult.getBitmap().isRecycled()) {
                                Bitmap bitmap = loadResult.getBitmap();
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                int dip10 = CommonUtils.dip2px(AttachVideoView.this.getContext(), 10);
                                layoutParams.setMargins(dip10, dip10, dip10, 0);
                                childAt.setLayoutParams(layoutParams);
                                mIvContent.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
                // The thumbnail, play button and time are shown after every finished load,
                // whichever size branch ran.
                mIvContent.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
                mTvVideoTime.setVisibility(View.VISIBLE);
                mIvPlay.setImageResource(R.drawable.collections_video_player_play_btn);
            }
        }

        @Override
        public void onProgress(long current, long total) {

        }

        @Override
        public void onException(LoadException e) {
            ToastUtils.show(R.string.collections_load_image_failed);
        }
    };


    public AttachVideoView(Context context) {
        this(context, null);
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(getContext(), R.layout.collections_view_attch_video, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvPlay = (ImageView) findViewById(R.id.ivPlay);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mIvContent.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both the thumbnail and play button lead here; unlike the audio tile, the listener's
        // return value is ignored.
        if (v.getId() == R.id.ivContent || v.getId() == R.id.ivPlay) {
            if (mAttachActionListener == null) {
                onAttachItemClick();
            } else {
                mAttachActionListener.onAttachItemClick(v, mFavorite);
            }
        }
    }

    @Override
    public void setAttachInfo(Favorite favorite) {
        if (favorite != null) {
            mFavorite = favorite;
            resetView();
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    /**
     * Without a listener a click has no effect, since this default does nothing.
     */
    @Override
    public void onAttachItemClick() {

    }

    private void resetView() {
        mIvPlay.setVisibility(View.VISIBLE);
        showThumb();
        // Ends a loading indicator left running from an earlier use of the view.
        if (mNdLoading.getVisibility() == View.VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    private void showThumb() {
        mIvContent.setScaleType(ImageView.ScaleType.FIT_START);
        // A known capture size is used directly as the pixel size of the thumbnail; otherwise the
        // layout params are left as they are and onFinish sizes the view from the bitmap.
        if (mFavorite.content.capture.width > 0 && mFavorite.content.capture.height > 0) {
            mIvContent.getLayoutParams().width = mFavorite.content.capture.width;
            mIvContent.getLayoutParams().height = mFavorite.content.capture.height;
        }
        String thumbUri = CsUrlUtils.getImageNormalUrl(mFavorite.content.capture.image, 480);
        ImageUtils.showImage(mIvContent, thumbUri, mLoadImageListener);
        // The raw duration is formatted by CommonUtils.getDisplayDura for display.
        mTvVideoTime.setText("" + CommonUtils.getDisplayDura(mFavorite.content.dura));
    }

}
