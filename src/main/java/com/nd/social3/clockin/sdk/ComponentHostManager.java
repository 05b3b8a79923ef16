/*
 * Reads the clock-in component's service hosts and environment settings from the component
 * configuration through ComponentConfigUtils, and keeps each value in a field after its first
 * non-empty read. Callers get the shared instance from getManager, and each getter looks up its
 * key lazily. An empty or null value is never kept, so a key with no configured value is looked up
 * again on every call.
 */
package com.nd.social3.clockin.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.social3.clockin.sdk.utils.ComponentConfigUtils;

public class ComponentHostManager {
    
    private static ComponentHostManager sComponent;
    //签到地址在配置中心配置的key
    private static final String COMPONENT_PROPERTY_HOST_SIGN_IN = "signin_host_url";
    //获取配置中心获取地址进行签到开关的配置地址key
    private static final String COMPONENT_PROPERTY_HOST_CENTER = "cfgcenter_url";
    //获取Portal服务路由网关
    private static final String COMPONENT_PROPERTY_HOST_PORTAL = "portal_host";
    //获取以及环境的请求头，获取portal服务网关地址的时候使用
    private static final String COMPONENT_PROPERTY_PORTAL_HEADER = "portal_dispatch_env";
    //获取当前环境是否为正式环境
    private static final String COMPONENT_PROPERTY_ENV_PRODUCT = "env_is_product";

    //获取签到地址
    private String mResourceUri;
    //获取配置中心的地址
    private String mResourceUriCenter;
    //获取Portal路由网关Host
    private String mResourcePortalServiceGatewayUri;

    private String mEnvIsProduct;
    private String mPortalHeader;

    private static final String TAG = "ComponentHostManager";

    public ComponentHostManager(){}

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; the
     * public constructor can still make separate instances, each with its own cached values.
     */
    public static ComponentHostManager getManager(){
        if(sComponent == null){
            sComponent = new ComponentHostManager();
        }
        return sComponent;
    }
    
    public String getResourceUri(){
    	if(TextUtils.isEmpty(mResourceUri)){
    		mResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_SIGN_IN, "");
    	}
    	return mResourceUri;
    }

    public String getResourceUriConfig(){
        if(TextUtils.isEmpty(mResourceUriCenter)){
            mResourceUriCenter = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_CENTER, "");
        }
        return mResourceUriCenter;
    }

    public String getPortalServiceGatewayUri(){
        if(TextUtils.isEmpty(mResourcePortalServiceGatewayUri)){
            mResourcePortalServiceGatewayUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PORTAL, "");
        }
        // Checked again after the lookup so that the log notes when the value is still empty; the
        // empty value is returned anyway.
        if(TextUtils.isEmpty(mResourcePortalServiceGatewayUri)){
            Log.i(TAG, "Portal service gateway host is empty. ");
        }
        return mResourcePortalServiceGatewayUri;
    }

    public String getPortalHeader(){
        if(TextUtils.isEmpty(mPortalHeader)){
            mPortalHeader = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_PORTAL_HEADER, "");
        }
        return mPortalHeader;
    }

    public boolean isEnvProduct(){
        if(TextUtils.isEmpty(mEnvIsProduct)){
            mEnvIsProduct = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_ENV_PRODUCT, "");
        }
        // Boolean.parseBoolean yields true only for "true" in any letter case, so an empty, null
        // or other value such as "1" means not production.
        return Boolean.parseBoolean(mEnvIsProduct);
    }
    
}
