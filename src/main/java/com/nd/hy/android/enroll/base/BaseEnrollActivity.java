/*
 * Base activity for enroll screens. It takes its page delegate from
 * EnrollLaunchUtil.getLazyActivityDelegate and builds the content view from a subclass layout id
 * during onBaseCreate. It also reapplies the language resource configuration when the device
 * configuration changes. Subclasses supply getLayoutId and may override onPreInject, which runs
 * after the view exists and mRootView is set.
 */
package com.nd.hy.android.enroll.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseEnrollActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Set in onBaseCreate to the window's content frame (android.R.id.content), so it is null
     * before then and is the parent of the inflated layout, not the layout's own root.
     */
    protected View mRootView;

    public BaseEnrollActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared final so subclasses cannot override onResume; it only forwards to the superclass.
     */
    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before the content frame is looked up, and
        // onPreInject runs last so overrides can already find views.
        createView();
        mRootView = this.findViewById(android.R.id.content);
        onPreInject();
    }

    /**
     * <p>当语言配置发生变化的时候，需要更新多语言配置</p>
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the value of ClientResourceUtils.getAppMafAcceptLanguage into the application
        // context's resource configuration, so resources follow that language after the change.
        ConfigUtils.updateResConfig( AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    /**
     * 在注入之前的回调
     */
    protected void onPreInject() {

    }


    protected abstract int getLayoutId();

    protected void createView() {
        // A zero id means no layout is set here; getLayoutId is read twice, so it must return the
        // same value each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected <T> T findViewCall(int id) {
        // Unchecked cast: the type is inferred at the call site, so a mismatch throws
        // ClassCastException where the result is assigned, not inside this method.
        return (T) this.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
