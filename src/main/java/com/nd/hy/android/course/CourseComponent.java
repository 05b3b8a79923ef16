/*
 * Acts as the course module's entry point in the host component framework. `onInit` prepares the
 * shared app context and keeps this instance in a static field. It then registers a deferred
 * readiness observable with `LazyInitManager` under the course channel key, and listens for
 * configuration changes. The heavy `CourseLaunchUtil.onInit` work runs only when that observable
 * is subscribed. Page requests and events are passed on to `CourseLaunchUtil`, and one event is
 * answered here with a reply-permission flag. `onDestroy` tears down course initialisation and
 * drops the configuration listener.
 */
package com.nd.hy.android.course;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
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

public class CourseComponent extends ComponentBase implements ComponentCallbacks {


    /**
     * Static handle read by the deferred body of `ready()`. It is only non-null after `onInit` has
     * run, so subscribing to `ready()` before then passes null to `CourseLaunchUtil.onInit`.
     */
    private static ComponentBase mComponentBase;
    @Override
    public void onInit() {
        Log.e("ABC", "课程组件 初始化 onInit()");

        Context context = getContext();
        //设置和初始化AppContextUtil
        AppContextUtil.init(context);
        AppContextUtil.setIsReady(true);

        //初始化项目
        mComponentBase = this;
        // The static handle is assigned on the line above, before this registration. That way the
        // deferred block sees this instance whenever the lazy-init manager subscribes.
        LazyInitManager.putReadyObservable(CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME, ready());
        // `getContext()` may be null. Registration is skipped in that case, and
        // `onConfigurationChanged` will then never be called for this component.
        if(context != null){
            context.registerComponentCallbacks(this);
        }
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
        // Unregisters through the context held by `AppContextUtil`. A null there simply skips the
        // call.
        Context context = AppContextUtil.getContext();
        if(context != null){
            context.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void afterInit() {
        CourseLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public MapScriptable receiveEvent(SmcContext context, String api, MapScriptable data) {
        // Every event, whatever its api name, is first handed to `CourseLaunchUtil`. For any api
        // other than the one checked below, the method returns null.
        CourseLaunchUtil.receiveEvent(getContext(), api,data);
        MapScriptable result = null;


        // Matched case-insensitively. The reply map always carries `isCanReplay`. A toast appears
        // only when replying is not allowed and a non-empty tip exists; for example, false with an
        // empty tip returns the map silently.
        if("business_course_isUserCanRepley".equalsIgnoreCase(api)){
            boolean isCanReplay = CourseInfoFragment.isQaCanReply();
            String unLearnTip = CourseInfoFragment.getUnLearnTip();
            result = new MapScriptable<>();
            result.put("isCanReplay", isCanReplay);
            if (!isCanReplay &&  !TextUtils.isEmpty(unLearnTip)) {
                ToastUtil.showShort(unLearnTip);
            }
        }
        return result;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CourseLaunchUtil.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context, pageUri, this);
    }


    /**
     * `defer` postpones `CourseLaunchUtil.onInit` until subscription, and repeats it for each new
     * subscriber. That work runs on the io scheduler, and the single true value is delivered on
     * the main thread.
     */
    public static Observable<Boolean> ready(){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                CourseLaunchUtil.onInit(mComponentBase);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On any configuration change, the app's resource configuration is reapplied with the
        // accept-language value from `ClientResourceUtils`, keeping course text in the chosen
        // language.
        Context context = AppContextUtils.getContext();
        ConfigUtils.updateResConfig(context, ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    public void onLowMemory() {

    }
}
