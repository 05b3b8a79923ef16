/*
 * List-backed IBuffer holding log lines in insertion order.
 */
package com.nd.smartcan.commons.util.logger.asynLog;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志行缓冲区
 */
public final class LogBuffer implements IBuffer<String> {

    private final List<String> mLines = new ArrayList<String>();

    @Override
    public void add(String data) {
        mLines.add(data);
    }

    @Override
    public int size() {
        return mLines.size();
    }

    @Override
    public void clear() {
        mLines.clear();
    }

    @Override
    public Object getOriginalStorage() {
        // Returns the live list, not a copy; LogSaveImp writes only when this is a List, and clear
        // empties the same list it read.
        return mLines;
    }
}
