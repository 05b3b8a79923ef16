/*
 * Wraps AppFactory navigation and event triggering so that each call first checks that the target
 * component is installed. When the component is missing, the call shows a toast instead of going
 * on. URLs starting with "http" skip the check and go straight to AppFactory. The single shared
 * instance keeps a map from bizType to the id of a biz context, so the same context is reused
 * across calls. Further helpers build tenant route cmps from TenantInfo and run an access check
 * that falls back to "allowed" when the check cannot be made.
 */
package com.nd.hy.android.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.utils.RouterCmpUtil;
import com.nd.hy.android.configs.TenantManage;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.hy.android.frame.data.model.CmpConstant;
import com.nd.hy.android.frame.utils.EleToastUtil;
import com.nd.sdp.android.accesscfg.AccessController;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: AppFactory 二次封装 增加toast弹框
 */

public final class EleAppFactory {
    private final static String TAG = "EleAppFactory";
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static EleAppFactory INSTANCE;
    /**
     * Maps each bizType to the id of the biz context created for it, so each bizType gets one
     * context for the life of the instance.
     */
    private Map<String, String> bizIdMap = new HashMap<>();

    private EleAppFactory() {
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static EleAppFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (EleAppFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EleAppFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 跳转页面 有toast弹框的提示
     *
     * @param context
     * @param url
     */
    public void goPage(Context context, String url) {
        Logger.i(TAG, "url: " + url);
        // URLs handled as http have already been opened here, so the component check is skipped.
        if (checkToGoPage(context, url)) {
            return;
        }
        PageUri pageUri = new PageUri(url);
        // The plugin part of the cmp URL is the component id whose presence decides between
        // navigating and showing the toast.
        String componentId = pageUri.getPlugin();
        if (!isComponentExist(componentId)) {
            EleToastUtil.showToast(context, context.getString(R.string.ele_frame_default_toast));
            return;
        }
        AppFactory.instance().getIApfPage().goPage(context, url);
    }

    /**
     * 跳转页面 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param toastText
     */
    public void goPage(Context context, String url, String toastText) {
        Logger.i(TAG, "url: " + url);
        if (checkToGoPage(context, url)) {
            return;
        }
        PageUri pageUri = new PageUri(url);
        String componentId = pageUri.getPlugin();
        if (!isComponentExist(componentId)) {
            EleToastUtil.showToast(context, toastText);
            return;
        }
        AppFactory.instance().getIApfPage().goPage(context, url);
    }

    /**
     * 跳转页面 add callback 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param callBack
     */
    public void goPage(Context context, String url, EleAppFacCallBack callBack) {
        // Passes a null toastText, so the four-argument overload substitutes the default toast
        // text.
        if (checkToGoPage(context, url)) {
            return;
        }
        goPage(context, url, null, callBack);
    }

    /**
     * 跳转页面 add callback 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param toastText
     * @param callBack
     */
    public void goPage(Context context, String url, String toastText, EleAppFacCallBack callBack) {
        Log.e("goPage", url);
        if (checkToGoPage(context, url)) {
            return;
        }
        // With no callback, control goes to the three-argument overload and the default-text
        // substitution below is skipped; toastText is passed on unchanged.
        if (callBack == null) {
            goPage(context, url, toastText);
            return;
        }
        if (TextUtils.isEmpty(toastText)) {
            toastText = context.getString(R.string.ele_frame_default_toast);
        }
        PageUri pageUri = new PageUri(url);
        String componentId = pageUri.getPlugin();
        boolean isExist = isComponentExist(componentId);

        // The callback sees the existence result first. The toast appears only when it returns
        // true and the component is missing, so returning false silences the toast.
        if (callBack.afterComponentChecked(isExist)) {
            if (!isExist) {
                EleToastUtil.showToast(context, toastText);
            }
        }
        // Navigation does not depend on what afterComponentChecked returned. It happens only when
        // shouldAutoGoPage is true and the component exists; otherwise nothing opens.
        if (callBack.shouldAutoGoPage() && isExist) {
            AppFactory.instance().getIApfPage().goPage(context, url);
        }
    }

    /**
     * 带业务上下文跳转页面 有toast弹框的提示
     *
     * @param context
     * @param url
     */
    public void goPageWithContext(Context context, String url) {
        goPageWithContext(context, url, null, null);
    }

    /**
     * 带业务上下文跳转页面 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param toastText
     */
    public void goPageWithContext(Context context, String url, String toastText) {
        goPageWithContext(context, url, toastText, null);
    }

    /**
     * 带业务上下文跳转页面 add callback 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param callBack
     */
    public void goPageWithContext(Context context, String url, EleAppFacCallBack callBack) {
        goPageWithContext(context, url, null, callBack);
    }

    /**
     * 带业务上下文跳转页面 add callback 有toast弹框的提示
     *
     * @param context
     * @param url
     * @param toastText
     * @param callBack
     */
    public void goPageWithContext(Context context, String url, String toastText, EleAppFacCallBack callBack) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ElearningConfigs.getBizType())) {
            StringBuffer cmp = new StringBuffer();
            cmp.append(url);
            cmp.append(url.indexOf("?") >= 0 ? "&" : "?");
            cmp.append(CmpConstant.CMP_BIZ_TYPE);
            cmp.append("=");
            cmp.append(ElearningConfigs.getBizType());
            url = cmp.toString();
        }
        goPage(context, url, toastText, callBack);
    }


    /**
     * 带业务上下文跳转页面
     *
     * @param context
     * @param url
     */
    public void goPageWithSdpContext(Context context, String url) {
        String bizType = ElearningConfigs.getBizType();
        // Without a bizType there is no context to attach, so this becomes a plain goPage.
        if (TextUtils.isEmpty(bizType)) {
            goPage(context, url);
            return;
        }
        IBizContext bizContext = getBizContext(bizType);
        // Stores the bizType under "sdp-biz-type" with the ADD_HTTP_HEADER flag in the context
        // kept for this bizType.
        boolean result = bizContext.putValue("sdp-biz-type", ElearningConfigs.getBizType(), BizConstant.BizFlag.ADD_HTTP_HEADER);
        if (result) {
            goPage(context, url + (url.indexOf("?") >= 0 ? "&" : "?") + "bizContextId=" + bizContext.getId());
        } else {
            EleToastUtil.showToast(context,context.getString(R.string.ele_frame_biz_type_save_error));
        }
    }

    /**
     * On the first call for a bizType this creates a context and records its id. Later calls look
     * the context up by that id through BizContextManager.
     */
    private IBizContext getBizContext(String bizType) {
        IBizContext bizContext;
        if (bizIdMap.containsKey(bizType)) {
            bizContext = BizContextManager.getInstance().getBizContext(bizIdMap.get(bizType));
        } else {
            bizContext = BizContextManager.getInstance().createBizContext();
            bizIdMap.put(bizType, bizContext.getId());
        }
        return bizContext;
    }

    /**
     * 检测是否为http 跳转
     *
     * @param context
     * @param url
     * @return
     */
    private boolean checkToGoPage(Context context, String url) {
        // Any URL beginning with "http" (which covers "https") is handed to AppFactory directly.
        // The method then returns true, so the caller stops without checking the component or
        // showing a toast.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            AppFactory.instance().getIApfPage().goPage(context, url);
            return true;
        }
        return false;
    }

    /**
     * @param context
     * @param url
     * @param listener
     */
    public void goPageForResult(Context context, String url, final ICallBackListener listener) {
        // Defaults to showing a toast with null text when the url is empty or its component is
        // missing.
        goPageForResult(context, url, true, null, listener);
    }

    /**
     * @param context
     * @param url
     * @param shouldShowToast
     * @param toastText
     * @param listener
     */
    public void goPageForResult(Context context, String url, boolean shouldShowToast, String toastText, final ICallBackListener listener) {
        // An empty url cannot be parsed into a PageUri, so it is rejected here. A toast is shown
        // only when shouldShowToast is set.
        if (TextUtils.isEmpty(url)) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, toastText);
            }
            return;
        }
        if (checkToGoPage(context, url)) {
            return;
        }
        PageUri pageUri = new PageUri(url);
        String componentId = pageUri.getPlugin();
        if (!isComponentExist(componentId)) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, toastText);
            }
            return;
        }
        // Unlike goPage, this call passes the parsed PageUri with no context, and the listener
        // receives the result from the opened page.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 组件是否存在
     *
     * @param componentId
     * @return
     */
    private boolean isComponentExist(String componentId) {
        return AppFactory.instance().getIApfComponent().componentExist(componentId);
    }

    /**
     * 同步执行事件
     *
     * @param context
     * @param event
     * @param eventParam
     * @param shouldShowToast
     * @return
     */
    @Deprecated
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable eventParam, boolean shouldShowToast) {
        // This deprecated form does no component check. It shows the default toast only when
        // AppFactory returns null and shouldShowToast is set.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, event, eventParam);
        if (mapScriptables == null) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, context.getString(R.string.ele_frame_default_toast));
            }
        }
        return mapScriptables;
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     * @return
     */
    public MapScriptable[] triggerEventSync(Context context, String componentId, String event, MapScriptable eventParam) {
        // Shows a toast with null text when the component is missing.
        return triggerEventSync(context, componentId, event, eventParam, true, null);
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     * @param shouldShowToast
     * @param toastText
     * @return
     */
    public MapScriptable[] triggerEventSync(Context context, String componentId, String event, MapScriptable eventParam, boolean shouldShowToast, String toastText) {
        // When the component is missing, this returns null without triggering the event, after an
        // optional toast.
        if (!isComponentExist(componentId)) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, toastText);
            }
            return null;
        }
        return AppFactory.instance().getIApfEvent().triggerEventSync(context, event, eventParam);
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     */
    public void triggerEvent(Context context, String componentId, String event, MapScriptable eventParam) {
        // Shows a toast with null text when the component is missing.
        triggerEvent(context, componentId, event, eventParam, true, null);
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     * @param shouldShowToast
     * @param toastText
     */
    public void triggerEvent(Context context, String componentId, String event, MapScriptable eventParam, boolean shouldShowToast, String toastText) {
        if (!isComponentExist(componentId)) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, toastText);
            }
            return;
        }
        // Reached only when the component exists.
        AppFactory.instance().getIApfEvent().triggerEvent(context, event, eventParam);
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     */
    public void triggerEventAsync(Context context, String componentId, String event, MapScriptable eventParam) {
        // Shows a toast with null text when the component is missing.
        triggerEventAsync(context, componentId, event, eventParam, true, null);
    }

    /**
     * @param context
     * @param componentId
     * @param event
     * @param eventParam
     * @param shouldShowToast
     * @param toastText
     */
    public void triggerEventAsync(Context context, String componentId, String event, MapScriptable eventParam, boolean shouldShowToast, String toastText) {
        if (!isComponentExist(componentId)) {
            if (shouldShowToast) {
                EleToastUtil.showToast(context, toastText);
            }
            return;
        }
        // Reached only when the component exists.
        AppFactory.instance().getIApfEvent().triggerEventAsync(context, event, eventParam);
    }

    /**
     * 权限校验
     *
     * @param callBack
     */
    public void checkAccess(final EleAppAccessCallBack callBack) {
        final String authComponentName = "com.nd.sdp.component.e101-accesscfg";
        // If the access-config component is not installed, access is granted (true) and no check
        // runs.
        if (AppFactory.instance().getComponent(authComponentName) == null) {
            if (callBack != null) {
                callBack.onCheckedAccess(true);
            }
            return;
        }
        try {
            AccessController.identfyPermission(new AccessController.ICanAccessCallback() {
                @Override
                public void onSuccess(boolean canAccess) {
                    if (callBack != null) {
                        callBack.onCheckedAccess(canAccess);
                        // A denial triggers the built-in toast only when the callback does not
                        // handle dispatch itself (isDispatchEvent false). If callBack is null,
                        // nothing is reported and no toast is shown.
                        if (!callBack.isDispatchEvent() && !canAccess) {
                            showNoAccessToast();
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (callBack != null) {
                        // A failed check is reported as access granted.
                        callBack.onCheckedAccess(true);
                    }
                }
            });
        } catch (Exception e) {
            if (callBack != null) {
                // An exception while starting the check is also reported as access granted.
                callBack.onCheckedAccess(true);
            }
            e.printStackTrace();
        }
    }

    private void showNoAccessToast() {
        // Posting to the main looper makes sure the toast is shown on the main thread, whichever
        // thread delivered onSuccess.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                EleToastUtil.showToast(AppContextUtils.getContext(), AppContextUtils.getContext().getString(R.string.ele_frame_user_no_access));
            }
        });
    }

    /**
     * 跳转到目标cmp页面
     *
     * @param originCmp
     */
    public void goRoutePage(String originCmp, TenantInfo tenantInfo) {
        // Navigates with the application context from AppContextUtils, not with an Activity.
        String cmp = getRouteCmp(originCmp, tenantInfo);
        goPage(AppContextUtils.getContext(), cmp);
    }

    /**
     * 跳转到目标cmp页面
     *
     * @param originCmp
     */
    public void goRoutePage(String originCmp) {
        String cmp = getRouteCmp(originCmp, TenantManage.instance().getTenant());
        goPage(AppContextUtils.getContext(), cmp);
    }

    /**
     * 获取路由地址
     *
     * @param originCmp
     * @param tenantInfo
     * @return
     */
    private static String getRouteCmp(String originCmp, TenantInfo tenantInfo) {
        // First maps the origin cmp through RouterCmpUtil. It then fills CMP_ROUTE with that cmp,
        // the tenant's projectId and its URI-encoded appkey, and appends "&bizType=" plus the
        // value when the tenant has one. A null tenantInfo throws a NullPointerException.
        String routeCmp = RouterCmpUtil.getRouteCmp(originCmp);
        StringBuffer resultCmp = new StringBuffer(String.format(CmpConstant.CMP_ROUTE,
                routeCmp, tenantInfo.getProjectId(), ProtocolUtils.UriEncode(tenantInfo.getAppkey())));
        if (!TextUtils.isEmpty(tenantInfo.getBizType())) {
            resultCmp.append("&bizType=");
            resultCmp.append(tenantInfo.getBizType());
        }
        return resultCmp.toString();
    }

    /**
     * 获取路由后的目标cmp
     *
     * @param originCmp
     * @return
     */
    public static String getRouteCmp(String originCmp) {
        // Uses the current tenant from TenantManage.
        return getRouteCmp(originCmp, TenantManage.instance().getTenant());
    }

    /**
     * Lets a caller of goPage react to the component check. It decides whether the
     * missing-component toast appears and whether navigation happens automatically.
     */
    public interface EleAppFacCallBack {
        boolean afterComponentChecked(boolean isExist);//return false,不弹出toast

        boolean shouldAutoGoPage();//检测完component后,是否自动跳转
    }

    /**
     * The callback for checkAccess. onCheckedAccess receives true whenever the check cannot be
     * performed, and isDispatchEvent returning true suppresses the built-in no-access toast.
     */
    public interface EleAppAccessCallBack {
        boolean isDispatchEvent();

        void onCheckedAccess(boolean canAccess);

        @Deprecated
        void onCheckError(Throwable throwable);
    }
}
