/*
 * Lazily loaded component. goPage and goPageForResult have empty bodies and getPage returns null.
 * Each instance calls LightAppFactory.getInstance() from its instance initializer, which runs
 * after the superclass constructor and before the constructor body. recvJsBridgeAccessAllowedList
 * ignores its param and only starts the allowed-list download with the given context.
 */
package com.nd.smartcan.light.app.component;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.webkit.security.JsBridgeAllowedListUpdateService;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component 初始化
 */
public class LightAppComponent extends LazyComponentBase {

    public LightAppComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goPage(Context context, PageUri uri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    {
        //在组件创建时进行初始化
        LightAppFactory.getInstance();
    }

    /**
     * 轻应用桥接白名单更新
     */
    public void recvJsBridgeAccessAllowedList(Context context, MapScriptable<String, Object> param) {
        // Only the context is passed on; the script-supplied map is not read.
        JsBridgeAllowedListUpdateService.startDownload(context);
    }

}
