/*
 * Provides the poster picker used on the publish screen: an image, an add button and a modify
 * label, inflated from one layout into this FrameLayout. setPicture loads a local File or a URL
 * into the image with the Monet loader and makes the image and modify label visible. Taps on add
 * or modify are forwarded to an OnPosterListener registered with setOnPosterListener, and are
 * ignored while none is set. The view never picks images itself; the listener does that and then
 * calls setPicture with the result.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.view.RoundImageView;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;

public class PosterEditorView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "PosterEditorView";

    private OnPosterListener mListener;

    private RoundImageView mPicture;
    private TextView mModifyPicture;
    private ImageView mAddPicture;

    public PosterEditorView(@NonNull Context context) {
        this(context, null);
    }

    public PosterEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the views become children of this FrameLayout and
        // can be found by id right away.
        LayoutInflater.from(context).inflate(R.layout.act_layout_publish_poster_editor, this, true);
        mPicture = ((RoundImageView)findViewById(R.id.picture));
        mAddPicture = ((ImageView)findViewById(R.id.add_picture));
        mAddPicture.setOnClickListener(this);
        mModifyPicture = ((TextView)findViewById(R.id.modify_picture));
        mModifyPicture.setOnClickListener(this);
    }


    /**
     * A null file leaves the current image and visibility unchanged; nothing here hides the
     * picture.
     */
    public void setPicture(File file) {
        if (file != null) {
            mPicture.setVisibility(VISIBLE);
            mModifyPicture.setVisibility(VISIBLE);
            // The absolute path gets a "file:" prefix to form a URI, so /sdcard/a.jpg becomes
            // "file:/sdcard/a.jpg".
            Monet.with(mPicture.getContext())
                    .load("file:" + file.getAbsolutePath())
                    .listener(new LoadListener() {
                        @Override
                        public void onException(LoadException e) {
                            // A failed load is only logged; the image and modify label stay
                            // visible because they were shown before loading began.
                            Log.e(TAG, "Load picture error, " + e);
                        }

                        @Override
                        public void onProgress(long current, long total) {

                        }

                        @Override
                        public void onFinish(LoadResult loadResult) {
                            // Visibility is set again once a bitmap arrives, which makes the
                            // success path independent of the earlier calls.
                            if (loadResult.getBitmap() != null) {
                                mPicture.setVisibility(VISIBLE);
                                mModifyPicture.setVisibility(VISIBLE);
                            }
                        }
                    })
                    .into(mPicture);
        }
    }

    /**
     * An empty or null URL is skipped the same way a null File is, leaving the view as it was.
     */
    public void setPicture(String url) {
        if (!StringUtil.isEmpty(url)) {
            mPicture.setVisibility(VISIBLE);
            mModifyPicture.setVisibility(VISIBLE);
            // The URL is passed to Monet unchanged, so it must already be a form the loader
            // accepts.
            Monet.with(mPicture.getContext())
                    .load(url)
                    .listener(new LoadListener() {
                        @Override
                        public void onException(LoadException e) {
                            Log.e(TAG, "Load picture error, " + e);
                        }

                        @Override
                        public void onProgress(long current, long total) {

                        }

                        @Override
                        public void onFinish(LoadResult loadResult) {
                            if (loadResult.getBitmap() != null) {
                                mPicture.setVisibility(VISIBLE);
                                mModifyPicture.setVisibility(VISIBLE);
                            }
                        }
                    })
                    .into(mPicture);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because this one listener is attached to both the add button and
        // the modify label.
        int id = v.getId();
        if (id == R.id.add_picture) {
            if (mListener != null) {
                mListener.onAddClick();
            }
        } else if (id == R.id.modify_picture) {
            if (mListener != null) {
                mListener.onModifyClick();
            }
        }
    }

    /**
     * Passing null stops clicks from being forwarded without removing the click handlers.
     */
    public void setOnPosterListener(OnPosterListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host to start image selection; onAddClick fires from the add button and
     * onModifyClick from the modify label.
     */
    public interface OnPosterListener {
        void onAddClick();
        void onModifyClick();
    }
}
