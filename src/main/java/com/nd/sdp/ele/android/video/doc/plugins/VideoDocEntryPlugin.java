/*
 * Entry plugin that splits the player area into video, document, page-number and overlay frames
 * according to the VideoDisplayMode. Its constructor builds and registers a VideoDocPlayer and a
 * notification instance for the app id. Mode changes arrive through onDisplayModeChanged, or
 * through onModeChanged, which reads the mode held by VideoDocPlayer. A change that arrives before
 * onCreated has found the frames is stored and applied there. Toolbar visibility changes resize
 * the frames in VIDEO_AND_DOC mode and set the video frame's bottom margin, and onAppDestroy
 * closes the registered player.
 */
package com.nd.sdp.ele.android.video.doc.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.widget.SizeFrameLayout;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.plugins.entry.EntryPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频参照Doc 入口插件
 */
public class VideoDocEntryPlugin extends EntryPlugin implements OnDisplayModeChangeListener, OnToolBarListener {
    private SizeFrameLayout mFrDoc;
    private SizeFrameLayout mFrVideo;
    private FrameLayout mFrOverLay;
    private SizeFrameLayout mFrPageNumber;

    /**
     * Starts true and is updated by onToolBarStateChanged. invalidateIfToolBarIsVisible reads it
     * to choose the video bottom margin.
     */
    private boolean mToolBarIsVisible = true;

    /**
     * Set once onCreated has found the frames. Until then, changeViewByDisplayMode only stores the
     * requested mode.
     */
    private boolean isViewCreated = false;
    /**
     * Pending mode saved before the views exist. Only the latest one saved is applied in
     * onCreated.
     */
    private VideoDisplayMode mVideoDisplayMode;

    public VideoDocEntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        // Registers a new VideoDocPlayer for this app id, replacing any earlier one, so later
        // get(getAppId()) calls resolve to it.
        new VideoDocPlayer.Builder(getAppId()).build();
        VideoDocNotification.newVideoInstance(getAppId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mFrVideo = (SizeFrameLayout) findViewById(R.id.fr_video_content);
        mFrDoc = (SizeFrameLayout) findViewById(R.id.fr_video_doc);
        mFrPageNumber = (SizeFrameLayout) findViewById(R.id.fr_video_doc_page_number);
        mFrOverLay = (FrameLayout) findViewById(R.id.fr_doc_video_overlay);

        isViewCreated = true;

        if (mVideoDisplayMode != null) {
            changeViewByDisplayMode(mVideoDisplayMode);
        }
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

        // The display mode comes from the shared VideoDocPlayer, so any plugin mode change
        // re-applies the layout for the current display mode.
        changeViewByDisplayMode(VideoDocPlayer.get(getAppId()).getDisplayMode());

    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        changeViewByDisplayMode(videoDisplayMode);
    }

    private void forceShowContentPlugin() {
        if (getVideoPlayer() != null) {
            // Re-applies the player's current scale unchanged after the frame sizes change. When
            // there is no video player, nothing happens.
            getVideoPlayer().setScale(getVideoPlayer().getScale());
        }
    }

    private void changeViewByDisplayMode(VideoDisplayMode videoDisplayMode) {
        if (!isViewCreated) {
            mVideoDisplayMode = videoDisplayMode;
        } else {

            switch (videoDisplayMode) {
                case VIDEO_AND_DOC:
                    videoAndDocMode();

                    break;
                case VIDEO:
                    videoMode();
                    break;
                case DOC:
                    docMode();
                    break;
            }
        }
    }

    private void videoAndDocMode() {

        // The document gets a 4:3 box at full app height, and the video takes the remaining width
        // with a 4:3 height. For example, an app of 1920x1080 gives a doc of 1440x1080 and a video
        // of 480x360, and the page-number frame gets 1080 minus 360 minus the control bar height.
        int docWidth = getAppHeight() * 4 / 3;
        int docHeight = getAppHeight();
        int videoWidth = getAppWidth() - docWidth;
        int videoHeight = videoWidth * 3 / 4;

        int pageNumberWidth = videoWidth;

        int pageNumberHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height) + videoHeight;
        pageNumberHeight = getAppHeight() - pageNumberHeight;

        // Outside full screen, the doc frame collapses to 0x0 and the video fills its parent. The
        // page-number size computed above is still applied.
        if (!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //doc  显示

        mFrDoc.setVisibility(View.VISIBLE);
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrOverLay.setVisibility(View.VISIBLE);
        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(videoWidth, videoHeight);
        mFrPageNumber.setSize(pageNumberWidth, pageNumberHeight);

        // Sizes and visibility are set before the scale refresh and the margin update, so both
        // work on the new layout.
        forceShowContentPlugin();

        invalidateIfToolBarIsVisible();

    }

    private void videoMode() {

        int videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        //doc  隐藏
        mFrDoc.setVisibility(View.GONE);
        mFrPageNumber.setVisibility(View.GONE);
        mFrOverLay.setVisibility(View.GONE);
        mFrVideo.setSize(videoWidth, videoHeight);
        // Clears every margin on the video frame, including a bottom margin left by an earlier
        // mode. This mode does not call invalidateIfToolBarIsVisible.
        resetVideoMargin();

        forceShowContentPlugin();

    }

    private void docMode() {

        int docWidth = getAppWidth();
        int docHeight = getAppHeight();

        // In full screen the video frame is sized 0x0 and the document takes the whole app area.
        // The overlay's visibility is left as it was.
        int videoWidth = 0;
        int videoHeight = 0;

        if (!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        //doc  显示, 视频大小改变封面
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrDoc.setVisibility(View.VISIBLE);
        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(videoWidth, videoHeight);

        invalidateIfToolBarIsVisible();

    }

    private void resetVideoMargin() {
        ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        marginLayout.setMargins(0, 0, 0, 0);
        mFrVideo.setLayoutParams(marginLayout);

    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        // The flag is stored for every mode, but sizes are recomputed only in VIDEO_AND_DOC mode,
        // using the same arithmetic as videoAndDocMode. Any exception is swallowed, including null
        // frames before onCreated.
        mToolBarIsVisible = visible;
        VideoDisplayMode videoDisplayMode;

        try {
            videoDisplayMode = VideoDocPlayer.get(getAppId()).getDisplayMode();

            if (videoDisplayMode == VideoDisplayMode.VIDEO_AND_DOC) {

                int docWidth = getAppHeight() * 4 / 3;
                int docHeight = getAppHeight();
                int videoWidth = getAppWidth() - docWidth;
                int videoHeight = videoWidth * 3 / 4;

                if (!isFullScreen()) {
                    docWidth = 0;
                    docHeight = 0;
                    videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mFrDoc.setSize(docWidth, docHeight);
                mFrVideo.setSize(videoWidth, videoHeight);

                invalidateIfToolBarIsVisible();
            }
        } catch (Exception e) {

        }
    }

    private void invalidateIfToolBarIsVisible() {
        int margin;

        // The bottom margin equals the control bar height only when the toolbar is visible and the
        // player is in full screen. Otherwise the margin is 0.
        if (mToolBarIsVisible && isFullScreen()) {
            margin = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height);
        } else {
            margin = 0;
        }

        ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        marginLayout.setMargins(0, 0, 0, margin);
        mFrVideo.setLayoutParams(marginLayout);
    }

    @Override
    public void onToolBarActionEnd() {
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        try {
            // If this app's player is already gone, get may return the last-built player for
            // another id, and close then removes that player's entry instead.
            VideoDocPlayer.get(getAppId()).close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        // Shows this entry plugin again when playback finishes with an error.
        show();
    }
}
