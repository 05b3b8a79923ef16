/*
 * Connects the PlutoApm monitoring SDK and the exception reporter to an app-factory component's
 * lifecycle. onInit passes on the user id, turns off block monitoring when the block component is
 * absent, sets the server host and starts APM. afterInitByAsyn then fills in the app id, the
 * mobile-upload setting and the block threshold. onDestroy stops APM. Login events pass the
 * current user id on again, and goPage opens one of two pages by case-insensitive name.
 */
package com.quaviro.maf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.ExceptionReporter;
import com.nd.apmfunction.FunctionActivity;
import com.nd.pluto.apm.PlutoApm;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.quaviro.maf.page.FunctionFactoryActivity;
import com.quaviro.maf.sdp.QcMafEnvironment;
import com.quaviro.maf.sdp.SdpManager;

/**
 * 组件导出类
 */
public class QcMafComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.reportsdk";

    /**
     * Id of the separate block component; its presence decides whether block monitoring stays on
     * and whether its threshold is read.
     */
    private String CMP_BLOCK = "com.nd.sdp.component.qc-block-component";

    /**
     * 生产菜单页面管理页id
     */
    private final String page4Factory = "functionfactory";
    /**
     * goPage compares these against the lower-cased page name, so they must stay lower case.
     */
    private final String page4Common = "function";

    public QcMafComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // The same id is sent to both PlutoApm and ExceptionReporter by setUid, here and on every
        // login event.
        String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        setUid(uid);

        if (!hasBolck()) {
            // Block monitoring is turned off before start, so it is never active without the block
            // component.
            PlutoApm.disableBlockMonitor();
        }

        // PlutoApm地址
        String qcServer = QcMafEnvironment.getQcMafServerHost();
        // The server must be set before PlutoApm.start, which is given the application context.
        PlutoApm.setServer(qcServer);
        PlutoApm.start(getContext().getApplicationContext());
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Any exception is caught and ignored, so a failure part-way leaves the later settings
        // unapplied, e.g. no block threshold if the config lookup throws.
        try {
            PlutoApm.setAppID(AppFactory.instance().getEnvironment("appid", ""));
            PlutoApm.setMobileSync(SdpManager.isAllowUploadByMobile());
            if (hasBolck()) {
                IConfigBean blockConfig = AppFactory.instance().getConfigManager().getComponentConfigBean(CMP_BLOCK);
                if (null != blockConfig) {
                    // 5000 is used when the component config lacks block_threshold_android.
                    PlutoApm.setBlockThreshold(blockConfig.getPropertyInt("block_threshold_android", 5000));
                }
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroy() {
        unregisterPlutoApm();
    }

    @Override
    public void goPage(Context context, PageUri page) {
        if (page != null) {
            Log.v(getClass().getSimpleName(), page.getPageName());
        }
        if (null != page) {
            if (page.getPageName() != null) {
                // Lower-casing lets "FunctionFactory" match "functionfactory". Names matching
                // neither constant are ignored.
                String name = page.getPageName().toLowerCase();
                if (page4Common.equals(name)) {
                    Intent _intent = new Intent(context, FunctionActivity.class);
                    // Not started from an Activity, so a new task is needed
                    if (!(context instanceof Activity)) {
                        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(_intent);
                } else if (page4Factory.equals(name)) {
                    Intent _intent = new Intent(context, FunctionFactoryActivity.class);
                    // Not started from an Activity, so a new task is needed
                    if (!(context instanceof Activity)) {
                        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(_intent);
                }
            }
        }


    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        // This component offers no embeddable page, so callers always get null.
        return null;
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        super.loginInEvent(param);
        String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        setUid(uid);
    }

    private void setUid(String uid) {
        // An empty id updates neither SDK, leaving the previously set id in place.
        if (!TextUtils.isEmpty(uid)) {
            PlutoApm.setUniqueID(uid);
            ExceptionReporter.setUID(uid);
        }
    }

    @Override
    public void loginOutEvent(MapScriptable param) {
        // Logout only calls the base class; the id set at login is not cleared.
        super.loginOutEvent(param);
    }

    private void unregisterPlutoApm() {
        PlutoApm.stop();
    }

    private boolean hasBolck() {
        return AppFactory.instance().getComponent(CMP_BLOCK) != null;
    }

}
