package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : the http request of join a group.
 */
public class InterestGroupJoinRequest {

    //================================ Json val ================================//
    @JsonProperty("rid")
    public long rid;

    /**
     * rid defaults to 0 until the caller sets the public field.
     */
    public InterestGroupJoinRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
