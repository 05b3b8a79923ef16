/*
 * Plugs the lesson module into the app framework as a component. onInit readies the shared
 * context, keeps this instance in a static field, and registers a lazy readiness Observable and
 * configuration callbacks. Page requests, page lookups and incoming events go to CourseLaunchUtil.
 * The reply-permission query is also answered here from CourseInfoFragment. ready() reads the
 * static mComponentBase only when a subscriber starts the deferred work, so onInit has to run
 * first.
 */
package com.nd.hy.android.lesson;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ELessonComponent extends ComponentBase implements ComponentCallbacks {
    /**
     * Set in onInit and read by ready(); it is null until onInit has run.
     */
    private static ComponentBase mComponentBase;

    @Override
    public void onInit() {
        Context applicationContext = getContext();
        //AppContextUtil初始化
        AppContextUtil.init(applicationContext);
        AppContextUtil.setIsReady(true);

        // Stored before ready() is registered, so the deferred CourseLaunchUtil.onInit call finds
        // this instance instead of null.
        mComponentBase = this;

        LazyInitManager.putReadyObservable( CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME,ready());
        if (applicationContext != null) {
            applicationContext.registerComponentCallbacks(this);
        }
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
        // Unregisters through the context held by AppContextUtil rather than getContext(); when
        // that context is null, nothing is unregistered.
        Context context = AppContextUtil.getContext();
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void afterInit() {
        Context context = getContext();
        CourseLaunchUtil.afterInit(context, this);
    }

    //接收其他组件发送的事件
    @Override
    public MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        Log.d("ABC", "课程结构组件 收到事件 receiveEvent() " + methodName);
        // Every event goes to CourseLaunchUtil first, whatever its name. Only afterwards is the
        // reply query handled here or the event passed to the base class.
        CourseLaunchUtil.receiveEvent(context,methodName,param);
        MapScriptable bindMapParam;
        // The name is matched case-insensitively. The result map holds isCanReplay, and when
        // replying is not allowed and a tip text exists, the tip is also shown as a short toast.
        if ("business_course_new_isUserCanRepley".equalsIgnoreCase(methodName)) {
            boolean isCanReplay = CourseInfoFragment.isQaCanReply();
            String unLearnTip = CourseInfoFragment.getUnLearnTip();
            bindMapParam = new MapScriptable();
            bindMapParam.put("isCanReplay", isCanReplay);
            if (!isCanReplay && !TextUtils.isEmpty(unLearnTip)){
                ToastUtil.showShort(unLearnTip);
            }
                
        } else {
            bindMapParam = super.receiveEvent(context, methodName, param);
        }
        return bindMapParam;
    }

    /**
     * 跳转页面
     *
     * @param context        Context对象
     * @param compatPageInfo 页面信息
     */
    @Override
    public void goPage(Context context, PageUri compatPageInfo) {
        CourseLaunchUtil.goPage(context, compatPageInfo);
    }

    /**
     * 获取page
     *
     * @param context  Context对象
     * @param pageInfo 页面信息
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageInfo) {
        return CourseLaunchUtil.getPage(context, pageInfo, this);
    }

    @Override
    public void goPageForResult(PageUri compatPageInfo, ICallBackListener callBackListener) {

    }

    /**
     * Builds a cold Observable: nothing happens until subscription. Then CourseLaunchUtil.onInit
     * runs on an io thread and true is delivered on the main thread, once per subscriber.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                CourseLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Reapplies the language that ClientResourceUtils reports to the resource configuration
        // after each device configuration change.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    public void onLowMemory() {

    }
}
