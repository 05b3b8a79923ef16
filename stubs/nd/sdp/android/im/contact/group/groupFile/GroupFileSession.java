// Stand-in for GroupFileSession of the maker's IM SDK, absent from the sources: the content service session
// and folder that the group server hands out for a group's files or avatar.
package nd.sdp.android.im.contact.group.groupFile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFileSession {
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
