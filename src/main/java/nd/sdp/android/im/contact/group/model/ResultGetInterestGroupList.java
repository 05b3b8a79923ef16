package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Jackson model for a list response that pairs the "items" array with the "total" count.
 */
public class ResultGetInterestGroupList {
    /**
     * contentAs makes Jackson build each array element as an InterestGroupDetail.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = InterestGroupDetail.class)
    private List<InterestGroupDetail> list;

    /**
     * Read from "total" as sent by the server, never counted from the list.
     */
    @JsonProperty("total")
    private int total;

    public ResultGetInterestGroupList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int pTotal) {
        this.total = pTotal;
    }

    /**
     * Returns null when the response had no "items" key.
     */
    public List<InterestGroupDetail> getList() {
        return list;
    }

    public void setList(List<InterestGroupDetail> pList) {
        this.list = pList;
    }
}
