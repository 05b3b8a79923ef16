/*
 * Looks up a registered resource-protocol handler by name by delegating to the AppFactory
 * singleton. It keeps no state of its own.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

/**
 * 按协议名查找已注册的协议处理者
 */
public class ApfProtocolImp {

    public ApfProtocolImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IResourceProtocol getProtocol(String protocol) {
        return AppFactory.instance().getProtocol(protocol);
    }
}
