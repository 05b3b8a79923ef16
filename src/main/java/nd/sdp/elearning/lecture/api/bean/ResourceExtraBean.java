package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The "extra" of a lecturer's resource: the course's study period (hours).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceExtraBean implements Serializable {

    @JsonProperty("period")
    private String period;

    public String getPeriod() {
        return period;
    }
}
