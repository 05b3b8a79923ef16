// Stand-in for the org-tree adapter manager of the IM org tree (com.nd.android.im.orgtree_adapter), absent from the sources: hands out the org tree's own adapter (impl.OrgAdapterImpl) when it is in the build; without it the org-tree pages are not available and their calls only log that.
package com.nd.android.im.orgtree_adapter;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class OrgTreeAdapterManager {

    private static final String TAG = "OrgTreeAdapterManager";
    private static final String IMPL = "com.nd.android.im.orgtree_adapter.impl.OrgAdapterImpl";
    private static final OrgTreeAdapterManager INSTANCE = new OrgTreeAdapterManager();

    private IOrgTreeAdapter mUcOrgAdapter;

    private OrgTreeAdapterManager() {
    }

    public static OrgTreeAdapterManager getInstances() {
        return INSTANCE;
    }

    public synchronized IOrgTreeAdapter getUcOrgAdapter() {
        if (mUcOrgAdapter == null) {
            try {
                mUcOrgAdapter = (IOrgTreeAdapter) Class.forName(IMPL).newInstance();
            } catch (Exception e) {
                mUcOrgAdapter = (IOrgTreeAdapter) Proxy.newProxyInstance(IOrgTreeAdapter.class.getClassLoader(),
                        new Class[]{IOrgTreeAdapter.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                Log.w(TAG, method.getName() + ": the org tree is not available here");
                                return method.getReturnType() == boolean.class ? Boolean.FALSE
                                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
                            }
                        });
            }
        }
        return mUcOrgAdapter;
    }
}
