package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * One page of the user's tasks of one status (0 underway, 1 completed) and the total count; the first page of
 * each status is kept in table pager_result_user_task_vo for the next start.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserTaskVo extends BaseModel {

    // owner, set from the signed-in user
    @JsonProperty("user_id")
    private long userId;

    // 0 underway, 1 completed
    @JsonProperty("task_status")
    private int taskStatus;

    // all tasks of the status
    @JsonProperty("total")
    private int totalCount;

    // this page
    @JsonProperty("items")
    private List<UserTaskVo> items;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserTaskVo> getItems() {
        return items;
    }

    public void setItems(List<UserTaskVo> items) {
        this.items = items;
    }
}
