/*
 * Base activity for the course screens that fixes the shared lifecycle steps and lets subclasses
 * supply only the layout and their own logic. The framework's create hook inflates getLayoutId(),
 * and the base context is wrapped for language before anything else runs. Each resume and pause
 * sends a pair of analytics events keyed by the concrete class name, and each ready-resume pushes
 * the app's accept-language into the resource config. A StudyDataManager is created on first
 * request and then reused, alongside helpers for typed view and fragment lookup and short toasts.
 */
package com.nd.hy.android.lesson.core.views.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.lesson.core.base.LazyLoad;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.LanguageUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

@SuppressWarnings("unused")
public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    StudyDataManager mDataManager;

    public BaseCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is replaced before the superclass stores it, so every resource lookup made
        // by this activity sees the language-adjusted configuration.
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The activity is passed twice, presumably in two roles the lazy delegate needs; the
        // delegate itself is built by LazyLoad.
        return LazyLoad.getLazyActivityDelegate(this,this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Runs from the framework's create hook, so subclasses never call setContentView
        // themselves; they only return a layout id.
        setContentView(getLayoutId());
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        //MAF
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saved state wins over the launch intent, so after a process restore the restored bundle is
     * read instead of the original extras; on a first launch without extras this returns null.
     */
    protected Bundle getExData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return getIntent().getExtras();
        } else {
            return savedInstanceState;
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails only at the caller's assignment with a
     * ClassCastException, not here.
     */
    protected <T> T findViewFromId(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
        //数据上报 数据截取
        onAnalyticsEvent("onResume", null);
        // The page name is the runtime subclass's simple name, so each concrete screen reports
        // under its own name without overriding anything.
        onAnalyticsEvent("onPageStart", getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Sends nothing when AppFactory has not been initialised; otherwise it packs the operation
     * name and parameter into a map and triggers the shared analytics event with the application
     * context.
     */
    protected final void onAnalyticsEvent(@NonNull String operate_name, @Nullable String param) {
        if (AppFactory.instance().isInited()) {
            MapScriptable obj = new MapScriptable();
            obj.put("operate_name", operate_name);
            if (!TextUtils.isEmpty(operate_name))
                obj.put("operate_param", param);
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", obj);
        }
    }

    /**
     * Lazily created on first call and kept for the activity's lifetime, so repeated calls share
     * one instance.
     */
    public StudyDataManager getDataManager(){
        if (mDataManager == null){
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    protected void showMessage(CharSequence str) {
        ToastUtil.showShort(str);
    }

    protected void showMessage(int strId) {
        ToastUtil.showShort(strId);
    }

}
