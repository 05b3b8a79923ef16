/*
 * Forwards a single message handed over by another module. The parameter map goes to
 * ForwardMessageManager, which builds one message from it. If that succeeds, the contact picker
 * opens in forward mode so the user can choose recipients. The event always answers null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 其他模块的消息转发
 *
 * @deprecated 只支持转发单条消息
 */
@Deprecated
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEvent_Base {
    /**
     * 事件名
     */
    private final static String EVENT_FORWARD_FROM_OTHER_MODULE = "forward_from_other_module";

    /**
     * 处理的函数名
     */
    private final static String DISPOSE_FORWARD_FROM_OTHER_MODULE = "forwardMessageFromOtherModule";

    public ReceiveEvent_ForwardFromOtherModule() {
        super(EVENT_FORWARD_FROM_OTHER_MODULE, DISPOSE_FORWARD_FROM_OTHER_MODULE, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return forwardMessageFromOtherModule(context, param);
    }

    /**
     * 其他模块转发消息
     */
    private MapScriptable forwardMessageFromOtherModule(Context context, MapScriptable mapScriptable) {
        // Null or empty parameters do nothing.
        if (mapScriptable == null || mapScriptable.isEmpty()) {
            return null;
        }
        try {
            // Any exception from building the message or opening the picker is printed and
            // swallowed, so callers never get a failure result.
            ISDPMessage message = ForwardMessageManager.INSTANCE.createMessageByForward(mapScriptable);
            //转发消息，跳转到选人界面
            if (message != null) {
                // A null message from the manager means the picker is not opened at all.
                SelectContactManager.startSelectContactActivityByForward(context, message, 2);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
