/*
 * Routes proxy-layer logging to the smartcan Logger. Each level method (d, i, w, e, v) passes its
 * tag and message unchanged to the Logger method of the same level, with no filtering or
 * formatting here. It is registered via @Service for ILogProxy and holds no state of its own.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.logProxy.ILogProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 日志服务代理
 */
@Keep
@Service(ILogProxy.class)
public class AppFactoryLogger implements ILogProxy {
    public AppFactoryLogger() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String pTag, String pMessage) {
        Logger.d(pTag, pMessage);
    }

    @Override
    public void i(String pTag, String pMessage) {
        Logger.i(pTag, pMessage);
    }

    @Override
    public void w(String pTag, String pMessage) {
        Logger.w(pTag, pMessage);
    }

    @Override
    public void e(String pTag, String pMessage) {
        Logger.e(pTag, pMessage);
    }

    @Override
    public void v(String pTag, String pMessage) {
        Logger.v(pTag, pMessage);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
