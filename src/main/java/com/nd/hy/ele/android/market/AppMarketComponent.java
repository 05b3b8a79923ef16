/*
 * App factory component that lets other modules check, download or open external apps through
 * events. onInit registers three event names under this component's id. The factory then routes
 * those events to receiveEvent, which dispatches each one by name to a handler. Each handler reads
 * a package name or APK URL from the event map and calls EleAppManageUtil. The installed check
 * answers by triggering APP_MARKET_EVENT_APP_INSTALLED with the package name and the result. The
 * page navigation overrides do nothing, and getPage returns null.
 */
package com.nd.hy.ele.android.market;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nd.hy.ele.android.market.constant.Events;
import com.nd.hy.ele.android.market.util.EleAppManageUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class AppMarketComponent extends ComponentBase {

    @Override
    public void onInit() {
        Log.i("AppMarketComponent", "onInit()...");
        // Each event is registered with the same string as both the event name and the handler
        // name, so receiveEvent gets back the same names the switch below compares.
        for (String event : new String[]{Events.APP_MARKET_EVENT_CHECK_APP_INSTALLED,
                Events.APP_MARKET_EVENT_DOWNLOAD_APP, Events.APP_MARKET_EVENT_OPEN_APP}) {
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, false);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, final String eventname,
                                         final MapScriptable mapScriptable) {
        // The event is handled before the base class is called, and the component's reply is
        // whatever the base receiveEvent returns, not anything produced by the handlers.
        onReceiveEvent(context, eventname, mapScriptable);
        return super.receiveEvent(context, eventname, mapScriptable);
    }

    private void onReceiveEvent(Context context, final String eventname,
                                final MapScriptable mapScriptable) {
        // The cases are string literals, not the Events constants, so dispatch works only while
        // those constants hold exactly these strings; any other name is ignored.
        switch (eventname) {
            case "APP_MARKET_EVENT_CHECK_APP_INSTALLED": {
                checkAppInstalled(context, mapScriptable);
                break;
            }
            case "APP_MARKET_EVENT_DOWNLOAD_APP": {
                downloadApp(context, mapScriptable);
                break;
            }
            case "APP_MARKET_EVENT_OPEN_APP": {
                openApp(context, mapScriptable);
                break;
            }
            default:
                break;
        }
    }

    private void openApp(Context context, MapScriptable mapScriptable) {
        // The name defaults to the empty string when the map or key is missing, and that empty
        // name is still passed to the launcher.
        String packageName = "";

        if (null != mapScriptable && null != mapScriptable.get(Events.EVENT_KEY_PACKAGE_NAME)) {
            // The cast assumes a String value; any other type stored under this key throws
            // ClassCastException.
            packageName = (String) mapScriptable.get(Events.EVENT_KEY_PACKAGE_NAME);
        }

        try {
            EleAppManageUtil.startAppWithPackageName(context, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppLauncherModule", e.toString());
        }
    }

    private void downloadApp(Context context, MapScriptable mapScriptable) {
        // As in openApp, a missing URL becomes the empty string and is still handed to the
        // download helper.
        String apkUrl = "";
        if (null != mapScriptable && null != mapScriptable.get(Events.EVENT_KEY_APK_URL)) {
            apkUrl = (String) mapScriptable.get(Events.EVENT_KEY_APK_URL);
        }

        EleAppManageUtil.downloadApkByWebExplorer(context, apkUrl);
    }

    private void checkAppInstalled(Context context, MapScriptable mapScriptable) {
        String packageName = "";
        if (null != mapScriptable && null != mapScriptable.get(Events.EVENT_KEY_PACKAGE_NAME)) {
            packageName = (String) mapScriptable.get(Events.EVENT_KEY_PACKAGE_NAME);
        }

        boolean isInstalled = EleAppManageUtil.checkAppInstalled(context, packageName);

        // The reply echoes the package name so a listener can match the answer to the request it
        // sent.
        MapScriptable mapParams = new MapScriptable();
        mapParams.put(Events.EVENT_KEY_PACKAGE_NAME, packageName);
        mapParams.put(Events.EVENT_KEY_IS_INSTALLED, isInstalled);

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "APP_MARKET_EVENT_APP_INSTALLED", mapParams);
    }

}
