/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame): the base of a module's application
 * helper. create() hands the application context to the frame and runs the module's afterCreate().
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public abstract class HermesAppHelper {

    public void create(Context context) {
        AppContextUtil.init(context);
        AppContextUtil.setIsReady(true);
        afterCreate();
    }

    protected abstract void afterCreate();

    protected abstract void onDestroy();
}
