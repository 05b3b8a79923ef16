/*
 * Replaces a placeholder ImageSpan in a TextView's text with the picture once Glide has loaded it.
 * The caller supplies the span, the character range, the size and the picture source. getSource
 * turns that source into the address to load, onResourceReady swaps the span and starts animated
 * pictures, and clear stops and drops the loaded picture. The target keeps the latest span, so a
 * second load replaces the first.
 */
package com.nd.sdp.im.rich_msg_img_target;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;

/**
 * The picture of one &lt;img&gt; of a rich text message, loaded by the image loader (a Glide target) into the
 * text's ImageSpan at [start, end).
 */
public class ImageSpanTarget extends SimpleTarget<GlideDrawable> {
    private final TextView mTextView;
    private final int mWidth;
    private final int mHeight;
    private final String mSrc;
    private final int mStart;
    private final int mEnd;
    private final String mMime;
    private final String mLocalMsgId;
    private final int mPictureSize;
    private final Drawable.Callback mGifCallback;
    private final String mServiceName;
    /**
     * Starts as the placeholder and becomes the span set by the latest load, so a repeated load
     * removes the right span.
     */
    private ImageSpan mSpan;
    /**
     * Held only so that clear can stop its animation and detach its callback.
     */
    private GlideDrawable mLoaded;

    public ImageSpanTarget(ImageSpan span, TextView textView, int width, int height, String src, int start, int end,
                           String mime, String localMsgId, int pictureSize, Drawable.Callback gifCallback,
                           String serviceName) {
        // The width and height go to Glide as the size of this target.
        super(width, height);
        mSpan = span;
        mTextView = textView;
        mWidth = width;
        mHeight = height;
        mSrc = src;
        mStart = start;
        mEnd = end;
        mMime = mime;
        mLocalMsgId = localMsgId;
        mPictureSize = pictureSize;
        mGifCallback = gifCallback;
        mServiceName = serviceName;
    }

    /** What to load: the src itself when it is a URL, else the content service's picture of the dentry id. */
    public String getSource() {
        // A null source or a URL with one of these schemes is loaded as it is; anything else is
        // taken as a dentry id. For example, src "abc" gives the content service's download URL
        // for dentry abc, of service mServiceName, at size mPictureSize.
        if (mSrc == null || mSrc.startsWith("http://") || mSrc.startsWith("https://") || mSrc.startsWith("file:")) {
            return mSrc;
        }
        return ClientImageUrl.downUrl(mServiceName).dentryId(mSrc).size(mPictureSize).url();
    }

    public String getMime() {
        return mMime;
    }

    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        CharSequence text = mTextView.getText();
        // The text may have been replaced by a shorter one since the request. For example, with
        // mEnd 12 and a 10-character text the span can't be set, so the result is dropped.
        if (!(text instanceof Spannable) || mEnd > text.length()) {
            return;
        }
        Spannable spannable = (Spannable) text;
        // A drawable's bounds start empty, so without this it would draw at zero size inside the
        // span.
        resource.setBounds(0, 0, mWidth, mHeight);
        ImageSpan loaded = new ImageSpan(resource);
        // Removing the old span first leaves only one span on the range.
        if (mSpan != null) {
            spannable.removeSpan(mSpan);
        }
        spannable.setSpan(loaded, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpan = loaded;
        mLoaded = resource;
        if (resource.isAnimated()) {
            // Frames are redrawn through this callback; without it, the animation would not show.
            resource.setCallback(mGifCallback);
            resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
            resource.start();
        }
        // Setting the text again makes the view lay out and draw with the new span.
        mTextView.setText(spannable);
    }

    /** Stops a running animation and lets go of the loaded picture. */
    public void clear() {
        if (mLoaded != null) {
            // Stopping the animation and detaching the callback keep a cleared target from driving
            // more frames.
            mLoaded.stop();
            mLoaded.setCallback(null);
            mLoaded = null;
        }
        // Also clears Glide's request, if this target has one.
        if (getRequest() != null) {
            getRequest().clear();
        }
    }
}
