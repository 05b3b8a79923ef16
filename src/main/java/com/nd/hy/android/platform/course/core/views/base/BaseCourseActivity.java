/*
 * Supplies the shared behaviour of course screens. The content view comes from the subclass's
 * getLayoutId during onBaseCreate, and the base context is replaced by the one LanguageUtils
 * derives from it before the activity attaches it. The resource configuration is refreshed with
 * the app's accept-language on every onReadyResume. Each resume and pause posts two analytics
 * events through AppFactory, keyed by the concrete class's simple name, and a StudyDataManager is
 * created on first request and then reused.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.hy.android.platform.course.core.utils.LanguageUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    StudyDataManager mDataManager;

    public BaseCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup of this activity goes through the wrapped
        // context.
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取Activity的布局文件ID
     */
    abstract protected int getLayoutId();

    /**
     * 有些activity传递参数时用Bundle，有些用Intent， 用这个方法能避免处理
     *
     * @param saveState 传入onCreate的参数
     * @return 返回取出的参数
     */
    protected Bundle getExData(Bundle saveState) {
        // A restored state bundle wins over the launching intent. On first launch saveState is
        // null and the intent extras are returned, which are null if there are none. After
        // recreation the saved bundle is returned even if the intent also carries extras.
        if (saveState == null) {
            return getIntent().getExtras();
        } else {
            return saveState;
        }
    }

    /**
     * 使用泛型后， 无需类型转换即可获得组件对象
     */
    protected <T> T findViewFromId(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException only where the result is
        // assigned, and an id that is not in the layout gives null.
        return (T) findViewById(id);
    }

    /**
     * 查找已经在view中的Fragment
     *
     * @param fragmentId {@link R.id} 的id
     * @param <T>        使用fragment中的findFragmentById 返回 警告 则用此方法
     * @return Fragment后台实例
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int fragmentId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Null when no fragment has that id; the cast is unchecked, as in findFragmentByTag.
        return (T) fragmentManager.findFragmentById(fragmentId);
    }

    /**
     * 获取对应tag的Fragment实例
     *
     * @param tag    fragment的Tag
     * @param <T>    类型
     * @return Fragment后台实例
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return (T) fragmentManager.findFragmentByTag(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a subclass named CourseActivity this posts operate_name onResume, then onPageStart
        // with operate_param CourseActivity; onPause mirrors it with onPause and onPageEnd.
        onAnalyticsEvent("onResume", null);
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
     * 用户行为统计事件
     *
     * @param operateName  operate_name
     * @param operateParam operate_param
     */
    protected final void onAnalyticsEvent(@NonNull String operateName, @Nullable String operateParam) {
        // Does nothing until AppFactory is initialised, so events raised before that are dropped,
        // not queued.
        if (AppFactory.instance().isInited()) {
            MapScriptable table = new MapScriptable<>();
            table.put("operate_name", operateName);
            // The param is left out, rather than sent empty, when it is null or an empty string.
            if (!TextUtils.isEmpty(operateParam)) {
                table.put("operate_param", operateParam);
            }
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", table);
        }
    }

    public StudyDataManager getDataManager() {
        // Unsynchronised lazy creation, giving one manager per activity instance.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }


    protected void showMessage(CharSequence text) {
        ToastUtil.showShort(text);
    }

    protected void showMessage(int strId) {
        ToastUtil.showShort(strId);
    }
}
