/*
 * Acts as the app-factory entry point of the reminder feature. At init it reads the business code
 * property and registers each listed event under this component's id. Later, the framework's calls
 * to receiveEvent are routed to the event whose function name matches. Sign-in and sign-out drive
 * RemindManager, and page requests go straight to ComponentPageFactory.
 */
package com.nd.android.im.remind.appFactory;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.appFactory.event.impl.ReceiveEvent_AddNotify;
import com.nd.android.im.remind.appFactory.event.impl.ReceiveEvent_Base;
import com.nd.android.im.remind.appFactory.event.impl.ReceiveEvent_PaymentResult;
import com.nd.android.im.remind.appFactory.event.impl.ReceiveEvent_SyncNotify;
import com.nd.android.im.remind.appFactory.event.impl.ReceiveEvent_UpdateAlarm;
import com.nd.android.im.remind.appFactory.page.ComponentPageFactory;
import com.nd.android.im.remind.sdk.basicService.RemindBusinessLazyLoader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder component (G_app_components "com.nd.social.remindcomponent"): registers the
 * businesses that use reminders (service list IBusinessRetriever: its own reminder business, code
 * from property REMIND_SERVICE_NAME, and those of other components) and the events it listens to (alarm
 * changed on the reminder server, black list changes, payment results), starts the reminders of
 * the signed-in user (sync, system alarms) and stops them at sign-out; its pages come from
 * ComponentPageFactory.
 */
public class RemindComponent extends ComponentBase {
    public static final String PROPERTY_SERVICE_NAME = "REMIND_SERVICE_NAME";
    private static final String DEFAULT_BIZ_CODE = "im_reminder";

    /**
     * Static so page classes such as ComponentPageRemind can read it without holding the
     * component; it holds the default until onInit runs.
     */
    private static String sRemindBizCode = DEFAULT_BIZ_CODE;

    /**
     * Filled in onInit; receiveEvent matches only against this list, so an event not added here is
     * never dispatched by this component.
     */
    private final List<ReceiveEvent_Base> mEvents = new ArrayList<>();

    /** the code of the component's own reminder business */
    public static String getRemindBizCode() {
        return sRemindBizCode;
    }

    @Override
    public void onInit() {
        String bizCode = getProperty(PROPERTY_SERVICE_NAME, DEFAULT_BIZ_CODE);
        // An empty configured value also falls back to the default, so the code is never empty.
        sRemindBizCode = TextUtils.isEmpty(bizCode) ? DEFAULT_BIZ_CODE : bizCode;
        RemindBusinessLazyLoader.initBusinessFromOtherComponent();

        mEvents.add(new ReceiveEvent_UpdateAlarm());
        mEvents.add(new ReceiveEvent_AddNotify());
        mEvents.add(new ReceiveEvent_SyncNotify());
        mEvents.add(new ReceiveEvent_PaymentResult());
        // Each event is registered with its function name, which is the methodName the framework
        // later passes to receiveEvent.
        for (ReceiveEvent_Base event : mEvents) {
            AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(),
                    event.getFunctionName(), event.isSync());
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Starts reminders at startup only when a user is already signed in; otherwise loginEvent
        // starts them.
        if (UCManager.getInstance().getCurrentUser() != null) {
            RemindManager.getInstance().init();
        }
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
        // Businesses from other components are registered again before RemindManager starts for
        // the newly signed-in user.
        RemindBusinessLazyLoader.initBusinessFromOtherComponent();
        RemindManager.getInstance().init();
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        RemindManager.getInstance().logout();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // The first event whose function name equals methodName handles it; names with no match
        // fall through to the base class.
        for (ReceiveEvent_Base event : mEvents) {
            if (event.getFunctionName().equals(methodName)) {
                return event.onRecieveEvent(context, param);
            }
        }
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ComponentPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ComponentPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public void onDestroy() {
    }
}
