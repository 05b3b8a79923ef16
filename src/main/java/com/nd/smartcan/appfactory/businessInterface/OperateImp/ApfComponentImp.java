/*
 * Answers whether a component id is registered, and holds one component delegate and one plugin
 * delegate. componentExist may lazily initialize the component base first, then compares the id
 * against the id derived from each ComponentEntry in AppFactory. Each delegate is a single slot:
 * registering replaces the previous holder, and unregistering or never registering makes the
 * getter return null.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ApfComponentImp implements IApfComponent {
    private static final String TAG = "IApfComponentImp";

    private ICmpDelegateInterface mCmpDelegate = null;

    private IPluginDelegate mPluginDelegate = null;

    public ApfComponentImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean componentExist(String comId) {
        // The one-argument form always lazily initializes the component before looking it up.
        return componentExist(comId, true);
    }

    @Override
    public boolean componentExist(String comId, Boolean shouldLazyInit) {
        boolean result = false;
        if (TextUtils.isEmpty(comId)) {
            Logger.e(TAG, "组件名为空");
            return result;
        }
        // This id is reported as existing without consulting the entry list or running lazy
        // initialization.
        if (TextUtils.equals("com.nd.apf.h5.widget", comId)) {
            Logger.e(TAG, "特殊处理:" + "com.nd.apf.h5.widget");
            return true;
        }

        String key = "";
        // Lazy initialization may add the component's entry, so it runs before the entry list is
        // read.
        if(shouldLazyInit) {
            LazyInitUtils.initLazyComponentBase(comId);
        }
        List<ComponentEntry> list = AppFactory.instance().getComponentEntries();
        for (ComponentEntry entry : list) {
            try {
                // The comparison key is derived from each entry's namespace and name through
                // ProtocolUtils.getComId.
                key = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
                if (TextUtils.equals(key, comId)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.e(TAG, "组件异常 key " + key + " error is " + e.getMessage());
                // The first entry that throws ends the search with false, even if a later entry
                // would have matched.
                return result;
            }

        }
        Logger.e(TAG, "组件不存在");
        return result;
    }

    @Override
    public boolean registerCmpDelegate(ICmpDelegateInterface delegate) {
        // A null delegate is refused with false and leaves any current delegate in place.
        if (delegate == null) {
            Logger.w(TAG, "registerCmpDelegate: 代理对象为空");
            return false;
        }
        mCmpDelegate = delegate;
        return true;
    }

    @Override
    public void unRegisterCmpDelegate() {
        if (mCmpDelegate != null) {
            mCmpDelegate = null;
        }
    }

    @Override
    public ICmpDelegateInterface getCmpDelegate() {
        if (mCmpDelegate != null) {
            return mCmpDelegate;
        } else {
            Logger.d(TAG, "registerCmpDelegate: 当前无代理对象");
            return null;
        }
    }


    @Override
    public boolean registerPluginDelegate(IPluginDelegate delegate) {
        // Same single-slot rule as the component delegate: a non-null delegate replaces the
        // previous one.
        if (delegate == null) {
            Logger.w(TAG, "registerPluginDelegate: 代理对象为空");
            return false;
        }
        mPluginDelegate = delegate;
        return true;
    }

    @Override
    public void unRegisterPluginDelegate() {
        if (mPluginDelegate != null) {
            mPluginDelegate = null;
        }
    }

    @Override
    public IPluginDelegate getPluginDelegate() {
        if (mPluginDelegate != null) {
            return mPluginDelegate;
        } else {
            Logger.d(TAG, "registerPluginDelegate: 当前无代理对象");
            return null;
        }
    }
}
