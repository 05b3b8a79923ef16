/*
 * Serves the plugin protocol by delegating: each navigation method resolves the plugin URI with
 * PlugInUtils.parsePlugin and forwards the resulting page URL to the app's page handler. A result
 * that is null or still begins with "plugin" counts as unresolved and gives a page-not-found
 * result or null, so a resolved URL is never routed back into this protocol. isUrlResolvable uses
 * the same parsing to report whether a plugin URL has a mapping, and getFragment forwards the
 * resolved URL to the protocol registered as "react".
 */
package com.nd.smartcan.appfactory.virtual;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟插件virtual实现
 * 增加plugin:协议的处理
 */
public class PluginManager extends ExtendResourceProtocol {
    private static String TAG = PluginManager.class.getSimpleName();

    public PluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize(Map<String, Object> properties) {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Navigates through the same path as goPageWithReturn and discards its result map.
        this.goPageWithReturn(context, pageUri);
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        String realPageUri = PlugInUtils.parsePlugin(pageUri);
        // trim() lets a resolved URL with leading spaces still be recognised as another plugin URL
        // and refused.
        if (realPageUri != null && !realPageUri.trim().startsWith("plugin")) {
            return AppFactory.instance().getIApfPage().goPageWithReturn(context, realPageUri);

        } else{
            // Reports a page-not-found error in the result map instead of throwing, so callers
            // must check the returned map.
            return ApfConstant.getGoPageResult(new HashMap<String, String>(), ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String realPageUri = PlugInUtils.parsePlugin(pageUri);
        if (realPageUri != null && !realPageUri.trim().startsWith("plugin")) {
            // The resolved string is wrapped in a new PageUri so the page handler parses it as its
            // own protocol.
            PageUri newPageUri = new PageUri(realPageUri);

            return AppFactory.instance().getIApfPage().getPage(context, newPageUri);
        } else{
            return null;
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        this.goPageForResultWithReturn(page, callBackListener);
    }

    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri page, ICallBackListener callBackListener) {
        String realPageUri = PlugInUtils.parsePlugin(page);
        // Same resolve-then-forward rule as goPageWithReturn; the callback is handed unchanged to
        // the page handler.
        if (realPageUri != null && !realPageUri.trim().startsWith("plugin")) {
            PageUri newPageUri = new PageUri(realPageUri);
            return AppFactory.instance().getIApfPage().goPageForResultWithReturn(newPageUri, callBackListener);
        } else{
            return ApfConstant.getGoPageResult(new HashMap<String, String>(), ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        // This protocol provides no event center.
        return null;
    }

    /**
     * plugin协议解析结果为空时不可解析，其他情况均可解析
     */
    @Override
    public boolean isUrlResolvable(PageUri url) {
        if (url != null) {
            // Only URLs beginning with "plugin" are checked; null and any other URL are reported
            // as resolvable.
            if(url.getPageUrl().trim().startsWith("plugin")){
                String realPageUri = PlugInUtils.parsePlugin(url);
                // A null parse result means no prefix key or no entry matched, so this URL has no
                // mapping.
                if(realPageUri == null){
                    Logger.i(TAG, "isUrlResolvable: 当前plugin协议解析结果为空:" + url);
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        String strRealUri = PlugInUtils.parsePlugin(pageUri);
        PageUri realPageUri = new PageUri(strRealUri);
        // Fragments come from the protocol registered as "react", which must be an
        // ExtendResourceProtocol to supply one; otherwise null is returned.
        IResourceProtocol resProtocol = AppFactory.instance().getProtocol("react");
        if(resProtocol != null && resProtocol instanceof ExtendResourceProtocol){
            return ((ExtendResourceProtocol)resProtocol).getFragment(context, realPageUri) ;
        } else{
            return null;
        }

    }
}
