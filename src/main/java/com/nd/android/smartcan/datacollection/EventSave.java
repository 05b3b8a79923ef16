/*
 * Callback interface through which registered code receives a batch of collected event records as
 * a deque.
 */
package com.nd.android.smartcan.datacollection;

import com.nd.android.smartcan.datacollection.help.EventInfo;

import java.util.Deque;

/**
 * 由业务注册，保存收集到的一批打点
 */
public interface EventSave {

    void save(Deque<EventInfo> events);
}
