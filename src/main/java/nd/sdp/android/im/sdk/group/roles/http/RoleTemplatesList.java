/*
 * Jackson maps a reply's "items" array onto the template list.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the group server's role templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplatesList {
    /**
     * Initialised empty, so a reply without "items" yields an empty page rather than null.
     */
    @JsonProperty("items")
    private List<RoleTemplate> tempList = new ArrayList<>();

    public List<RoleTemplate> getTempList() {
        return tempList;
    }
}
