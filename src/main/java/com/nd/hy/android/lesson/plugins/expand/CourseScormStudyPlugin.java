/*
 * Reports SCORM study progress. When a SCORM resource is opened in a loaded course, it starts a
 * report session and uploads a single watched entry in the background. It then refreshes progress
 * on success or shows an error tip on failure. The course comes from onCourseUpdate and must
 * arrive before an OPEN for anything to happen. The plugin hands itself to ReportSessionHelper as
 * the IReportCall whose getSession supplies session ids.
 */
package com.nd.hy.android.lesson.plugins.expand;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.ScormReportBody;
import com.nd.hy.android.lesson.data.model.UserScorm;
import com.nd.hy.android.lesson.data.store.ScormSessionStore;
import com.nd.hy.android.lesson.data.store.UploadScormProgressStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * SCORM的学习
 */
public class CourseScormStudyPlugin extends AbsCsPlugin implements IReportCall{

    public CourseScormStudyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
    /**
     * Latest course from onCourseUpdate; it stays null until the first update, and while it is
     * null an OPEN does nothing.
     */
    private PlatformCourseInfo platformCourseInfo;
    @Override
    public void onCourseUpdate(PlatformCourseInfo course) {
        super.onCourseUpdate(course);
        this.platformCourseInfo = course;
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, final PlatformResource resource) {
        switch (action) {
            case OPEN:
                // Resources opened before the course is known, and all non-SCORM resources, are
                // ignored.
                if(platformCourseInfo == null || resource == null ){
                    return;
                }
                if(resource.getType() != ResourceType.LESSON_SCORM) {
                    return;
                }
                // A new helper is built for each open, so each SCORM open works with its own
                // session state.
                final ReportSessionHelper sessionHelper = new ReportSessionHelper(platformCourseInfo, resource, this);
                // 提交scorm学习进度
                Observable.defer(new Func0<Observable<UserScorm>>() {
                    @Override
                    public Observable<UserScorm> call() {
                        sessionHelper.initSession();
                        // 开始上传scorm学习进度的准备
                        ArrayList<ScormReportBody> list = new ArrayList<>();
                        // The report is a one-element list marking the resource as watched; its
                        // JSON is also the input to the MAC body, so both are built from the same
                        // list.
                        ScormReportBody scormReportBody = new ScormReportBody();
                        scormReportBody.setWatched(1);
                        list.add(scormReportBody);
                        Gson gson = new Gson();
                        String paramListStr = gson.toJson(list);
                        String macBody = ELessonMacUtil.getMacBody(paramListStr);
                        //请求接口
                        UserScorm uploadScormProgressResponse = UploadScormProgressStore.get(sessionHelper.getCurSession(), sessionHelper.getVerifySession(), macBody, list).network().toBlocking().first();
                        return Observable.just(uploadScormProgressResponse);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserScorm>() {
                            @Override
                            public void call(UserScorm uploadScormProgressModel) {
                                // Success only triggers a progress refresh; the response content
                                // is not read.
                                MethodBridgeUtil.refreshAfterProgress(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CommonBizException commonBizException = null;
                                if ( throwable instanceof CommonBizException ) {
                                    commonBizException = (CommonBizException) throwable;
                                }
                                // The hang-up error shows its own tip, clears the session and
                                // stops URL playback. Any other failure, including exceptions that
                                // are not CommonBizException, only shows the generic
                                // upload-failure message.
                                if (commonBizException != null && "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_FAILED".equals(commonBizException.getCode())) {
                                    showMessage(R.string.e_lesson_main_hang_up_tip);
                                    sessionHelper.clearSession();
                                    EventBus.postEvent("com.nd.ele.lesson.stopUrlPlay");
                                } else {
                                    showMessage(R.string.e_lesson_upload_progress_failed);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {
        // Blocks the calling thread on a network fetch, so it must not run on the main thread; it
        // returns the session id, or null when the store yields null.
        UserScorm userScorm = ScormSessionStore.get(resourceId, contextId).network().toBlocking().first();
        return userScorm != null ?  userScorm.getId() : null;
    }
}
