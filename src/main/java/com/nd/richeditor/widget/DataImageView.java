/*
 * A RelativeLayout item for the rich editor that shows one image and, for local files, uploads it.
 * setImageView records the file's path, size and extension, loads a dimmed preview through
 * ImageUtils, and calls uploadImage when loading ends, whether it succeeded or not.
 * setUrlImageView is for images that already have a URL: it only loads the picture and stores the
 * URL and type, with no upload. uploadImage drives one UploadPhotoHelper, shows progress, and on
 * completion turns the returned dentry id into a download URL kept in mUrl. On failure it shows a
 * retry panel whose buttons call uploadImage again; the close button stops the transfer before
 * telling the listener.
 */
package com.nd.richeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.richeditor.sdk.config.RichEditorConfig;
import com.nd.richeditor.sdk.cs.CsObjectConfig;
import com.nd.richeditor.sdk.upload.UploadPhotoHelper;
import com.nd.richeditor.utils.DimenUtils;
import com.nd.richeditor.utils.ExceptionUtils;
import com.nd.richeditor.utils.LocalFileUtil;
import com.nd.richeditor.utils.ToastUtils;
import com.nd.richeditor.utils.image.ImageUtils;
import com.nd.smartcan.content.obj.CSClient;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.io.File;

public class DataImageView extends RelativeLayout implements MultiDataElement {

    /**
     * Last usable decoded bitmap and its size, always set together in setBitmap; the width and
     * height are exported with the image data.
     */
    private Bitmap mBitmap;
    private int mBitmapWidth;
    private int mBitmapHeight;

    private ImageView mImageView;
    private ImageView mCloseBtn;
    private LinearLayout mLlImageReupload;
    private ImageView mReuploadBtn;
    private ProgressBar mProgressbar;
    /**
     * Download URL built after a finished upload, or the URL passed to setUrlImageView; for a
     * local image it stays unset until the upload completes.
     */
    private String mUrl;
    private String mAbsolutePath;
    private long mImageSize;
    /**
     * Set to true just before the helper starts; only the completion and exception callbacks reset
     * it.
     */
    private boolean mIsUploading = false;
    private String mMime;

    /**
     * Created on the first upload with the path then held in mAbsolutePath and reused on every
     * retry, so the path has to be set before the first upload.
     */
    private UploadPhotoHelper mUploadPhotoHelper;

    private OnCloseItemListener mOnCloseItemListener;
    /**
     * Used both to build the upload helper and to look up the content service config once the
     * upload finishes.
     */
    private String mSourceId;

    public interface OnCloseItemListener {
        boolean OnItemClick(DataImageView view);
    }

    /**
     * The private constructor runs init first, so mSourceId is assigned after the layout is
     * inflated; init does not read it.
     */
    public DataImageView(Context context, String sourceId) {
        this(context, null, 0);
        mSourceId = sourceId;
    }

