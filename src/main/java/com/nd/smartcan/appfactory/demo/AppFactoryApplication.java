/*
 * Application entry point that records the start time, sets up the MAF base through AppDelegate,
 * and assembles an AppFactoryConfig. The config is built from empty anonymous interface
 * implementations plus default download, WebView and H5 helpers, and the AppFactory singleton is
 * initialised with it. Low-memory and configuration-change callbacks are then forwarded to the
 * same singleton, which onCreate has already initialised by the time they arrive.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Application;
import android.content.res.Configuration;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.IRnForApf;
import com.nd.smartcan.appfactory.IRnForPrivateMethod;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IApfInitHttp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.IShareExecutors;
import com.nd.smartcan.appfactory.js.IWebViewJsInterface;
import com.nd.smartcan.appfactory.script.webkit.H5AppManager;
import com.nd.smartcan.appfactory.script.webkit.download.DefHttpDownloadUtil;
import com.nd.smartcan.appfactory.script.webkit.utils.DefWebViewUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.DefWebviewForH5AppManager;
import com.nd.smartcan.appfactory.utils.IStatusBarUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.AppDelegate;

/**
 * 程序的 Application：建起 AppFactory（读取 generate.G_app_*，创建并初始化组件）。
 * 之后 LauncherActivity 打开 G_app_app 的 launcher 页面。
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken first so the recorded begin time covers all of the setup below.
        MainComponentUtils.setBeginTimeMills(System.currentTimeMillis());
        // MAF 基础（网络、数据层、ORM、BizContext）
        new AppDelegate(this);
        ProtocolUtils.startStrictMode(this);

        // The anonymous implementations add no methods of their own; the last three setters supply
        // the default download, WebView and H5 WebView helper classes.
        AppFactoryConfig.Builder builder = new AppFactoryConfig.Builder(this)
                .RnForPrivateMethod(new IRnForPrivateMethod() {
                })
                .RnForApf(new IRnForApf() {
                })
                .ShareExecutors(new IShareExecutors() {
                })
                .ApfInitHttp(new IApfInitHttp() {
                })
                .WebViewJsInterface(new IWebViewJsInterface() {
                })
                .StatusBarUtils(new IStatusBarUtils() {
                })
                .HttpDownloadUtil(new DefHttpDownloadUtil())
                .WebViewUtils(new DefWebViewUtils())
                .WebviewForH5AppManager(new DefWebviewForH5AppManager());
        // H5AppManager needs the built config (for its context) and the config needs an H5 protocol:
        // the first build only serves to construct it.
        builder.h5ResourceProtocol(new H5AppManager(null));
        builder.h5ResourceProtocol(new H5AppManager(builder.build()));
        // Built again only after the second h5ResourceProtocol call, so the config passed to init
        // is built with the manager that was created from a built config.
        AppFactory.instance().init(builder.build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded after super so AppFactory handles low memory after the platform has.
        AppFactory.instance().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ProtocolUtils is updated before AppFactory receives the new configuration.
        ProtocolUtils.configurationLocalChange(newConfig);
        AppFactory.instance().onConfigurationChanged(newConfig);
    }
}
