package nd.sdp.android.im.sdk.group.sysMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SysMsgJsonHelper of the IM SDK, with the members that its callers use.
 */
public class SysMsgJsonHelper {
    /** The uris of a group system message's "members" (empty when it names none). */
    public static List<String> getUidsFromJson(JSONObject p0) {
        List<String> uris = new ArrayList<String>();
        JSONArray members = p0.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            uris.add(members.optString(i));
        }
        return uris;
    }
}
