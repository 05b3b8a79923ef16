/*
 * Reports a single watched mark for course link resources when they are opened. onResourceAction
 * handles only OPEN of LESSON_URL resources, and only after onCourseUpdate has stored a course. It
 * builds a session through ReportSessionHelper, then signs and uploads the report inside a
 * deferred Observable whose schedulers come from SchedulersCompat, and refreshes progress on
 * success. BizErrorUtil sorts the errors: a kick after verification clears the session and posts
 * stopUrlPlay, while a session timeout only clears the session. getSession supplies the user URL
 * record id as the IReportCall lookup.
 */
package com.nd.hy.android.lesson.plugins.expand;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.UrlReportBody;
import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.hy.android.lesson.data.store.UploadUrlProgressStore;
import com.nd.hy.android.lesson.data.store.UserUrlVoStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.BizErrorUtil;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * <p>课程链接插件</P>
 */
public class CourseUrlStudyPlugin extends AbsCsPlugin implements IReportCall {

    /**
     * Set by onCourseUpdate; reports are skipped while it is null.
     */
    private PlatformCourseInfo platformCourseInfo;

    public CourseUrlStudyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, final PlatformResource platformResource) {
        // Only OPEN triggers a report; other actions fall through the switch with no effect.
        switch (action) {
            case OPEN:
                if (platformCourseInfo == null || platformResource == null || !(platformResource.getType() == ResourceType.LESSON_URL)) {
                    return;
                }
                // A new helper is created on each open, so each opened link gets its own session
                // state, with this plugin as the IReportCall.
                final ReportSessionHelper sessionHelper = new ReportSessionHelper(platformCourseInfo, platformResource, CourseUrlStudyPlugin.this);
                Observable.defer(new Func0<Observable<UserUrlVo>>() {
                    @Override
                    public Observable<UserUrlVo> call() {
                        sessionHelper.initSession();
                        // The report is a one-element list with watched set to 1. The list is both
                        // signed via the MAC body and sent to the store, so both come from the
                        // same object.
                        ArrayList<UrlReportBody> list = new ArrayList<>();
                        UrlReportBody urlReportBody = new UrlReportBody();
                        urlReportBody.setWatched(1);
                        list.add(urlReportBody);
                        Gson gson = new Gson();
                        String paramListStr = gson.toJson(list);

                        String macBody = ELessonMacUtil.getMacBody(paramListStr);
                        UserUrlVo urlVo = UploadUrlProgressStore.get(sessionHelper.getCurSession(), sessionHelper.getVerifySession(), macBody, list)
                                .network()
                                .toBlocking()
                                .first();
                        return Observable.just(urlVo);
                    }
                })
                        .compose(SchedulersCompat.<UserUrlVo>applyIoSchedulers())
                        .subscribe(new Action1<UserUrlVo>() {
                            @Override
                            public void call(UserUrlVo t) {
                                MethodBridgeUtil.refreshAfterProgress(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A kick after verification is user-visible: it shows the tip,
                                // clears the session and posts stopUrlPlay to end viewing. A
                                // session timeout clears the session silently, and any other error
                                // is ignored without a message.
                                if (BizErrorUtil.isKickedAfterVerify(throwable)) {
                                    showMessage(R.string.e_lesson_main_hang_up_tip);
                                    // 上报失败时把会话信息清空
                                    sessionHelper.clearSession();
                                    EventBus.postEvent("com.nd.ele.lesson.stopUrlPlay");
                                } else if (BizErrorUtil.isSessionTimeOut(throwable)) {
                                    sessionHelper.clearSession();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {
        // Blocking network lookup keyed only by resource and context, so the userId argument is
        // not used here; a null record gives a null session id.
        UserUrlVo userUrlVo = UserUrlVoStore.get(resourceId, contextId).network().toBlocking().first();
        return userUrlVo != null ? userUrlVo.getId() : null;
    }
}
