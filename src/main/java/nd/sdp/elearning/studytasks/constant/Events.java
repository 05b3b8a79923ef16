/*
 * Holds string constants only: event names for entering and leaving a resource, refresh and
 * navigation signals, key names, and task event names.
 */
package nd.sdp.elearning.studytasks.constant;

public interface Events {
    //进入资源
    String ELE_EVENT_TASK_OPEN_RESOURCE = "eltk_entry_activity";
    //退出资源
    String ELE_EVENT_TASK_CLOSE = "eltk_leave_activity";
    //有序子任务点击返回过来触发事件
    String ELE_ROLL_DATA_REFRESH = "ele_task_refresh";
    //无序子任务点击返回过来触发事件
    String ELE_TASK_DATA_CHANGE_REFRESH = "ele_task_data_change_refresh";
    //前往全部课程
    String ELE_TASK_GO_TO_ALL_COURSES = "ele_f_go_to_all_courses";
    /**
     * Interface fields are implicitly public static final, so these are shared constants even
     * without modifiers.
     */
    String KEY_VALUE_COMPONENTID = "component_id";
    String KEY_VALUE_ACTIVEID = "activity_id";
    String KEY_BEGINTIME = "begin_time";
    /**
     * Despite the KEY_ prefix, these two are values, "1" and "2", rather than key names, and they
     * differ so the two cases can be told apart.
     */
    String KEY_RES_NOCUSTOM = "1";
    String KEY_CUSTOM ="2";
    String KEY_RESOURCE_TYPE = "resType";
    /**
     * The string differs from the constant's name, so code should match on the string value.
     */
    String KEY_IS_FEEDBACK = "is_collocate";
    /**
     * From here on, each constant's value is its own name, so the values stay distinct as long as
     * the names do.
     */
    String ELE_TASK_EVENT_SUB_TASK_LOCKED = "ELE_TASK_EVENT_SUB_TASK_LOCKED";
    String ELE_TASK_EVENT_TASK_ENDED = "ELE_TASK_EVENT_TASK_ENDED";
    String ELE_TASK_EVENT_SUB_TASK_ENDED = "ELE_TASK_EVENT_SUB_TASK_ENDED";
    String ELE_TASK_EVENT_TASK_STUDY_BACK = "ELE_TASK_EVENT_TASK_STUDY_BACK";
    String ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT = "ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT";
    String ELE_TASK_EVENT_SEND_TASK_INTRO = "ELE_TASK_EVENT_SEND_TASK_INTRO";
    String ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS = "ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS";
    String ELE_TASK_AFTER_SYNC = "ELE_TASK_AFTER_SYNC";
}
