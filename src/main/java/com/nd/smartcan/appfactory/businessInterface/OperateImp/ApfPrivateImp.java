/*
 * Owns one ApfData registry of statically declared data providers for framework-internal use.
 * getApfData returns that same instance on every call.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.ApfData;

/**
 * 框架内部用的数据：静态声明的数据提供者
 */
public class ApfPrivateImp {

    private final ApfData mApfData = new ApfData();

    public ApfPrivateImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApfData getApfData() {
        return mApfData;
    }
}
