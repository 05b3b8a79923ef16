/*
 * Request body holding a single value, written by Jackson as {"rid": <value>}; unknown keys are
 * ignored when it is read.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description :a cont
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinInterestGroupCont {
    //================================ JSON key ================================//
    public static final String RID = "rid";

    //================================ Json val ================================//
    @JsonProperty(RID)
    long rid;

    //=========================== Constructor =========================//
    public JoinInterestGroupCont(long rid) {
        // The constructor is the only place rid is set; there is no setter or getter.
        this.rid = rid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
