/*
 * Builds the configuration of a React Native light component. Besides the four maps of the base
 * class, it loads a page controller map and the list of jssdk names the component depends on. A
 * component stored in the assets is read by MainAppConfigReader, and any other by
 * ReactNativeDataConfigReader. Both readers implement IReactConfigReader, which supplies the two
 * extra values.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.ReactLightConfig;
import com.nd.smartcan.appfactory.script.config.reader.IConfigReader;
import com.nd.smartcan.appfactory.script.config.reader.IReactConfigReader;
import com.nd.smartcan.appfactory.script.config.reader.MainAppConfigReader;
import com.nd.smartcan.appfactory.script.config.reader.ReactNativeDataConfigReader;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.util.List;
import java.util.Map;

public class ReactLightConfigImpl extends LightConfigImpl implements ReactLightConfig {

    private IReactConfigReader mConfigReader;

    private Map<String, Object> mPageControllerConfig;
    private List<String> mJssdkNames;

    public ReactLightConfigImpl(Context context, LightComponent lightComponent, String language) {
        super(context, lightComponent);
        //如果当前lightcomponent 没有数据,则从assert目录下读取ying用包数据,否则就读取热修复component
        if (lightComponent.getLocation() == LightComponent.Location.ASSET) {
            mConfigReader = new MainAppConfigReader(context, lightComponent, language);
        } else {
            mConfigReader = new ReactNativeDataConfigReader(context, lightComponent, language);
        }
        initData(mConfigReader);
    }

    /**
     * The extra values are read from the mConfigReader field rather than the parameter, because
     * only IReactConfigReader has those getters. This works only because the constructor assigns
     * the field before calling initData.
     */
    @Override
    protected void initData(IConfigReader reader) {
        super.initData(reader);

        mPageControllerConfig = mConfigReader.getPageController();
        mJssdkNames = mConfigReader.getJssdkNames();
    }

    @Override
    public Map<String, Object> getPageControllerConfig() {
        return mPageControllerConfig;
    }

    @Override
    public List<String> getJssdkNames() {
        return mJssdkNames;
    }
}
