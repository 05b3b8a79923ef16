/*
 * A rich-editor element view for one recorded audio clip. It shows the clip's duration in seconds,
 * uploads the audio as soon as setAudioInfo is called, and exposes the resulting dentry id through
 * getUrl. Upload state drives a progress bar and a reupload button. Tapping reupload retries,
 * tapping the close icon cancels the upload and notifies the listener, and tapping the body asks
 * the listener to play the clip with the effect image. Construct it with a source id, then call
 * setAudioInfo, because upload reads mAudioInfo.
 */
package com.nd.richeditor.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.richeditor.sdk.upload.UploadPhotoHelper;
import com.nd.richeditor.utils.ExceptionUtils;
import com.nd.richeditor.utils.ToastUtils;

import java.util.Locale;

public class DataAudioView extends FrameLayout implements MultiDataElement {
    private String mSourceId;
    /**
     * True from upload start until completion or error; stopUpload does not reset it.
     */
    private boolean mIsUploading = false;
    private AudioInfo mAudioInfo;
    private ImageView mCloseBtn;
    private TextView mTvDuration;
    private View mContainer;
    private View mVReupload;
    private View mProgressBar;
    /**
     * Dentry id from a completed upload; null until then.
     */
    private String mUrl;

    private OnCloseItemListener mOnCloseItemListener;
    private UploadPhotoHelper mUploadPhotoHelper;
    /**
     * Renders whole seconds followed by two apostrophes, e.g. 65 gives "65''".
     */
    private static final String DURATION_FORMAT = "%d''";

    /**
     * Private, so code creates the view only through the source-id constructor; there is no
     * (Context, AttributeSet) constructor for XML inflation.
     */
    private DataAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DataAudioView(Context context, String sourceId) {
        this(context, null, 0);
        mSourceId = sourceId;
    }

    private void init(Context context) {
        View.inflate(context, R.layout.richeditor_rich_text_edit_audioview, this);
        // Captured by the container's click handler and passed to the listener with the audio
        // info, so the listener can animate it during playback.
        final ImageView mIvEffect = (ImageView) findViewById(R.id.iv_effect);
        mCloseBtn = (ImageView) findViewById(R.id.edit_image_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The upload is cancelled before the listener is told about the close.
                stopUpload();
                if (mOnCloseItemListener != null) {
                    mOnCloseItemListener.OnItemClick(DataAudioView.this);
                }
            }
        });
        mContainer = findViewById(R.id.container);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnCloseItemListener != null) {
                    mOnCloseItemListener.onPlayAudio(DataAudioView.this, mAudioInfo, mIvEffect);
                }
            }
        });
        mVReupload = findViewById(R.id.v_reupload);
        mVReupload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden for the retry; onException shows it again if this attempt also fails.
                setLlImageReuploadVisibility(false);
                upload();
            }
        });
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mProgressBar = findViewById(R.id.image_progress);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getAudioPath() {
        return mAudioInfo != null ? mAudioInfo.getUri() : null;
    }

    public void setAudioInfo(@NonNull AudioInfo audioInfo) {
        this.mAudioInfo = audioInfo;
        // Dividing by 1000 truncates, e.g. 2999 shows "2''".
        mTvDuration.setText(String.format(Locale.CHINA, DURATION_FORMAT, audioInfo.getDuration() / 1000));
        upload();
    }


    private void setLlImageReuploadVisibility(boolean isVisible) {
        if (isVisible) {
            mVReupload.setVisibility(VISIBLE);
        } else {
            mVReupload.setVisibility(GONE);
        }

    }

    public void setOnCloseItemListener(OnCloseItemListener onCloseItemListener) {
        this.mOnCloseItemListener = onCloseItemListener;
    }

    public int getDuration() {
        return mAudioInfo != null ? (int) mAudioInfo.getDuration() : 0;
    }

    private void upload() {
        // The helper is created once with the first audio path; later calls, including retries,
        // reuse it.
        if (mUploadPhotoHelper == null) {
            mUploadPhotoHelper = new UploadPhotoHelper(getContext(), mSourceId, mAudioInfo.getUri(), true);
        }
        // The listener is attached on every call because completion and stopUpload set it to null.
        mUploadPhotoHelper.setTransmitListener(new UploadPhotoHelper.TransmitListener() {
            @Override
            public void onTransmitStart() {

            }

            @Override
            public void onTransmitProgress(final long transmitSize, final long total) {

            }

            @Override
            public void onException(@Nullable Exception e) {
                mIsUploading = false;
                mProgressBar.setVisibility(View.GONE);
                setLlImageReuploadVisibility(true);
                // Closes the helper and detaches this listener; tapping reupload calls upload
                // again, which re-attaches it.
                stopUpload();
                if (e == null) {
                    ToastUtils.display(getContext(), R.string.richeditor_upload_failed);
                } else {
                    // The fallback text is used when no display message is derived from the
                    // exception.
                    String message = ExceptionUtils.getExceptionMessage(e, R.string.richeditor_upload_failed);
                    ToastUtils.display(getContext(), message);
                }
            }

            @Override
            public void onTransmitCompleted(String dentryId) {
                mIsUploading = false;
                mProgressBar.setVisibility(View.GONE);
                // This dentry id becomes the value returned by getUrl.
                mUrl = dentryId;
                mUploadPhotoHelper.close();
                mUploadPhotoHelper.setTransmitListener(null);
            }
        });
        mIsUploading = true;
        mUploadPhotoHelper.start();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpload() {
        // Does nothing before the first upload has created the helper.
        if (mUploadPhotoHelper != null) {
            mUploadPhotoHelper.close();
            mUploadPhotoHelper.setTransmitListener(null);
        }
    }

    @Override
    public void setShowCloseBtn(final boolean show) {
        if (mCloseBtn != null) {
            mCloseBtn.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean isUploading() {
        return mIsUploading;
    }

    public interface OnCloseItemListener {
        /**
         * The boolean result is not used by this view.
         */
        boolean OnItemClick(DataAudioView audioView);

        void onPlayAudio(DataAudioView audioView, AudioInfo audioInfo, ImageView imgEffect);
    }
}
