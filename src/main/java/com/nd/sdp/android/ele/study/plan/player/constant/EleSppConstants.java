/*
 * String constants shared by the study-plan player. Most are event names and parameter keys for
 * data-collection events; the rest are argument keys used to pass values between screens and
 * plugins. Constants are matched by their string values, so changing a value breaks any reader or
 * writer that still uses the old one.
 */
package com.nd.sdp.android.ele.study.plan.player.constant;

public class EleSppConstants {

    /**
     * Paired with ELE_EVENT_TASK_CLOSE, which is the leave event for the same activity.
     */
    public static final String ELE_EVENT_TASK_OPEN_RESOURCE = "eltk_entry_activity";
    public static final String ELE_EVENT_TASK_CLOSE = "eltk_leave_activity";
    public static final String RES_PLAY = "resplay";
    public static final String KEY_RESOURCE_TYPE = "resType";
    public static final String KEY_IS_FEEDBACK = "is_collocate";
    public static final String KEY_BEGINTIME = "begin_time";
    public static final String EVENT_VERSION = "1";
    public static final String KEY_CUSTOM = "2";
    public static final String KEY_RES_NOCUSTOM = "1";
    public static final String KEY_CUSTOM_FEEDBACK_COMPLETE = "edu_mobileleatask_needfeecusactivity_finish_click";
    public static final String KEY_CUSTOM_NOFEEDBACK_COMPLETE = "edu_mobileleatask_nofeecusactivity_finish_click";
    public static final String KEY_CUSTOM_ADD_ATTACH = "edu_mobileleatask_needfeecusactivity_seleteattachment_click";
    public static final String KEY_CUSTOM_DEL_ATTACH = "edu_mobileleatask_needfeecusactivity_deleteattachment_click";
    public static final String KEY_VALUE_FILE_TYPE = "file_type";
    public static final String KEY_VALUE_FILE_SIZE = "file_size";
    public static final String KEY_VALUE_COMPONENTID = "component_id";
    public static final String KEY_VALUE_ACTIVEID = "activity_id";
    public static final String KEY_VALUE_CONTENT = "content";

    public static final String ACTIVITY_ID = "activityId";
    public static final String PLAY_RESOURCE = "playResource";
    /**
     * Both report plugins read a serialized ResPlayVo from the player's argument Bundle under this
     * key, so the value must match whatever writes that Bundle.
     */
    public static final String RESOURCE_INFO = "RESOURCE_INFO";
    public static final String RESOURCE_WRAPPER = "RESOURCE_WRAPPER";
}
