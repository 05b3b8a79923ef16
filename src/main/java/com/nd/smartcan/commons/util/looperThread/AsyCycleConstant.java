/*
 * Shared names: default file and thread names, the configParams keys passed from
 * AsyCycleThreadConfig to IDataSave, and the Message.what codes AsyCycleHandler handles.
 */
package com.nd.smartcan.commons.util.looperThread;

/**
 * 异步循环线程常量
 */
public final class AsyCycleConstant {

    /**
     * Default storageName in AsyCycleThreadConfig.Builder.
     */
    public static final String NAME_DEFAULT_LOG_FILE = "smartcan_log";
    public static final String NAME_LOG_PRINT_THREAD = "smartcan_log_print";

    /** setConfigParam 的 configParams 中：保留的存储文件个数 */
    public static final String KEY_SINGLE_STORAGE_NUMBER = "singleStorageNumber";
    /** setConfigParam 的 configParams 中：单个存储文件的最大字节数 */
    public static final String KEY_SINGLE_STORAGE_SIZE = "singleStorageSize";

    /** 添加一条数据 */
    public static final int MSG_ADD = 1;
    /** 把当前缓冲区写出 */
    public static final int MSG_REFRESH = 2;

    private AsyCycleConstant() {
    }
}
