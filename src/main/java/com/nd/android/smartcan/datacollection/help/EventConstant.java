/*
 * Names for the collection thread and component, plus the phase strings that EventInfo types are
 * compared against.
 */
package com.nd.android.smartcan.datacollection.help;

/**
 * 数据收集常量
 */
public final class EventConstant {

    public static final String NAME_DATA_COLLECTION_THREAD = "SmartcanDataCollectionThread";
    public static final String NAME_DATA_COLLECTION = "smartcan_data_collection";

    /** 事件阶段 */
    public static final String TYPE_BEGIN = "begin";
    /**
     * Middle records pass through EventController without changing its open-event bookkeeping.
     */
    public static final String TYPE_MIDDLE = "middle";
    public static final String TYPE_END = "end";

    private EventConstant() {
    }
}
