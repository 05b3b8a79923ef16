package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : the http post param of uninterest request.
 */
public class InterestGroupUninterestRequest {

    //================================ Json val ================================//
    @JsonProperty("rid")
    public long rid;

    public InterestGroupUninterestRequest(long rid) {
        // Written to the JSON body under the key "rid".
        this.rid = rid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
