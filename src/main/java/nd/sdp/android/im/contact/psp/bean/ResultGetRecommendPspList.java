/*
 * Holds the official-account server's list of recommended accounts, read by Jackson from the items
 * key with unknown keys skipped.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * The recommended official accounts, as the official-account server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecommendPspList {
    /**
     * contentAs makes Jackson build each element as an OfficialAccountDetail.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    public List<OfficialAccountDetail> getItems() { return items; }
}
