/*
 * Draws the user's previously read segments on a segmented progress bar once the document has
 * loaded. onDocLoadingComplete first reads course and resource from the reader arguments
 * (initData), then requests the study activity over the network (fetchData). On success the
 * watched data is decoded into segments, drawn against the page count, and a hint popup is shown
 * once per user. The plugin view and popup are hidden on a single tap, at the end of a scroll,
 * five seconds after a response, and on app destroy, which also cancels an in-flight request.
 */
package com.nd.hy.android.lesson.plugins.reader;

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
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseReadLastProgressPlugin extends ReaderPlugin implements OnGestureListener,OnScrollListener{

    /** 自动隐藏延时 */
    private static final int AUTO_HIDE_DELAY = 5 * 1000;

    /**
     * fetchData dereferences this and the resource field, so initData must run before it.
     */
    private PlatformCourseInfo courseInfo;
    private PlatformResource resource;
    private SegmentedProgressBar progressBar;
    /**
     * Segments decoded from the most recent response.
     */
    private List<UploadDataParam> progresses;
    private PopupWindow popupWindow;
    /**
     * Kept so onAppDestroy can cancel a request that has not completed yet.
     */
    private Subscription subscription;

    public CourseReadLastProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        // The bar is the anchor for the popup and the host that posts the auto-hide runnable.
        progressBar = (SegmentedProgressBar) findViewById(R.id.spb_last_progress);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        initData();
        fetchData();
    }

    private void fetchData() {
        // Work runs on the IO scheduler and results arrive on the Android main thread, so the
        // callbacks below can touch views directly. The 0L argument is passed to the store
        // unchanged.
        subscription = BusinessCourseStudyActivityStore.get(
                courseInfo.getCourseId(),
                resource.getResourceId(),
                resource.getOriginalType(),
                resource.getLessonId(),
                0L,
                UCManagerUtil.getUserId())
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BusinessCourseStudyActivityVo>() {
                    @Override
                    public void call(BusinessCourseStudyActivityVo activityVo) {
                        try {
                            if (activityVo != null && activityVo.getExtraData() != null) {
                                // An exception from decoding, drawing or the popup is caught and
                                // printed, so the hide timer below is still scheduled.
                                progresses = ELessonMacUtil.decodeProgressToList(activityVo.getExtraData().getWatchedData());
                                progressBar.setProgressData(progresses, getPageCount());
                                showPopWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is posted on every successful emission, including one with no extra
                        // data, so the plugin hides five seconds after any response.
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
                        // The failure path only shows a toast and schedules no auto-hide.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    private void initData() {
        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        }
    }

    private void showPopWindow(){
        if (getContext() != null){
            // 每个用户只提示一次
            SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "elesson_progress_record_pop");
            if (mSharedPreferencesUtil.getBoolean(UCManagerUtil.getUserId(), false)){
                return;
            }
            // The flag is written before the popup is built, so a later document load for the same
            // user returns early above.
            mSharedPreferencesUtil.putBoolean(UCManagerUtil.getUserId(), true);
            // One PopupWindow is reused and is not rebuilt while it is showing.
            if (popupWindow == null || !popupWindow.isShowing()){
                if (popupWindow == null) {
                    popupWindow = new PopupWindow();
                }
                final View context = LayoutInflater.from(getContext()).inflate(R.layout.e_lesson_popwindow_last_progress, null);
                popupWindow.setContentView(context);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // measure(0, 0) passes an UNSPECIFIED spec, so the content reports its natural
                // width. The x offset centres it across the window; for example, (1080 − 400) / 2
                // = 340 px.
                context.measure(0, 0);
                popupWindow.showAsDropDown(progressBar, (DimensUtil.getWindowWidth(getContext())-context.getMeasuredWidth())/2, 0);
            }
        }

    }

    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        dismiss();
    }

    @Override
    public void onScrollBegin() {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onScrollEnd() {
        dismiss();
    }

    /**
     * Hides the plugin and dismisses the popup. The popup step is skipped when no popup was ever
     * created.
     */
    private void dismiss(){
        hide();
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Stops a pending response from drawing onto views after the app is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        dismiss();
    }

}
