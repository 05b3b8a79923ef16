package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A page of learning tasks of the older task list, cached per user and status (table UserLearningTaskEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLearningTaskEntity extends BaseModel {

    // owner
    @JsonProperty("user_id")
    private long userId;

    // status
    @JsonProperty("task_status")
    private int taskStatus;

    // all tasks of the status
    @JsonProperty("count")
    private int count;

    // this page
    @JsonProperty("items")
    private List<UserLearningTaskVo> items;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserLearningTaskVo> getItems() {
        return items;
    }

    public void setItems(List<UserLearningTaskVo> items) {
        this.items = items;
    }
}
