/*
 * Framework component that stores the current user id and passes login and logout on to the other
 * components. sentLoginEvent reads "uid" from the event data into a volatile field, then calls
 * loginInEvent on each component AppFactory returns except itself. sentLogOutEvent clears the
 * field first and calls logOutEvent the same way. getUid exposes the stored id, onDestroy clears
 * it, and the page methods open nothing.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.ILoginInfo;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 框架自带的系统组件（id KEY_APP_FACTORY_SystemEventCom_ID）：登录、注销时通知每个组件
 * （loginInEvent / logOutEvent），并记住当前登录用户。它没有页面。
 */
public class SystemEventCom extends ComponentBase implements ILoginInfo {
    private static final String TAG = "SystemEventCom";

    /**
     * Volatile because the event methods write it while getUid may read it from other threads.
     */
    private volatile String mUid;

    public SystemEventCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        mUid = null;
    }

    @Override
    public String getUid() {
        return mUid;
    }

    /** 登录成功：记下 data 中的 uid，再调用每个组件的 loginInEvent */
    public void sentLoginEvent(Context context, MapScriptable data) {
        Object uid = data == null ? null : data.get("uid");
        // The value is stored through toString, so a numeric uid 1001 becomes "1001"; missing data
        // or a missing "uid" key leaves no user.
        mUid = uid == null ? null : uid.toString();
        for (LazyComponentBase component : AppFactory.instance().getComponents()) {
            // Skips itself so the event is not delivered back to this component.
            if (component == this) {
                continue;
            }
            // Each component is isolated: a RuntimeException is logged and the loop goes on with
            // the next component.
            try {
                component.loginInEvent(data);
            } catch (RuntimeException e) {
                Logger.e(TAG, component.getId() + " loginInEvent failed: " + e);
            }
        }
    }

    /** 注销：清掉 uid，再调用每个组件的 logOutEvent */
    public void sentLogOutEvent(Context context, MapScriptable data) {
        // Cleared before notifying, so components that ask getUid during logOutEvent already see
        // null.
        mUid = null;
        for (LazyComponentBase component : AppFactory.instance().getComponents()) {
            if (component == this) {
                continue;
            }
            try {
                component.logOutEvent(data);
            } catch (RuntimeException e) {
                Logger.e(TAG, component.getId() + " logOutEvent failed: " + e);
            }
        }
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
