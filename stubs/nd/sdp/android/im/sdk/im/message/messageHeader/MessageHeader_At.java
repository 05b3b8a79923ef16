// Stand-in for MessageHeader_At of the maker's IM SDK, absent from the sources: the "Content-At" header of a group
// text, the uids that it mentions separated by commas ("all" for everyone).
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

public class MessageHeader_At extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public static final String KEY = "Content-At";

    public MessageHeader_At() {
        mKey = KEY;
        mIsAddOnSend = true;
    }

    public String[] getAtUids() {
        return TextUtils.isEmpty(mValue) ? null : mValue.split(",");
    }

    /** Whether the signed-in user is mentioned (by uid or by "all"). */
    public boolean isAtMe() {
        String[] uids = getAtUids();
        for (int i = 0; uids != null && i < uids.length; i++) {
            if ("all".equals(uids[i]) || uids[i].equals(IMSDKGlobalVariable.getCurrentUri())) {
                return true;
            }
        }
        return false;
    }

    public void setAtUids(String[] p0) {
        mValue = p0 == null ? null : TextUtils.join(",", p0);
    }

    public void setValue(String p0) {
        mValue = p0;
    }
}