    private DataImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the item layout into this view and wires its buttons; the reupload icon and its
     * text label share one listener that hides the retry panel and restarts the upload.
     */
    private void init(Context context) {
        inflate(context, R.layout.richeditor_rich_text_edit_imageview, this);
        mImageView = (ImageView) findViewById(R.id.edit_imageView);

        mCloseBtn = (ImageView) findViewById(R.id.edit_image_close);
        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopUpload();
                if (mOnCloseItemListener != null) {
                    mOnCloseItemListener.OnItemClick(DataImageView.this);
                }
            }
        });

        mLlImageReupload = (LinearLayout) findViewById(R.id.ll_image_reupload);
        mReuploadBtn = (ImageView) findViewById(R.id.image_reupload);
        View.OnClickListener reuploadListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLlImageReuploadVisibility(false);
                uploadImage();
            }
        };

        mReuploadBtn.setOnClickListener(reuploadListener);
        findViewById(R.id.tv_reupload).setOnClickListener(reuploadListener);

        mProgressbar = (ProgressBar) findViewById(R.id.image_progress);
        mProgressbar.setProgress(0);

    }

    /**
     * Sizes the image and the retry panel from the bitmap size (note height comes first). Too wide
     * scales down to the window width minus 20dp, keeping the ratio: maxWidth 1060 with a
     * 2120x1000 image gives 1060x500. Shorter than the view's minimum height scales up: minimum
     * 200 with a 100x50 image gives 400x200. Otherwise the native size is kept and centred. The
     * retry panel always spans the full width at the chosen height; non-positive sizes return
     * early, which also avoids dividing by zero.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setImageViewLp(int height, int width) {
        if (height <= 0 || width <= 0) {
            return;
        }

        int maxWidth = DimenUtils.getWindowWidth(getContext()) - DimenUtils.dip2px(getContext(), 20);
        if (width > maxWidth) {
            int orgiWidth = maxWidth;
            int origHeight = orgiWidth * height / width;
            LayoutParams lp = new LayoutParams(orgiWidth, origHeight);
            mImageView.setLayoutParams(lp);

            LayoutParams reuploadLp = new LayoutParams(LayoutParams.MATCH_PARENT, origHeight);
            mLlImageReupload.setLayoutParams(reuploadLp);
        } else if (height < mImageView.getMinimumHeight()) {
            int origHeight = mImageView.getMinimumHeight();
            int orgiWidth = origHeight * width / height;
            LayoutParams lp = new LayoutParams(orgiWidth, origHeight);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(lp);

            LayoutParams reuploadLp = new LayoutParams(LayoutParams.MATCH_PARENT, origHeight);
            mLlImageReupload.setLayoutParams(reuploadLp);
        } else {
            LayoutParams lp = new LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView.setLayoutParams(lp);
            LayoutParams reuploadLp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            mLlImageReupload.setLayoutParams(reuploadLp);
        }
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public long getImageSize() {
        return mImageSize;
    }

    public String getMime() {
        // Falls back to "jpg" when no type is known, so exported image data never carries an empty
        // type.
        return TextUtils.isEmpty(mMime) ? "jpg" : mMime;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    public void setImageSize(long imageSize) {
        mImageSize = imageSize;
    }

    /**
     * The bitmap must not be null, because its width and height are read at once.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    /**
     * The preview is shown at 35% opacity until the upload completes and restores full opacity.
     * The size comes from File.length, which is 0 for a missing file.
     */
    public void setImageView(@NonNull String imagePath) {
        setAbsolutePath(imagePath);
        setImageSize(new File(imagePath).length());
        setMime(LocalFileUtil.getFileExtensionName(imagePath));

        ImageUtils.showImage(mImageView, "file://" + imagePath, new ImageUtils.LoadImageListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long now, long total) {

            }

            @Override
            public void onFinish(LoadResult loadResult) {
                // Only a present, unrecycled bitmap is stored and used for sizing; otherwise the
                // layout keeps its previous size.
                if (loadResult != null && null != loadResult.getBitmap() && !loadResult.getBitmap().isRecycled()) {
                    Bitmap bitmap = loadResult.getBitmap();
                    setBitmap(bitmap);
                    mImageView.setAlpha(0.35f);
                    setImageViewLp(bitmap.getHeight(), bitmap.getWidth());
                }
                // The upload starts even if decoding failed. It also starts when loading ends
                // in onException.
                uploadImage();
            }

            @Override
            public void onException(LoadException e) {
                uploadImage();
            }
        });
    }

    /**
     * URL and type are stored right away, before the asynchronous load finishes, so getUrl is
     * non-empty even if the picture never loads.
     */
    public void setUrlImageView(String url, String imgType) {

        ImageUtils.showImage(mImageView, url, new ImageUtils.LoadImageListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long now, long total) {

            }

            @Override
            public void onFinish(LoadResult loadResult) {
                if (loadResult != null && null != loadResult.getBitmap() && !loadResult.getBitmap().isRecycled()) {
                    setBitmap(loadResult.getBitmap());
                }

            }

            @Override
            public void onException(LoadException e) {

            }
        });
        setUrl(url);
        setMime(imgType);
    }

    private void setLlImageReuploadVisibility(boolean isVisible) {
        if (isVisible) {
            mLlImageReupload.setVisibility(VISIBLE);
        } else {
            mLlImageReupload.setVisibility(GONE);
        }

    }

    /**
     * 设置点击监听接口，在Activity复写OnItemClick接口来实现操作
     *
     * @param mOnCloseItemListener 删除用户点击监听
     */
    public void setOnCloseItemListener(OnCloseItemListener mOnCloseItemListener) {
        this.mOnCloseItemListener = mOnCloseItemListener;
    }


    /**
     * Each call resets the progress bar and installs a fresh listener on the shared helper,
     * replacing any earlier one, then starts the transfer.
     */
    private void uploadImage() {

        if (mUploadPhotoHelper == null) {
            mUploadPhotoHelper = new UploadPhotoHelper(getContext(), mSourceId, mAbsolutePath, false);
        }

        mProgressbar.setProgress(0);
        mUploadPhotoHelper.setTransmitListener(new UploadPhotoHelper.TransmitListener() {
            @Override
            public void onTransmitStart() {

            }

            @Override
            public void onTransmitProgress(long transmittedByteCount, long completeByteCount) {
                if (mProgressbar.getVisibility() == View.GONE) {
                    mProgressbar.setVisibility(VISIBLE);
                }

                // The division is done in double so partial progress isn't lost to integer
                // division: 512 of 2048 bytes gives 0.25 * 100 = 25.
                int progress = (int) ((transmittedByteCount / (double) completeByteCount) * 100);
                mProgressbar.setProgress(progress);

            }


            @Override
            public void onException(@Nullable Exception exception) {
                // The failure path clears the flag, shows the retry panel, hides progress, and
                // closes and unhooks the helper through stopUpload. The toast shows the
                // exception's message, with the generic upload-failed text as the fallback.
                mIsUploading = false;
                setLlImageReuploadVisibility(true);
                mProgressbar.setVisibility(GONE);
                stopUpload();

                if (exception == null) {
                    ToastUtils.display(getContext(), R.string.richeditor_upload_failed);
                } else {
                    String exceptionMessage = ExceptionUtils.getExceptionMessage(exception, R.string.richeditor_upload_failed);
                    ToastUtils.display(getContext(), exceptionMessage);
                }
            }

            @Override
            public void onTransmitCompleted(String dentryId) {
                mIsUploading = false;
                mProgressbar.setVisibility(GONE);
                mImageView.setAlpha(1.0f);

                // With no config for the source id, no URL is built and the helper is left open
                // with its listener attached.
                CsObjectConfig config = RichEditorConfig.INSTANCE().getCsObjectConfig(mSourceId);
                if (config != null) {
                    try {
                        // If building the URL throws, the error is logged, mUrl keeps its
                        // previous value and the retry panel is shown.
                        mUrl = CSClient.getDownloadUrlByDentryId(config.getServiceName(), dentryId, 0, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setLlImageReuploadVisibility(true);
                        ToastUtils.display(getContext(), R.string.richeditor_upload_failed);
                    }
                    // After the URL attempt, the helper is closed and its listener removed, so
                    // later events no longer reach this view.
                    mUploadPhotoHelper.close();
                    mUploadPhotoHelper.setTransmitListener(null);
                }
            }
        });
        mIsUploading = true;
        mUploadPhotoHelper.start();
        mProgressbar.setVisibility(VISIBLE);
        mProgressbar.setProgress(0);
    }

    @Override
    public void stopUpload() {
        if (mUploadPhotoHelper != null) {
            mUploadPhotoHelper.close();
            mUploadPhotoHelper.setTransmitListener(null);
        }
    }

    @Override
    public void setShowCloseBtn(boolean showCloseBtn) {
        if (mCloseBtn != null) {
            mCloseBtn.setVisibility(showCloseBtn ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean isUploading() {
        return mIsUploading;
    }
}
