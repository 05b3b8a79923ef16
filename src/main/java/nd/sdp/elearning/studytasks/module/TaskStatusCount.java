package nd.sdp.elearning.studytasks.module;

/**
 * The number of the user's tasks of one status (0 underway, 1 completed), sent to the tab titles of the task
 * list on ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT.
 */
public class TaskStatusCount {

    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
