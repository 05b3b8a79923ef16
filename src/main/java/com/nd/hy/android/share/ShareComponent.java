/*
 * Connects the app-factory component lifecycle to EleShareAppHelper and handles two share menu
 * events. onInit initializes the helper with this component's config id. afterInit sets the
 * Elearning configs, creates the helper and loads its flags, registers three events, and publishes
 * whether any share target exists. receiveEvent parses share JSON into ShareInfo for ShareManager,
 * or forwards social share requests to the social share menu, optionally rewriting the jump URL
 * through the router and recording an analytics event. getPage maps one page name to the test
 * activity.
 */
package com.nd.hy.android.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类里含有初始化分享资源，处理分享界面显示的入口
 */
public class ShareComponent extends ComponentBase {
    /**
     * These names are used both in the registrations in afterInit and in the matching in
     * receiveEvent, so a rename must keep the two in step.
     */
    private String methname_share = "event_ele_share_on_menu";
    private String methname_social_share = "event_ele_social_share_on_menu";

    public ShareComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Passing this component's config id makes the host lookup read this component's
        // configuration rather than the fixed share id.
        EleShareAppHelper.getInstance().init(getContext(), getEnvironment(), getComponentConfigBean().getConfigId());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ElearningConfigs.init(getEnvironment());
        EleShareAppHelper.getInstance().create(getContext());
        EleShareAppHelper.getInstance().afterInit();
        // Each registration binds an event name to a handler name on this component. The success
        // event binds to the method share_sucess_event.
        AppFactory.instance().registerEvent(getContext(), methname_share, getId(), methname_share, true);
        AppFactory.instance().registerEvent(getContext(), methname_social_share, getId(), methname_social_share, true);
        AppFactory.instance().registerEvent(getContext(), "socialShare_share_success_event",
                getId(), "share_sucess_event", true);
        setShareProperty();
    }

    /**
     * 提供给shareMenu判断是否显示分享item
     */
    private void setShareProperty() {
        // The Boolean is stored as the string "true" or "false", which the share menu reads to
        // decide whether to show the share item.
        setProperty("isAnySharePlatform", isAnySharePlatform().toString());
        AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                .getPropertyBool("isAnySharePlatform", true);
    }

    /**
     * 判断是否存在可以分享的item
     *
     * @return true为可分享
     */
    public Boolean isAnySharePlatform() {
        // The QR code flag defaults to true here but false in the helper, and flag_more is not
        // considered. For example, if flag_im is true and "com.nd.social.im" is registered, the
        // result is true whatever the other flags say.
        boolean shareweibo = getPropertyBool("flag_weibo", true);
        boolean shareim = getPropertyBool("flag_im", true);
        boolean shareQrCode = getPropertyBool("flag_qrcode", true);
        boolean isIm = shareim && isShowShareItem("com.nd.social.im");
        boolean isWeibo = shareweibo && isShowShareItem("com.nd.social.weibo");
        boolean isQrCode = shareQrCode && isShowShareItem(SharePlatform.QRCODE.getComponentId());
        if (isIm || isWeibo || isQrCode) {
            return true;
        }
        return false;
    }

    private boolean isShowShareItem(String key) {

        // A target counts as available only when the app factory returns a component for that id.
        return AppFactory.instance().getComponent(key) != null;
    }

    public void share_sucess_event(Context context, String method, MapScriptable parameters) {
        Log.e("share", "sucess");
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable parameters) {
        // Every path ends in super.receiveEvent, and unmatched method names go straight there.
        Log.e("ele_share", "receive_methodName" + methodName);
        if (methodName.contentEquals(methname_share)) {
            // The message is JSON for ShareInfo. A missing message ends the share silently. gson
            // returns null for an empty string, which also ends the share silently.
            Object messageValue = parameters.get("message");
            String message = messageValue == null ? null : messageValue.toString();
            if (message != null) {
                Gson gson = new Gson();
                ShareInfo mShareInfo = gson.fromJson(message, ShareInfo.class);
                if (mShareInfo == null) {
                    return super.receiveEvent(context, methodName, parameters);
                }
                // A null image URL becomes an empty string before the info is handed to
                // ShareManager.
                if(mShareInfo.getImgUrl() == null) {
                    mShareInfo.setImgUrl("");
                }
                ShareManager.instance().share(context, mShareInfo);
            }
        } else if (methodName.contentEquals(methname_social_share)) {
            // The jump URL is rewritten only when the router component exists and its
            // router_switch property is true; that property defaults to false.
            if (isChargeRouteCmp()) {
                parameters = switchRouteCmp( parameters);
            }
            AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", parameters);
            cloudAtlas(context);

        }

        return super.receiveEvent(context, methodName, parameters);
    }


    private String routerComponentId = "com.nd.edu.component.el-router";

    private String propertyRouterSwitch = "router_switch";

    /**
     * Updates the given map in place and returns it. An absent or empty "shareJumpCmpURL" leaves
     * the map unchanged.
     */
    private MapScriptable switchRouteCmp(MapScriptable mapParameters) {
        if (mapParameters.containsKey("shareJumpCmpURL")) {
            String shareJumpCmpURL = (String) mapParameters.get("shareJumpCmpURL");
            if (!TextUtils.isEmpty(shareJumpCmpURL)) {
                String result = EleAppFactory.getRouteCmp(shareJumpCmpURL);
                Log.e("ele_share", result);
                mapParameters.put("shareJumpCmpURL", result);
            }
        }
        return mapParameters;
    }
    private boolean isChargeRouteCmp() {
        // When the router component is absent, this returns false without fetching the component
        // or its config.
        return AppFactory.instance().getIApfComponent().componentExist(routerComponentId)
                ? AppFactory.instance().getComponent(routerComponentId).getComponentConfigBean().getPropertyBool(propertyRouterSwitch, false)
                : false;
    }

    @Override
    public void onDestroy() {
        EleShareAppHelper.getInstance().onDestroy(AppContextUtils.getContext());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the page name "ele-share-in" opens a page, the test activity; every other name
        // returns null.
        if("ele-share-in".equals(pageUri.getPageName())){
            return new PageWrapper(EleShareTestActivity.class.getName());
        }else {
            return null;
        }
    }

    /**
     * Sends one analytics event per social share request, stamped with the current epoch
     * milliseconds as a string under op_time.
     */
    private void cloudAtlas(Context context) {
        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onEventValue");
        data.put("operate_param", "e101_share_create");
        Map<String, String> map = new HashMap<>();
        map.put("op_time", String.valueOf(System.currentTimeMillis()));
        data.put("operate_param_map", map);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    /**
     * The SmcContext overload passes straight to the parent, so share events are handled only in
     * the Context overload above.
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable parameters) {
        return super.receiveEvent(context, methodName, parameters);
    }
}
