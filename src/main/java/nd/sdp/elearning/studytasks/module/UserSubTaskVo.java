package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A sub-task of a study task (table user_sub_task_vo, keyed by user, task and sub-task): name, kind (qti,
 * periodic_exam, examinationpapers, custom...), status, period (1 once, 2 daily, 3 workdays, 4 weekly, 5 ...),
 * lock and end flags, the page it opens, end time, tag and cover.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSubTaskVo extends BaseModel {

    // owner, set from the signed-in user
    @JsonProperty("user_id")
    private long userId;

    // task id
    @JsonProperty("task_id")
    private String taskId;

    // sub-task id
    @JsonProperty("sub_task_id")
    private String subTaskId;

    // name
    @JsonProperty("name")
    private String name;

    // kind of sub-task
    @JsonProperty("type")
    private String type;

    // 0 not started, 1 underway, 2 not passed, 3 passed
    @JsonProperty("status")
    private int status;

    // repeat period
    @JsonProperty("period")
    private int period;

    // locked until the previous sub-task is done
    @JsonProperty("is_lock")
    private boolean lock;

    // ended
    @JsonProperty("is_ended")
    private boolean ended;

    // page (cmp url) that opens the sub-task
    @JsonProperty("link")
    private String link;

    // end time
    @JsonProperty("end_time")
    private String endTime;

    // tag text
    @JsonProperty("tag")
    private String tag;

    // cover picture url
    @JsonProperty("cover")
    private String cover;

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

    public String getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
