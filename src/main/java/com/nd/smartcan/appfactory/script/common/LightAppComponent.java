/*
 * Pairs a LightComponent with its LightConfig. Both are passed through Assertions.assertNotNull
 * when constructed, and the id, type, creation time, host and location are read straight from the
 * component.
 */
package com.nd.smartcan.appfactory.script.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.Assertions;

/**
 * 轻量应用组件 信息
 *
 */

public class LightAppComponent {

    /**
     * Package-private and non-final, so code in the same package can replace these fields after
     * the constructor's checks.
     */
    LightComponent mLightComponent ;
    LightConfig mLightConfig ;


    public LightAppComponent(LightComponent lightComponent, LightConfig lightConfig){
        mLightComponent = Assertions.assertNotNull(lightComponent);
        mLightConfig = Assertions.assertNotNull(lightConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId(){
        return mLightComponent.getComponentId();
    }

    public int getType(){
        return mLightComponent.getType();
    }

    public long getCreateTime(){
        return mLightComponent.getCreateTime();
    }

    public String getHost(){
        return mLightComponent.getHost();
    }

    public LightComponent.Location getLocation(){
        return mLightComponent.getLocation();
    }

    public LightConfig getLightConfig(){
        return mLightConfig ;
    }

    public LightComponent getLightComponent(){
        return mLightComponent;
    }

}
