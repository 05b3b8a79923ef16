/*
 * Intent extra keys and order values that callers use to command CommonDownService, plus the extra
 * keys and DOWNLOAD_STATUS values the service puts into its broadcasts.
 */
package com.nd.smartcan.frame.downservice;

/**
 * 下载服务的常量：命令 Intent 的键与值、广播的键与状态
 */
public final class CommonDownServiceConstant {

    public static final String KEY_REMOTE_DOWN_URL = "key_remote_down_url";
    public static final String KEY_REMOTE_DOWN_FILE_PATH = "key_remote_down_file_path";
    public static final String KEY_DOWN_ORDER_TASK_ID = "key_down_order_task_id";
    public static final String KEY_IS_DOWN_IN_NOT_WIFI = "key_is_down_in_not_wifi";
    public static final String KEY_DOWN_ORDER_CODE = "key_down_order_code";
    /**
     * Minimum milliseconds between progress broadcasts; the service uses 1000 when it is absent.
     */
    public static final String KEY_BROADCAST_TIME = "key_broadcast_time";

    public static final String VALUE_ORDER_CODE_CREATE = "value_order_code_status_create";
    /**
     * The service treats any order other than create as a stop; only the remove value also deletes
     * the file.
     */
    public static final String VALUE_ORDER_CODE_STOP = "value_order_code_status_stop";
    public static final String VALUE_ORDER_CODE_REMOVE = "value_order_code_status_remove";

    public static final String BROADCAST_DOWNLOAD_STATUS = "broadcast_download_status";
    public static final String BROADCAST_REMOTE_URL = "broadcast_string_key_remote_url";
    public static final String BROADCAST_PROGRESS = "broadcast_long_progress";
    public static final String BROADCAST_TOTAL = "broadcast_long_total";
    /**
     * Holds the thrown Exception itself, put as a Serializable extra alongside DOWNLOAD_FAILED.
     */
    public static final String BROADCAST_EXCEPTION = "broadcast_bool_exception_msg";

    /**
     * 下载状态，随广播发出（广播的 action 为任务 id）
     */
    public enum DOWNLOAD_STATUS {
        DOWNLOAD_CREATED,
        DOWNLOAD_PREPARE,
        DOWNLOAD_BEGIN,
        DOWNLOAD_ING,
        /**
         * Sent when a Wi-Fi-only task starts on another network; the task ends without
         * downloading.
         */
        DOWNLOAD_PAUSE,
        DOWNLOAD_STOP,
        DOWNLOAD_CANCEL,
        DOWNLOAD_FAILED,
        DOWNLOAD_FINISH
    }

    private CommonDownServiceConstant() {
    }
}
