// Stand-in for TokenRequestParams of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.common.token.rest;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A token request of a conversation's file, as posted: the operation, the file's kind, its dentry id and params.
 */
public class TokenRequestParams {
    @JsonProperty("biz")
    public java.lang.Object mBiz;
    @JsonProperty("id")
    public java.lang.Object mId;
    @JsonProperty("params")
    public java.lang.Object mParams;
    @JsonProperty("type")
    public java.lang.Object mType;
}
