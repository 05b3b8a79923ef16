/*
 * Connects the module to the SDP biz context framework. It reads a biz context id from page URI
 * params or a MapScriptable, creating a context from sdp-biz-type when no id is given. It reads
 * the biz type back from a context, and it checks whether an Activity, given directly or through a
 * View's context, has been destroyed.
 */
package com.nd.module_cloudalbum.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.nd.module_cloudalbum.ui.constants.CloudAlbumConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * SDP框架Util
 */
public class NDAppFactoryUtil {
    private static final String TAG = "NDAppFactory";

    public NDAppFactoryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取请求头实体中的BizContextID
     * @param scriptable requestParam
     * @return String
     */
    public static String getBizContextId(MapScriptable scriptable) {
        // A null scriptable gives null. Otherwise the bizContextId entry is cast to String.
        return (null == scriptable) ? null : (String) scriptable.get(CloudAlbumConfig.BIZ_CONTEXT_ID);
    }


    /**
     * 获取BizContextId
     * @param uri PageUri
     * @return bizContextId
     */
    public static String getBizContextId(PageUri uri){
        // The uri must be non-null. Null params give a null id.
        Map<String, String> params = uri.getParam();
        if (null == params){
            return null;
        }else {
            String bizContextId = params.get(CloudAlbumConfig.BIZ_CONTEXT_ID);
            // An explicit bizContextId always wins. Otherwise each call with a non-empty
            // sdp-biz-type registers a new context carrying that type flagged as an HTTP header,
            // so two calls with the same params give two different ids. With neither value the
            // result is null or empty.
            if (StringUtils.isEmpty(bizContextId)){
                //参数里没有bizContextId时，根据sdp-biz-type创建业务上下文
                String bizType = params.get(CloudAlbumConfig.SDP_BIZ_TYPE);
                if (!StringUtils.isEmpty(bizType)){
                    IBizContext context = BizContextManager.getInstance().createBizContext();
                    context.putValue(CloudAlbumConfig.SDP_BIZ_TYPE, bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
                    bizContextId = context.getId();
                }
            }
            return bizContextId;
        }
    }

    /**
     * 获取Biz type
     * @param bizContextId   业务上下文唯一标识
     * @return String
     */
    public static String getBizType(String bizContextId){
        // An id unknown to BizContextManager gives null instead of a biz type.
        IBizContext context = BizContextManager.getInstance().getBizContext(bizContextId);
        return (context == null) ? null : context.getValue(CloudAlbumConfig.SDP_BIZ_TYPE);
    }

    /**
     * 判断activity是否已经销毁
     * @param activity activity
     * @return boolean 是否销毁
     */
    public static boolean isActivityDestroy(Activity activity){
        if (activity == null){
            return true;
        } else {
            // isDestroyed exists only from API 17, so older devices always report the Activity as
            // alive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                if (activity.isDestroyed()){
                    Log.e(TAG, "Activity is destroy. " );
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        }
    }

    /**
     * 判断activity是否已经销毁
     * @param view View
     * @return boolean 是否销毁
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityDestroy(View view){
        if (view == null){
            return true;
        }
        Context context = view.getContext();
        if (context == null){
            return true;
        }
        // Any context that is not an Activity, such as an application context, is reported as
        // destroyed.
        if (context instanceof Activity){
            return isActivityDestroy((Activity)context);
        }else {
            return true;
        }
    }
}
