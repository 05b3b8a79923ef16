package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;

import nd.sdp.android.im.sdk.group.sysMsg.BaseGroupSysMsgProcessor;

/**
 * A group administrator's notice of a request to join the group ("gid", the requester's "uri", the "note"): it is
 * stored, and shown in the group helper's conversation with the buttons that let the requester in or turn the request
 * down.
 */
@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPNtfGroupRequest extends BaseGroupSysMsgProcessor {

    public static final String Command = "NTF_GRP_REQUEST";

    @Override
    public void procSelfBusiness() {
        //此处不做业务，只做存储展示
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }
}
