/*
 * Shows the remaining required reading time in the control bar and counts it down once per second.
 * The starting value is the per-page required time times the page count, minus time already read.
 * Those inputs come from the DocumentResource in the reader arguments, or from the network when
 * that is absent and the resource is a lesson document. initCountDown sets the first text and
 * queues a delayed message. Each message handled by CountDownHandle subtracts one unit and
 * requeues until the value reaches zero, then shows the completion string.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.store.DocumentInfoVoStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.bar.CtrlBarPlugin;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程阅读器控制栏,显示剩余时间
 * <p/>
 *
 */
public class CourseReaderCtrlBarPlugin extends CtrlBarPlugin {
    private DocumentResource mDocumentResource;
    private TextView requireTime;
    /**
     * Delay in milliseconds between countdown ticks.
     */
    public static final int REFRESH_TIME_MILLIS = 1000;
    /**
     * Amount subtracted from lastTime on each tick.
     */
    public static final int REFRESH_TIME = 1;
    /**
     * Created lazily and set back to null when the countdown ends. A later initCountDown then
     * creates a fresh one.
     */
    private CountDownHandle countDownHandle;
    /**
     * Remaining time, in the same units as the values passed to initCountDown and
     * TimeUtils.formatRemainTime.
     */
    private int lastTime;

    public CourseReaderCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        requireTime = (TextView) findViewById(R.id.ele_course_require_time);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        ReaderPlayer mReaderPlayer = getReaderPlayer();
        if (mReaderPlayer != null) {
            Bundle bundle = mReaderPlayer.getArguments();
            if (bundle != null) {
                // The key "repoExtraDataDocument" carries the document resource when the caller
                // provides it.
                mDocumentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
                if (mDocumentResource != null) {
                    int pageRequireTime = mDocumentResource.getPageRequireTime();
                    int pageCount = mDocumentResource.getPageCount();
                    int realTime = mDocumentResource.getRealTime();
                    initCountDown(pageRequireTime, pageCount, realTime);
                } else {
                    //参数中没有文档资源时,从接口获取
                    request(bundle);
                }
            }
        }
    }

    /**
     * A request is sent only when both resource and course info are present and the type is
     * LESSON_DOCUMENT; otherwise no countdown starts.
     */
    private void request(Bundle bundle) {
        PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        if (resource != null && courseInfo != null) {
            String courseId = courseInfo.getCourseId();
            String documentId = resource.getResourceId();
            ResourceType type = resource.getType();
            if (type == ResourceType.LESSON_DOCUMENT) {
                observableDocumentResource(DocumentInfoVoStore.get(
                        courseId,
                        documentId,
                        UCManagerUtil.getUserId()
                ).network());
            }
        }
    }

    /**
     * Runs the request on the IO scheduler and delivers on the main thread. Errors are ignored and
     * leave the bar text unchanged.
     */
    private void observableDocumentResource(Observable<DocumentInfoVo> observableCourseDoc) {
        observableCourseDoc.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentInfoVo>() {
                    @Override
                    public void call(DocumentInfoVo courseDoc) {
                        if (courseDoc != null) {
                            int pageRequireTime = courseDoc.getPageRequireTime();
                            int pageCount = courseDoc.getPageCount();
                            int realTime = courseDoc.getRealTime();
                            initCountDown(pageRequireTime, pageCount, realTime);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void initCountDown(int pageRequireTime, int pageCount, int realTime) {
        // Example: 30 per page × 10 pages = 300. With realTime 120, lastTime becomes 180. If
        // either factor is zero the method returns early and the view is left as it was.
        int allTime = pageRequireTime * pageCount;
        if (allTime == 0) {
            return;
        }
        lastTime = allTime - realTime;
        if (requireTime != null) {
            // The text is hidden first and then shown again either as a countdown or as the
            // completion string.
            requireTime.setVisibility(View.GONE);
            if (lastTime > 0) {
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(TimeUtils.formatRemainTime(lastTime));
                if (countDownHandle == null) {
                    countDownHandle = new CountDownHandle();
                }
                // If this runs again while a countdown is live, the pending tick is dropped so
                // only one message stays queued on the handler.
                countDownHandle.removeMessages(0);
                countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
            } else {
                // When time already read meets or exceeds the total (lastTime ≤ 0), completion is
                // shown and no ticks are queued.
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(R.string.ele_lesson_complete);
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * initCountDown.
     */
    private class CountDownHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // After the countdown has ended and the field is null, a stray message does nothing.
            if (countDownHandle != null) {
                // Example: 180 becomes 179. The next tick is queued only while the value stays
                // above zero.
                lastTime = lastTime - REFRESH_TIME;
                if (requireTime != null) {
                    if (lastTime > 0) {
                        requireTime.setVisibility(View.VISIBLE);
                        requireTime.setText(TimeUtils.formatRemainTime(lastTime));
                        if (countDownHandle != null) {
                            countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
                        }
                    } else {
                        // Clearing the field ends the tick chain, because no further message is
                        // sent.
                        countDownHandle = null;
                        requireTime.setText(R.string.ele_lesson_complete);
                    }
                }
            }
        }
    }
}
