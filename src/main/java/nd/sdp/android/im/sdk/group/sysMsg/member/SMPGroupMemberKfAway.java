/*
 * Handles system messages with command AI_CONV_NO_KF and is registered as an ISysMsgProcessProxy
 * service. setContent parses the content as JSON and keeps conv_id and biz_id. procBusiness does
 * nothing, and needStore returns true, so the message is marked for storage. Unlike the group base
 * class, it re-parses on every setContent call.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPGroupMemberKfAway implements ISysMsgProcessProxy {
    public static final String Command = "AI_CONV_NO_KF";
    private long mBussinessId;
    private String mConversationId;

    public SMPGroupMemberKfAway() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContent(String pContent) {
        try {
            // Each call overwrites both fields. optString gives an empty string for a missing
            // conv_id, and optLong gives 0 for a missing biz_id. On malformed JSON the earlier
            // values remain.
            JSONObject json = new JSONObject(pContent);
            mConversationId = json.optString("conv_id");
            mBussinessId = json.optLong("biz_id");
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void procBusiness() {
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
