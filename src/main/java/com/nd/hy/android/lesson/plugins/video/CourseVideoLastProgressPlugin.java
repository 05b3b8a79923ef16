/*
 * When playback starts, this reads the course and resource from the player's arguments, fetches
 * the user's study activity record over the network, and draws the decoded watched segments on a
 * segmented progress bar. The first time each user id gets a result, a hint popup appears centered
 * under the bar, and a shared-preferences flag stops it from showing again for that user. Five
 * seconds after each result, and whenever a gesture ends or the app is destroyed, the plugin hides
 * itself and closes the popup. The request's subscription is kept so that onAppDestroy can cancel
 * a fetch still in flight.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.store.BusinessCourseStudyActivityStore;
import com.nd.hy.android.lesson.utils.DimensUtil;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.widget.SegmentedProgressBar;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 视频进度条上显示上次学习进度
 * </pre>
 */
public class CourseVideoLastProgressPlugin extends VideoPlugin implements OnGestureListener {

    /**
     * Milliseconds, as postDelayed expects, before the plugin and popup are hidden after a network
     * result.
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    private SegmentedProgressBar progressBar;
    private PopupWindow popupWindow;
    private PlatformResource     resource;
    private PlatformCourseInfo   courseInfo;
    /**
     * Watched segments decoded from the latest activity record; each result replaces them.
     */
    private List<UploadDataParam> progresses;
    /**
     * Kept so onAppDestroy can unsubscribe from a request that has not finished.
     */
    private Subscription subscription;

    public CourseVideoLastProgressPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        progressBar = (SegmentedProgressBar) findViewById(R.id.spb_last_progress);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // initData has to run first, because fetchData reads ids from the resource and courseInfo
        // fields that initData sets.
        initData();
        fetchData();
    }

    private void fetchData() {

        // The request runs on the io scheduler and delivers on the main thread, because the result
        // changes views. On error only a short toast with the throwable's message appears, and no
        // auto-hide is scheduled.
        subscription = BusinessCourseStudyActivityStore.get(courseInfo.getCourseId(), resource.getResourceId(),
                resource.getOriginalType(), resource.getLessonId(), 0L, UCManagerUtil.getUserId())
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BusinessCourseStudyActivityVo>() {
                    @Override
                    public void call(BusinessCourseStudyActivityVo activityVo) {
                        try {
                            // A null record, or one without extra data, leaves the bar unchanged,
                            // but the auto-hide below is still posted.
                            if (activityVo != null && activityVo.getExtraData() != null) {
                                progresses = ELessonMacUtil.decodeProgressToList(activityVo.getExtraData().getWatchedData());
                                // The length is divided by 1000 with integer division before it is
                                // passed, so 90500 becomes 90.
                                progressBar.setProgressData(progresses, getLength() / 1000L);
                                showPopWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Posted through the bar's handler, so dismiss runs on the UI thread once
                        // AUTO_HIDE_DELAY has passed.
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, AUTO_HIDE_DELAY);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    private void initData() {
        Bundle bundle = getVideoPlayer().getArguments();
        // Without arguments the fields keep their earlier values, which may be null.
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    private void showPopWindow() {
        if (getContext() != null) {
            // The preferences file stores one boolean per user id, set to true once the hint has
            // been handled.
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext()
                    , "elesson_progress_record_pop");
            if (!sharedPreferencesUtil.getBoolean(UCManagerUtil.getUserId(), false)) {
                // The flag is written before the show check, so the hint counts as seen even when
                // a popup is already showing and no new one appears.
                sharedPreferencesUtil.putBoolean(UCManagerUtil.getUserId(), true);

                // One PopupWindow instance is reused across calls, but a fresh content view is
                // inflated each time.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow();
                    }
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.e_lesson_popwindow_last_progress, null);
                    popupWindow.setContentView(view);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    // Passing 0 for both specs means UNSPECIFIED, so the view reports its natural
                    // width, which the centering offset needs.
                    view.measure(0, 0);
                    // The x offset centers the popup in the window: with a 1080-wide window and a
                    // 300-wide view, (1080 - 300) / 2 = 390.
                    popupWindow.showAsDropDown(progressBar, (DimensUtil.getWindowWidth(getContext())
                            - view.getMeasuredWidth()) / 2, 0);
                }
            }
        }
    }

    @Override
    public void onGestureStart(MotionEvent e) {

    }

    @Override
    public boolean onGestureProgress(MotionEvent downEvent, MotionEvent moveEvent, float dx, float dy) {
        return false;
    }

    @Override
    public boolean onGestureSingleTab(MotionEvent e) {
        return false;
    }

    @Override
    public void onGestureEnd(MotionEvent e) {

        dismiss();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        dismiss();
    }

    private void dismiss() {
        // hide() hides the plugin's own view. The popup is a separate window and has to be
        // dismissed on its own.
        hide();
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
