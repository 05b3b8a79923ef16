/*
 * Reports progress for SVG-type course resources. While the host is resumed, the plugin listens on
 * the event bus for the startSvgPlay event, and each accepted event sends one progress upload.
 * onCourseUpdate must have stored a course first, otherwise events are dropped. The upload runs on
 * an IO thread through a deferred Observable and refreshes progress on success. On a
 * hang-up-forbidden error it clears the session and posts stopSvgPlay to halt playback, and
 * getSession serves as the IReportCall lookup of the document record id.
 */
package com.nd.hy.android.lesson.plugins.expand;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.store.UploadDocumentProgressStore;
import com.nd.hy.android.lesson.data.store.UserDocumentVoStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * @see 类型为 SVG 的课程上报插件
 */
public class CourseSvgReportPlugin extends AbsCsPlugin implements IReportCall {

    /**
     * Latest course from onCourseUpdate; it is null until the first update, and onSvgResourceOpen
     * ignores events while it is null.
     */
    private PlatformCourseInfo platformCourseInfo;

    public CourseSvgReportPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means startSvgPlay events posted while the
        // host is paused are not handled by this plugin.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @ReceiveEvents(name = "com.nd.ele.lesson.startSvgPlay")
    public void onSvgResourceOpen(final PlatformResource platformResource) {

        // Only resources whose extra data holds an is_svg_type value of true pass; a missing flag
        // or false returns without reporting. The flag is unboxed from the map, so it must be
        // stored as a Boolean.
        if (platformCourseInfo == null || platformResource == null
                || platformResource.getExData().get("is_svg_type") == null
                || !((boolean) platformResource.getExData().get("is_svg_type"))) {
            return;
        }

        // The plugin passes itself as the IReportCall, so getSession below is the blocking lookup
        // offered to this helper.
        final ReportSessionHelper sessionHelper = new ReportSessionHelper(platformCourseInfo, platformResource, CourseSvgReportPlugin.this);

        // defer postpones session setup and both network calls until subscription, and subscribeOn
        // moves them to the IO scheduler, which is why blocking toBlocking().first() calls are
        // acceptable here; the result is delivered on the Android main thread.
        Observable.defer(new Func0<Observable<UserDocumentVo>>() {
            @Override
            public Observable<UserDocumentVo> call() {
                sessionHelper.initSession();

                // One progress segment is built, and the same list is serialized for the MAC body
                // and passed to the store, so the signed JSON and the uploaded data match.
                List<UploadDataParam> uploadDataParamList = new ArrayList<>();
                UploadDataParam uploadDataParam = new UploadDataParam();
                uploadDataParam.setPs(0);
                uploadDataParam.setPe(1);
                // The clock is read once, so te - ts is always exactly 1.
                long nowSeconds = System.currentTimeMillis() / 1000;
                uploadDataParam.setTs(nowSeconds);
                uploadDataParam.setTe(nowSeconds + 1);
                uploadDataParamList.add(uploadDataParam);
                Gson gson = new Gson();
                String paramListStr = gson.toJson(uploadDataParamList);

                String macBody = ELessonMacUtil.getMacBody(paramListStr);
                UserDocumentVo documentVo = UploadDocumentProgressStore.get(sessionHelper.getCurSession(), sessionHelper.getVerifySession(), macBody, uploadDataParamList)
                        .network()
                        .toBlocking()
                        .first();
                return Observable.just(documentVo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserDocumentVo>() {
                    @Override
                    public void call(UserDocumentVo t) {
                        // Any successful upload asks the host to refresh its displayed progress.
                        MethodBridgeUtil.refreshAfterProgress(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonBizException bizException = null;
                        if (throwable instanceof CommonBizException) {
                            bizException = (CommonBizException) throwable;
                        }
                        // Only this server code leads to the hang-up tip, a cleared session and a
                        // stopSvgPlay event; every other error, including throwables that are not
                        // CommonBizException, just shows the generic upload-failed message.
                        if (bizException != null && "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_FAILED".equals(bizException.getCode())) {
                            showMessage(R.string.e_lesson_main_hang_up_tip);
                            // 上报失败时把会话信息清空
                            if (sessionHelper != null) {
                                sessionHelper.clearSession();
                            }

                            EventBus.postEvent("com.nd.ele.lesson.stopSvgPlay");
                        } else {
                            showMessage(R.string.e_lesson_upload_progress_failed);
                        }
                    }
                });
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {
        // Fetches the user's document record by resource, context and user id with a blocking
        // network call, so it belongs on a background thread such as the deferred block above; a
        // null record yields a null session id.
        UserDocumentVo userDocumentVo = UserDocumentVoStore.get(resourceId, contextId, userId)
                .network()
                .toBlocking()
                .first();
        return userDocumentVo != null ? userDocumentVo.getId() : null;
    }
}
