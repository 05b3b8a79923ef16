/*
 * Implements IMainPage with no members of its own.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IMainPage;

/**
 * 主页相关的扩展业务
 */
public class MainPageImp implements IMainPage {

    public MainPageImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
