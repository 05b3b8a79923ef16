/*
 * Holds one scheme URI string for the IApfSchemeUri interface. clear() resets it to null.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSchemeUri;

/**
 * 保存外部 scheme 唤起时带来的页面地址
 */
public class ApfSchemeUriImp implements IApfSchemeUri {

    private String mSchemeUri;

    public ApfSchemeUriImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        mSchemeUri = null;
    }
}
