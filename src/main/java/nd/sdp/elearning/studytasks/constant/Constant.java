/*
 * Shared constants for the study-task code: a refresh delay, an event name, a map from numeric
 * task period codes to string resource ids, an error code string, and the keys used for data
 * collection together with their version. Only TASK_PERIOD needs work at class load; the static
 * block below fills it before any code can read it.
 */
package nd.sdp.elearning.studytasks.constant;

import com.nd.app.factory.zjyx.R;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    /**
     * The value is 1000; its unit depends on the call that receives it.
     */
    public static final int REFRESH_TASK_DELAY = 1000;
    /**
     * This field is not final, so any code can reassign it and later readers see the new value.
     */
    public static String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
    /**
     * A plain mutable HashMap keyed by period code, with no synchronization; get returns null for
     * a code it does not hold, such as 0 or 5, so callers must handle a missing entry.
     */
    public static final Map<Integer,Integer> TASK_PERIOD = new HashMap<>();
    static {
        // Codes 1 to 4 are each mapped once; putting 4 before 3 has no effect because a HashMap
        // keeps no order and lookups go only by key.
        TASK_PERIOD.put(1, R.string.el_task_period_once);
        TASK_PERIOD.put(2, R.string.el_task_period_daily);
        TASK_PERIOD.put(4, R.string.el_task_period_weekly);
        TASK_PERIOD.put(3, R.string.el_task_period_workday);
    }
    public static final String ELEARNING_TASK_NO_FOUND = "ELEARNING-TASK-API/NOT_FOUND";

    //采集事件版本号
    public static final String EVENT_VERSION="1";
    //主页面进入加载量
    public static final String KEY_ENTER_TASK="edu_mobileleatask_homepage_entering_load";
    //主页切换状态按键点击量
    public static final String KEY_ENTER_TASK_TYPE="edu_mobileleatask_homepage_changestate_click";
    //查看任务详情按键点击量
    public static final String KEY_ENTER_TASK_DETAIL="edu_mobileleatask_homepage_viewtaskdetails_click";
    //无序子任务页面加载量
    public static final String KEY_CUSTOM_NO_FEEDBACK_TIME = "edu_mobileleatask_nofeecusactivity_entering_load";
    //无序子任务-任务说明按键点击量
    public static final String KEY_TASK_INTRODUCTION="edu_mobileleatask_noordtaskdetails_taskspecification_click";
    //无序子任务-学习按键点击量
    public static final String KEY_LEARNING_CHILD_TASK="edu_mobileleatask_noordtaskdetails_learn_click";
    //无序子任务-进行中按键点击量
    public static final String KEY_TASK_DOING_CHILD_TASK = "edu_mobileleatask_noordtaskdetails_ongoingtasks_click";
    //无序子任务-已结束按键点击量
    public static final String KEY_TASK_FINISH_CHILD_TASK = "edu_mobileleatask_noordtaskdetails_overtasks_click";
    //无序子任务-返回按键点击量
    public static final String KEY_TASK_CHILD_NOORDER_BACK = "edu_mobileleatask_noordtaskdetails_return_click";
    //有序子任务页面加载量
    public static final String KEY_CUSTOM_FEEDBACK_TIME = "edu_mobileleatask_needfeecusactivity_entering_load";
    //有序子任务-子任务点击量
    public static final String KEY_TASK_CHILD_DETAIL = "edu_mobileleatask_haveordtaskdetails_subtaskdetails_click";
    //有序子任务-返回按键点击量
    public static final String KEY_TASK_CHILD_DETAIL_BACK = "edu_mobileleatask_haveordtaskdetails_return_click";
    //资源打开播放页加载量
    public static final String KEY_OPEN_RESOURCE = "edu_mobileleatask_resourcesplay_entering_load";
    //资源播放页返回按键点击量
    public static final String KEY_TASK_PLAY_TIME = "edu_mobileleatask_resourcesplay_return_click";
    //有序子任务页面返回按键点击量
    public static final String KEY_CUSTOM_FEEDBACK_TASK_BACK = "edu_mobileleatask_needfeecusactivity_return_click";
    //无序子任务页面返回按键点击量
    public static final String KEY_CUSTOM_NOFEEDBACK_TASK_BACK = "edu_mobileleatask_nofeecusactivity_return_click";

}
