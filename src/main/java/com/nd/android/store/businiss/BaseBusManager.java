/*
 * Base for store business classes: each instance takes the application context from AppFactory
 * into mContext when it is constructed.
 */
package com.nd.android.store.businiss;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 商城业务处理类的基类：持有应用的 Context
 */
public class BaseBusManager {

    protected Context mContext;

    public BaseBusManager() {
        mContext = AppFactory.instance().getApplicationContext();
    }
}
