/*
 * Process-wide registry of download observers keyed by tag, with each method synchronized on the
 * single instance. Insertion order is kept, so getAllObservers lists observers in the order their
 * tags were first added. Re-adding a tag replaces the observer without moving its place.
 */
package com.nd.android.common.update.utils;

import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载观察者，按 tag 登记，同一 tag 只保留最后一个
 */
public class DownloadObsManager {
    private static final DownloadObsManager INSTANCE = new DownloadObsManager();

    private final Map<String, IDownProgressObserver> mObservers = new LinkedHashMap<String, IDownProgressObserver>();

    public static DownloadObsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String tag, IDownProgressObserver observer) {
        // A null tag or observer is ignored rather than stored.
        if (tag != null && observer != null) {
            mObservers.put(tag, observer);
        }
    }

    public synchronized void removeObserver(String tag) {
        mObservers.remove(tag);
    }

    /**
     * 返回副本，通知过程中增删观察者不影响本次遍历
     */
    public synchronized List<IDownProgressObserver> getAllObservers() {
        return new ArrayList<IDownProgressObserver>(mObservers.values());
    }

    public synchronized void removeAll() {
        mObservers.clear();
    }
}
