// Stand-in for CsSession of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CsSession of the IM SDK: the content service's session for an invitation's pictures and the folder it allows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() { return session; }
    public String getPath() { return path; }
}
