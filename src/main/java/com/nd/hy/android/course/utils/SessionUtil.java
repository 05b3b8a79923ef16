/*
 * Holds the session id for one course resource. When the id is empty, it fetches one from the
 * course API for the current user. The async variant subscribes on IO schedulers and returns at
 * once. The sync variant blocks the caller, and getSessionId runs it before returning the field.
 */
package com.nd.hy.android.course.utils;

import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.hy.android.elearning.course.data.model.SessionVo;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.functions.Action1;

/**
 * session id 工具类
 *
 */

public class SessionUtil {

    private String mCourseId;
    private String mResourceId;
    private int mResourceType;
    /**
     * Volatile because the async callback writes the field on a scheduler thread while other
     * threads read it.
     */
    private volatile String mSessionId;

    public SessionUtil(String courseId, String resourceId, int resourceType, String sessionId) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mResourceType = resourceType;
        mSessionId = sessionId;
    }

    /**
     * Returns before the request completes, so mSessionId can still be empty right after this
     * call. Errors are swallowed. Two calls made before the first response both send a request,
     * and the last response wins.
     */
    @AnyThread
    public void initSessionAsync(){
        //如果当前sesssion为空，则异步请求新的session供各个组件使用;
        if ( TextUtils.isEmpty( mSessionId ) ){
            CourseServiceManager.INSTANCE.getAuxoCourseApi()
                    .getSession(UCManagerUtil.getUserId(), mCourseId, mResourceId, mResourceType)
                    .compose(SchedulersCompat.<SessionVo>applyIoSchedulers())
                    .subscribe(new Action1<SessionVo>() {
                        @Override
                        public void call(SessionVo sessionVo) {
                            if ( sessionVo != null ){
                                mSessionId = sessionVo.getSessionId();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * 此方法会触发网络请求，因此必须在工作线程里调用
     */
    @WorkerThread
    public void initSessionSync(){
        //如果当前sesssion为空，则同步请求新的session供各个组件使用
        if ( TextUtils.isEmpty( mSessionId ) ){
            // Blocks until the observable completes and takes its last item, or null if it emits
            // none. An error from the request is rethrown out of this method.
            SessionVo sessionVo = CourseServiceManager.INSTANCE.getAuxoCourseApi()
                    .getSession(UCManagerUtil.getUserId(), mCourseId, mResourceId, mResourceType)
                    .toBlocking().lastOrDefault( null );
            if ( sessionVo != null ){
                mSessionId = sessionVo.getSessionId();
            }
        }
    }

    @WorkerThread
    public String getSessionId(){
        // Can still return an empty or null id when the request yields no session.
        initSessionSync();
        return mSessionId;
    }
}
