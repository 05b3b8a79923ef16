/*
 * Group processor for GRP_ADD_MB_REFUSE messages, registered as an ISysMsgProcessProxy service. It
 * inherits JSON parsing of the content from BaseGroupSysMsgProcessor. It does no work in
 * procSelfBusiness, and it overrides needStore to keep the message for display.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.sysMsg.BaseGroupSysMsgProcessor;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPGroupMemberRefuse extends BaseGroupSysMsgProcessor {
    public static final String Command = "GRP_ADD_MB_REFUSE";

    public SMPGroupMemberRefuse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        //此处不做业务，只做存储展示
    }

    /**
     * Overrides the base default of false.
     */
    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }
}
