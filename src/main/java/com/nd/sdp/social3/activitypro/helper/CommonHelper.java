/*
 * Shared static helpers for the activity screens. They create and resolve biz contexts carrying an
 * sdp-biz-type value, open pages with that context added to the URL, and interpret the
 * activity-center mode and tab list. They also check activity lifecycle and storage permissions,
 * apply skinned radio-button backgrounds, and format the length of a sign-in window. Both
 * navigation methods go through getUrlWithBiz, which calls getSdpBizType to look up the biz type
 * from a bizContextId held by BizContextManager. The getSignTimeLength overloads chain from an
 * activity entity, to clamped timestamps, to a millisecond length rendered as a localized string.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * @describe 处理类为了方法共用
 */

public class CommonHelper {
    private static final String TAG = "CommonHelper";

    public CommonHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过业务类型创建bizContext
     *
     * @param sdpBizType 业务类型
     * @return bizContext
     */
    public static IBizContext getBizContextByBizType(String sdpBizType) {
        // Returns null for an empty type; otherwise returns a new context whose sdp-biz-type value
        // is stored with the ADD_HTTP_HEADER flag.
        IBizContext bizContext = null;
        if (!TextUtils.isEmpty(sdpBizType)) {
            bizContext = BizContextManager.getInstance().createBizContext();
            bizContext.putValue("sdp-biz-type", sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }
        return bizContext;
    }

    /**
     * 获取bizContext中的biz type
     *
     * @param bizContextId bizContext唯一id
     * @return bizType
     */
    public static String getSdpBizType(String bizContextId) {
        // Null when the id is empty or BizContextManager has no context for it.
        String sdpBizType = null;
        if (!StringUtil.isEmpty(bizContextId)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (bizContext != null) {
                sdpBizType = bizContext.getValue("sdp-biz-type");
            }
        }
        return sdpBizType;
    }

    /**
     * 跳转（带返回）
     *
     * @param url          跳转路径
     * @param bizContextId BizcontextId
     * @param listener     返回回调
     */
    public static void goPageForResultWithBiz(String url, String bizContextId, ICallBackListener listener) {
        // The biz parameters are appended before the PageUri is built, so the target page receives
        // them in its URL.
        url = getUrlWithBiz(url, bizContextId);
        PageUri pageUri = new PageUri(url);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 跳转（不带返回）
     *
     * @param context      context
     * @param url          跳转路径
     * @param bizContextId BizcontextId
     */
    public static void goPageWithBiz(Context context, String url, String bizContextId) {
        url = getUrlWithBiz(url, bizContextId);
        AppFactory.instance().getIApfPage().goPage(context, url);
    }

    private static String getUrlWithBiz(String url, String bizContextId) {
        StringBuilder sb = new StringBuilder(url);
        if (!StringUtil.isEmpty(bizContextId)) {
            String startFlag = "?";
            if (url.contains("?")) {
                startFlag = "&";
            }
            //内嵌组件拼bizContextId，否则拼sdp-app-id和sdp-biz-type
            if (url.startsWith("cmp") || url.startsWith("react")) {
                sb.append(startFlag).append("bizContextId").append("=").append(bizContextId);
            } else {
                String appId = AppFactory.instance().getEnvironment("appid", "");
                if (!StringUtil.isEmpty(appId)) {
                    sb.append(startFlag).append("sdp-app-id").append("=").append(appId);
                }
                String bizType = CommonHelper.getSdpBizType(bizContextId);
                if (!StringUtil.isEmpty(bizType)) {
                    if (sb.toString().contains("?"))
                        startFlag = "&";
                    sb.append(startFlag).append("sdp-biz-type").append("=").append(bizType);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 是否是我建团模式
     *
     * @param config 活动中心config
     * @return true-wjt,false-other
     */
    public static boolean isWJTPattern(ActCenterConfig config) {
        return config != null && config.getMode() == 2;
    }

    /**
     * 是否隐藏圈子tab
     *
     * @param tabList tabList
     * @return 隐藏-true
     */
    public static boolean isHideGroupTab(List<ExtActTab> tabList) {
        // Null, empty and single-tab lists all hide the tab, so it shows only with two or more
        // tabs.
        return tabList == null || tabList.isEmpty() || tabList.size() == 1;
    }

    /**
     * isDestroyed exists only from API 17, so on older devices a non-null activity is always
     * reported as not destroyed.
     */
    public static boolean isActivityDestroy(Activity activity) {
        // a missing activity counts as destroyed
        boolean isDestroy = activity == null;
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                isDestroy = true;
                Log.e("Activity", "Activity is destroy. ");

            }
        }
        return isDestroy;
    }

    /**
     * Returns null both for empty input and when parsing fails; a parse failure is also logged.
     */
    public static List<ExtActTab> json2List(String jsonArray) {
        List<ExtActTab> list = null;
        if (TextUtils.isEmpty(jsonArray))
            return list;
        try {
            list = JsonUtils.json2list(jsonArray, ExtActTab.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return list;
    }

    /**
     * Prefers the skin's drawable for resId; when the skin has none, it logs a warning and falls
     * back to the app's own resource.
     */
    public static void setHeaderRadioBtnFromSkin(RadioButton item, @DrawableRes int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            item.setBackground(drawable);
        } else {
            Logger.w("ACT_SKIN", "setHeaderRadioBtnFromSkin drawable is empty resId:" + resId);
            item.setBackgroundResource(resId);
        }
    }

    /**
     * 当前是否非生产环境（即测试环境，预生产环境）
     *
     * @return boolean
     */
    public static boolean isNotProductionEnv() {
        return !ComponentHostManager.getManager().isEnvProduct();
    }

    /**
     * READ_EXTERNAL_STORAGE exists only from API 16, so older versions request the write
     * permission alone.
     */
    public static String[] getSdCardPermissions() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return permission;
    }

    /**
     * Clamps the sign-in window to the activity window before measuring it; e.g. activity
     * 1000–10000 with sign-in 0–20000 gives 9000 ms. A window lying wholly outside the activity,
     * such as 12000–15000, gives a negative length, which the next overload turns into an empty
     * string, as it does when any argument is null.
     */
    public static String getSignTimeLength(Context context, Long activityStartTime, Long activityEndTime, Long startTime, Long endTime) {
        String length = "";
        if (activityStartTime != null && activityEndTime != null && startTime != null && endTime != null) {
            if (startTime < activityStartTime) {
                startTime = activityStartTime;
            }
            if (endTime > activityEndTime)
                endTime = activityEndTime;
            length = getSignTimeLength(context, endTime - startTime);
        }
        return length;
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes, then picks the format by which
     * parts are non-zero; leftover seconds are dropped. E.g. 5,430,000 ms gives h=1 and m=30, so
     * the hours-and-minutes string is used, while 3,600,000 gives the hours-only string. Null or
     * non-positive input gives an empty string.
     */
    public static String getSignTimeLength(Context context, Long length) {
        String signLength = "";
        if (length != null && length > 0) {
            int h = (int) (length / (3600 * 1000));
            int m = (int) ((length - h * 3600 * 1000) / (60 * 1000));
            if (h == 0 && m != 0) {
                signLength = context.getString(R.string.act_sign_time_length_string_2, m);
            } else if (h != 0 && m == 0) {
                signLength = context.getString(R.string.act_sign_time_length_string_3, h);
            } else if (h != 0 && m != 0) {
                signLength = context.getString(R.string.act_sign_time_length_string_1, h, m);
            } else {
                // Reached only for lengths under one minute, so whole seconds are shown; e.g.
                // 45,500 ms gives 45, and anything below 1000 ms gives 0.
                int s = (int) (length / 1000);
                signLength = context.getString(R.string.act_sign_time_length_string_4, s);
            }
        }
        return signLength;
    }

    /**
     * Requires the sign-in begin and end times; the activity's own times are not checked here, but
     * if either is null the five-argument overload returns an empty string.
     */
    public static String getSignTimeLength(Context context, ActivityEntity entity) {
        String signTime = "";
        if (entity != null
                && entity.getActSign() != null
                && entity.getActSign().getBeginTime() != null
                && entity.getActSign().getEndTime() != null) {
            signTime = getSignTimeLength(context,
                    entity.getBeginTime(),
                    entity.getEndTime(),
                    entity.getActSign().getBeginTime(),
                    entity.getActSign().getEndTime());
        }
        return signTime;
    }


}
