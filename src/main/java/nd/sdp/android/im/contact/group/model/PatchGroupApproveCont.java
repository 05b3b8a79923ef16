package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An administrator's answer to a request to join: agree 1 lets the requester in, 0 turns the request down.
 */
public class PatchGroupApproveCont {
    @JsonProperty("agree")
    private int agree;

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
