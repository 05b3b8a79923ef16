/*
 * Exposes the downloader to the JavaScript bridge. Each call to getJsModulesList builds one fresh
 * DownloaderJsInterface through DownloaderJsInterfaceFactory. No JS instance classes are offered.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 对外提供注入服务
 */
@Keep
public class DownloaderJsInjectorProvider implements CommonJsInjectorProvider {
    public DownloaderJsInjectorProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        // Without an AppFactory instance there is no context to build the module from, so an empty
        // list is returned.
        if (AppFactory.instance() == null) {
            return Collections.emptyList();
        }

        // The current activity is preferred, and the application context is the fallback when no
        // activity context is available.
        Context context = AppFactory.instance().getCurrentActivityContext();
        if (context == null) {
            context = AppFactory.instance().getIApfApplication().getApplicationContext();
        }
        DownloaderJsInterface downloaderJsInterface = DownloaderJsInterfaceFactory.getDownloaderJsInterface(context);
        return Arrays.<IJsModule>asList(downloaderJsInterface);
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
