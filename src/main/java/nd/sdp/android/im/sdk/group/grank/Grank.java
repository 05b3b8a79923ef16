/*
 * Jackson payload that pairs member ids with integer roles under the JSON names members and roles.
 * The constructor copies both argument lists into its own lists, so later changes to the arguments
 * do not affect it.
 */
package nd.sdp.android.im.sdk.group.grank;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Grank {
    @JsonProperty("members")
    private List<String> members = new ArrayList<>();

    @JsonProperty("roles")
    private List<Integer> roles = new ArrayList<>();

    public Grank(List<String> member, List<Integer> role) {
        // A null argument makes addAll throw NullPointerException.
        members.addAll(member);
        roles.addAll(role);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
