/*
 * Builds the configuration of an H5 light component by choosing a reader by where the component is
 * stored, then loads all four maps through the parent's initData. A null component, or one stored
 * in the app assets, is read by MainAppConfigReader. A component in any other location is read
 * from its own data files by H5DataConfigReader.
 */
package com.nd.smartcan.appfactory.script.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.appfactory.script.common.H5LightConfig;
import com.nd.smartcan.appfactory.script.config.reader.H5DataConfigReader;
import com.nd.smartcan.appfactory.script.config.reader.IH5ConfigReader;
import com.nd.smartcan.appfactory.script.config.reader.MainAppConfigReader;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

public class H5LightConfigImpl extends LightConfigImpl implements H5LightConfig {

    IH5ConfigReader mConfigReader;

    public H5LightConfigImpl(Context context, @Nullable LightComponent _lightComponent, String language) {
        super(context, _lightComponent);
        if (_lightComponent == null || _lightComponent.getLocation() == LightComponent.Location.ASSET) {
            mConfigReader = new MainAppConfigReader(context, _lightComponent, language);
        } else {
            mConfigReader = new H5DataConfigReader(context, _lightComponent, language);
        }
        // The reader must be assigned before this call, because initData reads every map from it
        // at once.
        initData(mConfigReader);
    }
}
