package nd.sdp.android.im.core.common.token;

import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Reads a token answer (JSON: token, policy, dateTime, expireAt, errorInfo) into a TokenInfo.
 */
public class TokenConverter {
    /** The token of the JSON; null when it is no token JSON. */
    public static TokenInfo jsonToTokenInfo(String json) {
        try {
            return ClientResourceUtils.stringToObj(json, TokenInfo.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }
}
