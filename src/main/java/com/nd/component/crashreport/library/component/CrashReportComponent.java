/*
 * Enables exception reporting and makes a CustomUncaughtExceptionHandler the process-wide default
 * handler. It gives the logged-in uid to both the reporter and the crash handler, and on destroy
 * it puts back the handler it replaced. initCrashReport fills mHandler, and onDestroy later
 * depends on that field. The component has no pages, so its page methods do nothing or return
 * null.
 */
package com.nd.component.crashreport.library.component;

import android.content.Context;

import com.nd.android.exception.ExceptionReporter;
import com.nd.smartcan.appfactory.CustomUncaughtExceptionHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 崩溃记录组件：主组件在没有独立崩溃组件时自己创建它。它装上 CustomUncaughtExceptionHandler
 * 并开启异常上报，登录后把 uid 带进记录。它没有页面。
 */
public class CrashReportComponent extends ComponentBase {

    /**
     * Handler installed by initCrashReport; stays null when a CustomUncaughtExceptionHandler was
     * already the default, so onDestroy then leaves the default alone.
     */
    private CustomUncaughtExceptionHandler mHandler;

    @Override
    public void onInit() {
    }

    /** 开启异常上报并装上崩溃记录 */
    public void initCrashReport(Context context) {
        ExceptionReporter.init(context, false);
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips wrapping when the default is already a CustomUncaughtExceptionHandler, so a second
        // call does not chain two handlers; otherwise the current default goes to the new handler,
        // and onDestroy later restores it through getPrevious.
        if (!(current instanceof CustomUncaughtExceptionHandler)) {
            mHandler = new CustomUncaughtExceptionHandler(current);
            Thread.setDefaultUncaughtExceptionHandler(mHandler);
        }
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        Object uid = data == null ? null : data.get("uid");
        if (uid != null) {
            ExceptionReporter.setUID(uid.toString());
            try {
                // A uid such as "12345" becomes 12345; a non-numeric uid throws here and the crash
                // uid is set to -1 instead, while the reporter above still gets the raw string.
                CustomUncaughtExceptionHandler.setCrashUid(Long.parseLong(uid.toString()));
            } catch (NumberFormatException e) {
                CustomUncaughtExceptionHandler.setCrashUid(-1);
            }
        }
    }

    /** 卸下自己装上的崩溃记录 */
    @Override
    public void onDestroy() {
        // Restores the earlier handler only while ours is still the default; if something replaced
        // it since, restoring would throw away that newer handler.
        if (mHandler != null && Thread.getDefaultUncaughtExceptionHandler() == mHandler) {
            Thread.setDefaultUncaughtExceptionHandler(mHandler.getPrevious());
        }
        mHandler = null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
