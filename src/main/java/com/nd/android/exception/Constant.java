/*
 * Shared key names and limits for the exception-reporting package. TABLE_NAME and the column names
 * from TRACE_ID to TIMESTAMP build the table in DatabaseHelper, and LEVEL is also used in its
 * fatal-record query. DB_LIMIT_COUNT is what ExceptionJobService passes to deleteEarlierData when
 * no report can be built. The remaining values are plain keys and limits read by other reporting
 * code.
 */
package com.nd.android.exception;

/**
 * 类<code><pre>
 * CLASS:
 *  发送到服务端数据中拥有关键字名常量接口
 *
 * </pre></code>
 */

public class Constant {

    public static final String SHARED_PREFERENCES_FILE_NAME = "sp_report_exception";

    /**
     * 开启异常上传的key值，保存在 {@see SHARED_PREFERENCES_FILE_NAME}
     *
     * <p><i>当前组件开启：key值为当前组件id
     * <p><i>所有组件开启：key值为 "ok"
     */
    public static final String EXCEPTION_KEY = "maincomponentgradle";
    public static final String EXCEPTION_HOST = "exception_collection_host";

    public static final String MAINCOM_ID = "com.nd.smartcan.appfactory.main_component";

    //服务器返回内容
    public static final String REQUEST_LIMIT_KEY = "request_limit";
    public static final int REQUEST_LIMIT_VAR = 5 * 60;// 5 * 60

    // 上报异常键值对
    public static final String KEY_CLIENT_UID = "client_uid";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APP_VERSION = "app_version";

    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_DEVICE_ID = "device_id";

    public static final String KEY_UPLOAD_TIME = "upload_time";
    public static final String KEY_ENTRIES = "entries";
    public static final String KEY_ENTRIES_ENCODING = "entries_encoding";

    //上报异常数据库表参数
    public static final String UPLOAD_FILE_NAME = "upload_exception.gz";
    /**
     * Used in DatabaseHelper's create statement and in both of its count queries.
     */
    public static final String TABLE_NAME = "table_report_exception";

    /**
     * Column names for the exception table. Changing one changes the created schema, but an
     * existing database keeps its old columns, because DATABASE_VERSION stays 1 and onUpgrade does
     * nothing.
     */
    public static final String TRACE_ID = "trace_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_STACK = "error_stack";
    public static final String EXTRAS = "extras";
    /**
     * DatabaseHelper.hasFatal compares this column against the string form of ExcLevel.FATAL.
     */
    public static final String LEVEL = "level";
    public static final String LOGGER = "logger";
    public static final String MESSAGE = "message";
    public static final String TIMESTAMP = "timestamp";

    public static final String TARGET_VERSION_NAME = "apm_target_ver_name";
    public static final String TARGET_VERSION_CODE = "apm_target_ver_code";
    public static final String TARGET_OS_VERSION = "apm_target_os_ver";

    //测试环境
    public static final String HOST_DEBUG = "http://report-debug.example";
    //联调环境
    public static final String HOST_DEV = "http://report-dev.example";
    //测试环境
    public static final String HOST_BETA = "http://report-beta.example";
    //验收环境
    public static final String HOST_QA = "http://report-qa.example";
    //生产环境
    public static final String HOST_PRODUCT = "http://report.example";

    /**
     * ExceptionJobService passes this to deleteEarlierData when ReportFactory returns no report.
     */
    public static final int DB_LIMIT_COUNT = 10000;
    public static final int UPDATE_LIMIT_COUNT = 100;

    public static final int STORE_LIMIT_COUNT = 5;
    public static final int UPDATE_LIMIT_SIZE = 80000;

    /** a minute in milliseconds */
    public static final int MINUTE = 60 * 1000;
    /** an hour in milliseconds */
    public static final int HOUR = 60 * MINUTE;
    /** the upload process initialize limit */
    public static final int INIT_LIMIT = 30;
}
