/*
 * Provides two report session values for one course resource: the current study session id and a
 * verification value, taken from a report-session authorization. initSession fills both through
 * blocking network reads. initSessionAsync runs the same work on the RxJava io scheduler and
 * ignores the result and any error. The getters fetch a value again while it is empty, and
 * clearSession empties both so the next get refetches. All public accessors are synchronized on
 * the instance, so a fetch and a read never interleave.
 */
package com.nd.hy.android.lesson.plugins.report;

import android.text.TextUtils;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.StudyReportSession;
import com.nd.hy.android.lesson.data.store.BusinessCourseStudyActivityStore;
import com.nd.hy.android.lesson.data.store.StudyReportSessionStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ReportSessionHelper {
    /**
     * Comes from the stored study activity, or else from mReportCall with a built context string.
     */
    private String mCurSession;
    private String mVerifySession;
    private PlatformCourseInfo mCourseInfo;
    private PlatformResource mResource;
    private IReportCall mReportCall;

    public ReportSessionHelper(PlatformCourseInfo courseInfo, PlatformResource resource, IReportCall reportCall) {
        mCourseInfo = courseInfo;
        mReportCall = reportCall;
        mResource = resource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * defer delays initSession until subscription, so the fetch happens on an io thread; the
     * success and error handlers are empty, which means failures are swallowed and the getters
     * refetch later.
     */
    public void initSessionAsync() {
        Observable.defer(new Func0<Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call() {
                initSession();
                return Observable.just(mVerifySession);
            }

        }).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String str) {
                ;
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                ;
            }
        });
    }

    public synchronized void initSession() {
        // The current session is fetched first; if it throws, the verify session is not fetched.
        initCurSession();
        initVerifySession();
    }

    public synchronized String getCurSession() {
        if (TextUtils.isEmpty(mCurSession)) {
            initCurSession();
        }
        return mCurSession;
    }

    public synchronized String getVerifySession() {
        if (TextUtils.isEmpty(mVerifySession)) {
            initVerifySession();
        }
        return mVerifySession;
    }

    public synchronized void clearSession() {
        mCurSession = null;
        mVerifySession = null;
    }

    private void initCurSession() {
        // Needs non-null course info and resource; the fields are used without checks.
        String courseId = mCourseInfo.getCourseId();
        String resourceId = mResource.getResourceId();
        String contextId = mCourseInfo.getContextId();
        String userId = UCManagerUtil.getUserId();
        String lessonId = mResource.getLessonId();
        int resourceType = mResource.getOriginalType();
        // study activity
        BusinessCourseStudyActivityVo vo = BusinessCourseStudyActivityStore
            .get(courseId, resourceId, resourceType, lessonId, 0L, userId).network()
            .toBlocking().first();
        if (vo != null) {
            mCurSession = vo.getCurrentSessionId();
        }

        // Fallback context string: with contextId "ctx", courseId "c1" and lessonId "l1" it is
        // "ctx.businesscourse_2:c1.lesson:l1"; with an empty contextId the prefix and dot are left
        // out.
        if (StringUtils.isEmpty(mCurSession)) {
            // curSession
            StringBuilder contextIdSB = new StringBuilder();
            if (!StringUtils.isEmpty(contextId)) {
                contextIdSB.append(contextId).append(".");
            }
            contextIdSB.append("businesscourse_2:");
            contextIdSB.append(courseId);
            contextIdSB.append(".lesson:");
            contextIdSB.append(lessonId);
            mCurSession = mReportCall.getSession(resourceId, contextIdSB.toString(), userId);
        }

    }

    private void initVerifySession() {
        // verifySession
        StudyReportSession studyReportSession = new StudyReportSessionStore().network().toBlocking().first();
        mVerifySession = studyReportSession.getAuthorization();
    }
}
