package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list of the lecture server: the items and the total count of all pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCommonBean<T> implements Serializable {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
