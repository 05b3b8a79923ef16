/*
 * Carries one learning task as read from JSON, with each field bound to a snake_case key through
 * @JsonProperty and unknown keys ignored. The nested ListConverter turns a whole list of these
 * tasks into one JSON string and back through the shared mapper from ObjectMapperUtils.
 * UserLearningTaskEntity_Adapter calls it to store and load the items column.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * A learning task of the older task list: name, introduction, requirement, period, status, end time and the page
 * (cmp url) it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLearningTaskVo implements Serializable {

    // name
    @JsonProperty("name")
    private String name;

    // introduction
    @JsonProperty("intro")
    private String intro;

    // requirement
    @JsonProperty("task_require")
    private String taskRequire;

    // repeat period
    @JsonProperty("period")
    private int period;

    // status
    @JsonProperty("status")
    private int status;

    // end time
    @JsonProperty("end_time")
    private String endTime;

    // page it opens
    @JsonProperty("cmp")
    private String cmp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTaskRequire() {
        return taskRequire;
    }

    public void setTaskRequire(String taskRequire) {
        this.taskRequire = taskRequire;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    /**
     * Stores a list of UserLearningTaskVo in one TEXT column as JSON.
     */
    public static class ListConverter extends TypeConverter<String, List<UserLearningTaskVo>> {

        @Override
        public String getDBValue(List<UserLearningTaskVo> model) {
            try {
                return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public List<UserLearningTaskVo> getModelValue(String data) {
            try {
                // The TypeReference keeps the element type, so Jackson builds UserLearningTaskVo
                // objects rather than maps. Because ignoreUnknown is set on the class, extra keys
                // in stored text do not fail the read. Parse errors return null instead of
                // throwing.
                return ObjectMapperUtils.getMapperInstance().readValue(data,
                        new TypeReference<List<UserLearningTaskVo>>() {
                        });
            } catch (IOException e) {
                return null;
            }
        }
    }
}
