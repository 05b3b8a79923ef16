/*
 * Draws the segments of a recorded video that were already watched on a segmented progress bar. It
 * also shows a hint popup under the bar once per user. When the content finishes loading, it reads
 * a VideoResource from the player's arguments and decodes its watched data into StudyProgress
 * segments. The segments are drawn against the resource's duration. A five-second timer then calls
 * dismiss. dismiss hides the plugin and the popup, and it also runs when a gesture ends or the app
 * is destroyed.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.utils.DimensUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.course.widget.SegmentedProgressBar;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 录课视频进度缩略图插件
 */

public class CourseVideoLastProgressPlugin extends VideoPlugin implements OnGestureListener {

    /**
     * Seconds before dismiss is called after loading.
     */
    private static final int AUTO_HIDE_DELAY = 5;
    private SegmentedProgressBar progressBar;
    private List<StudyProgress> progresses;
    private VideoResource videoResource;
    private PopupWindow popupWindow;

    public CourseVideoLastProgressPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onContentLoadingComplete(List<Video> list) {
        super.onContentLoadingComplete(list);
        // Assumes a player is attached by this point. progressBar is set only in onCreated, so
        // nothing happens if loading completes before the views exist.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null && progressBar != null) {
            // The resource is stored in the arguments under its simple class name.
            videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            try {
                if (videoResource != null) {
                    progresses = UploadProgressUtil.decodeProgressToList(videoResource.getWatchedData());
                    progressBar.setProgressData(progresses, videoResource.getDuration());
                    showPopWindow();
                    // The timer fires even if no popup was shown, so the plugin view is hidden
                    // after five seconds in either case.
                    Observable
                            .timer(AUTO_HIDE_DELAY, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Long aLong) {
                                    dismiss();
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showPopWindow() {
        Context context = getContext();
        if (context != null) {
            // One boolean per user id, in the "course_progress_record_pop" preferences. It is set
            // to true before the popup is shown, so the hint appears at most once per user even if
            // showing it fails.
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "course_progress_record_pop");
            String userID = UCManagerUtil.getUserId();
            if (!sharedPreferencesUtil.getBoolean(userID, false)) {
                sharedPreferencesUtil.putBoolean(userID, true);
                if (popupWindow == null || !popupWindow.isShowing()) {
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow();
                    }
                    // The content view is inflated again on each show, while the PopupWindow
                    // object is reused.
                    View contentView = LayoutInflater.from(context).inflate(R.layout.course_popwindow_last_progress, null);
                    popupWindow.setContentView(contentView);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    // Measuring with 0, 0 (unspecified) gives the content its natural width. The x
                    // offset is taken from the bar's left edge. For example, a window 1080 wide
                    // and content 400 wide give an offset of 340, which centres the popup when the
                    // bar starts at the screen's left edge.
                    contentView.measure(0, 0);
                    popupWindow.showAsDropDown(progressBar, (DimensUtil.getWindowWidth(context) - contentView.getMeasuredWidth()) / 2, 0);
                }
            }
        }
    }

    private void dismiss() {
        // Hides the plugin's own view as well as the popup.
        hide();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        dismiss();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        progressBar = (SegmentedProgressBar) findViewById(R.id.spb_last_progress);
    }

    @Override
    public void onGestureStart(MotionEvent motionEvent) {
        //do nothing
    }

    @Override
    public boolean onGestureProgress(MotionEvent firstEvent, MotionEvent secondEvent, float v, float v1) {
        return false;
    }

    @Override
    public boolean onGestureSingleTab(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onGestureEnd(MotionEvent event) {
        // The end of any gesture on the player closes the hint early.
        dismiss();
    }
}
