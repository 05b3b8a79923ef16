/*
 * Holds the app, service, pages and widgets configuration maps of a light component and returns
 * them through the LightConfig getters. Subclasses pick a reader in their constructor and call
 * initData. Until initData runs, every getter returns null.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.config.reader.IConfigReader;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.util.Map;

public abstract class LightConfigImpl implements LightConfig {
    protected Map<String, Object> mAppConfig;
    protected Map<String, Object> mServiceConfig;
    protected Map<String, Object> mPagesConfig;
    protected Map<String, Object> mWidgetsConfig;

    /**
     * Only the context is checked here. The component argument is not stored, so each subclass
     * keeps whatever it needs from it.
     */
    public LightConfigImpl(Context context, LightComponent _lightComponent) {
        if (context == null){
            throw new IllegalArgumentException("LightConfigImpl constructor param error, context should not be null");
        }
    }

    /**
     * Queries the reader once per map and keeps the returned references. The getters never ask the
     * reader again, so a map the reader returned as null stays null.
     */
    protected void initData(IConfigReader reader) {
        mAppConfig = reader.getAppConfig();
        mServiceConfig = reader.getServiceConfig();
        mPagesConfig = reader.getPagesConfig();
        mWidgetsConfig = reader.getWidgetsConfig();
    }

    @Override
    public Map<String, Object> getAppConfig() {
        return mAppConfig;
    }

    @Override
    public Map<String, Object> getServiceConfig() {
        return mServiceConfig;
    }

    @Override
    public Map<String, Object> getPagesConfig() {
        return mPagesConfig;
    }

    @Override
    public Map<String, Object> getWidgetsConfig() {
        return mWidgetsConfig;
    }

}
