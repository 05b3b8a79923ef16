package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A reward of a task, shown in the task page's reward grid: its icon, how many and its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardItems implements Serializable {

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("num")
    private int num;

    @JsonProperty("name")
    private String name;

    public String getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
