/*
 * Registers, through the @Service annotation on ISysMsgViewSupplierCreator, a creator that ties
 * the command string AI_CONV_READY_TIMEOUT to AIConvReadyTimeoutSupplier. @Keep keeps the class
 * from being stripped or renamed when the code is shrunk.
 */
package com.nd.sdp.im.customerservice.ui.sys_msg;

import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierCreator;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>被打开客户服务会话超时</p>
 */
//系统消息-客服会话被开启超时
@Keep
@Service(ISysMsgViewSupplierCreator.class)
public class ISysMsgViewSupplierCreator_AIConvReadyTimeout implements ISysMsgViewSupplierCreator{

    /**
     * getCmd returns this value unchanged as the key the creator answers to, so it has to equal
     * the command carried by the system message character for character.
     */
    public static final String COMMAND = "AI_CONV_READY_TIMEOUT";

    public ISysMsgViewSupplierCreator_AIConvReadyTimeout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCmd() {
        return COMMAND;
    }

    @Override
    public Class<? extends ISysMsgViewSupplierExt> getSupplierClass() {
        return AIConvReadyTimeoutSupplier.class;
    }
}
