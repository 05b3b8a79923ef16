package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.util.List;

/**
 * A study task of the signed-in user (table user_task_vo of the task database, keyed by user and task): name,
 * cover, status (0 not started, 1 underway, 2 not passed, 3 passed, 4 ended), read flag, sub-task count, end
 * time, whether its sub-tasks must be done in order, and its introduction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskVo extends BaseModel {

    // owner, set from the signed-in user
    @JsonProperty("user_id")
    private long userId;

    // task id
    @JsonProperty("task_id")
    private String taskId;

    // task name
    @JsonProperty("task_name")
    private String taskName;

    // cover picture url
    @JsonProperty("task_cover")
    private String taskCover;

    // 0 not started, 1 underway, 2 not passed, 3 passed, 4 ended
    @JsonProperty("status")
    private int status;

    // 0 unread, 1 read
    @JsonProperty("is_read")
    private int isRead;

    // sub-tasks the user must complete
    @JsonProperty("sub_task_count")
    private int subTaskCount;

    // end time, empty when open-ended
    @JsonProperty("end_time")
    private String endTime;

    // 1 when the sub-tasks must be done in order
    @JsonProperty("order_require")
    private int orderRequire;

    // introduction
    @JsonProperty("task_intro")
    private String taskIntro;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskCover() {
        return taskCover;
    }

    public void setTaskCover(String taskCover) {
        this.taskCover = taskCover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(int orderRequire) {
        this.orderRequire = orderRequire;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public void setTaskIntro(String taskIntro) {
        this.taskIntro = taskIntro;
    }

    /**
     * Stores a list of UserTaskVo in one TEXT column as JSON.
     */
    public static class ListConverter extends TypeConverter<String, List<UserTaskVo>> {

        @Override
        public String getDBValue(List<UserTaskVo> model) {
            try {
                return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public List<UserTaskVo> getModelValue(String data) {
            try {
                return ObjectMapperUtils.getMapperInstance().readValue(data,
                        new TypeReference<List<UserTaskVo>>() {
                        });
            } catch (IOException e) {
                return null;
            }
        }
    }
}
