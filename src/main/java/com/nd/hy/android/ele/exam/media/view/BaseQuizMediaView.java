/*
 * Shared base of the quiz audio and video widgets. It inflates the subclass layout and loads the
 * cover image with a default placeholder. It also gives the media frame an id taken from
 * MediaPlayHelper and starts playback when the cover is tapped. Subclasses supply the layout and
 * play(). mFlVideo and mRlCoverLayout are only set in initView, which onCreateView runs, so
 * getVideoLayoutId works only after that. When play succeeds, the load listener receives the frame
 * id.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * 视频、音频控件的基类
 * 提供公共行为的抽象实现
 */
abstract class BaseQuizMediaView {
    private FragmentActivity mFragmentActivity;
    private MediaResource mMediaResource;
    /**
     * Set in initView. Subclasses may read them only after super.initView has run.
     */
    protected RelativeLayout mRlCoverLayout;
    protected FrameLayout mFlVideo;
    private MediaViewLoadListener mMediaViewLoadListener;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 播放
     */
    protected abstract boolean play(View coverView);

    public BaseQuizMediaView(FragmentActivity fragmentActivity,
                             MediaResource mediaResource,
                             MediaViewLoadListener mediaViewLoadListener) {
        mFragmentActivity = fragmentActivity;
        mMediaResource = mediaResource;
        mMediaViewLoadListener = mediaViewLoadListener;
    }

    /**
     * Inflating with a null parent means the root's XML layout_ attributes are not applied until
     * the caller adds the view to a parent.
     */
    protected View onCreateView() {
        View rootView = LayoutInflater.from(mFragmentActivity).inflate(getLayoutId(), null);
        initView(rootView, mMediaResource);
        return rootView;
    }

    protected void initView(View rootView, final MediaResource mediaResource) {

        mRlCoverLayout = (RelativeLayout) rootView.findViewById(R.id.rl_front_cover);
        ImageView ivCoverView = (ImageView) rootView.findViewById(R.id.iv_front_cover);

        // The frame gets its id before the click listener exists, so play and the listener both
        // see the assigned id.
        setVideoLayoutId(rootView);

        Glide.with(ivCoverView.getContext())
                .load(mediaResource.getFrontCoverUrl())
                .placeholder(R.drawable.ele_exam_bg_media_default)
                .into(ivCoverView);

        ivCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, a message is shown and play is never called.
                if (!NetStateManager.onNet2()) {
                    showMessage(R.string.ele_exam_media_network_error);
                    return;
                }
                // play receives the whole cover layout, not the tapped image. The listener is told
                // only when play returns true and a listener was given.
                if (play(mRlCoverLayout)) {
                    if (mMediaViewLoadListener != null) {
                        mMediaViewLoadListener.onMediaLoadSuccess(getVideoLayoutId());
                    }
                }
            }
        });

    }

    /**
     * Overwrites the XML id of fl_media with the helper's id. After this,
     * findViewById(R.id.fl_media) on this root no longer finds the frame, and getVideoLayoutId
     * reads the new id.
     */
    private void setVideoLayoutId(View rootView) {
        mFlVideo = (FrameLayout) rootView.findViewById(R.id.fl_media);
        int videoLayoutId = MediaPlayHelper.getInstance().getMediaLayoutId();
        mFlVideo.setId(videoLayoutId);
        Ln.d("videoLayoutId:%1$d", videoLayoutId);
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int resId) {
        showMessage(getActivity().getString(resId));
    }

    protected int getVideoLayoutId() {
        return mFlVideo.getId();
    }

    public FragmentActivity getActivity() {
        return mFragmentActivity;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }
}
