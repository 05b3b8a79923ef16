/*
 * Holds observers as key/observer pairs guarded by the list's own lock; addObserver and
 * removeObserver edit the list. Subclasses call notifyChange after changing data; it copies the
 * list and calls matching observers outside the lock. The map form of upDate feeds each entry to
 * the single-key upDate, which does nothing here unless a subclass overrides it.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * key-value 数据提供者的基类：管理观察者，子类在数据变化时调用 notifyChange
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    /**
     * Each element is a two-slot array: slot 0 is the observed key, where null means every key,
     * and slot 1 is the observer.
     */
    private final List<Object[]> mObservers = new ArrayList<Object[]>();

    public KvDataProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                upDate(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void addObserver(String key, IKvDataObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // The same observer may be added several times and is then called once per
            // registration.
            mObservers.add(new Object[]{key, observer});
        }
    }

    @Override
    public void removeObserver(IKvDataObserver observer) {
        synchronized (mObservers) {
            // Walking backwards keeps the remaining indexes valid while removing; the identity
            // check drops every registration of this observer, whatever its key.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                if (mObservers.get(i)[1] == observer) {
                    mObservers.remove(i);
                }
            }
        }
    }

    /**
     * 通知观察 key 的观察者（以 null 为 key 注册的观察所有 key）
     */
    protected void notifyChange(String key, String newValue) {
        List<Object[]> observers;
        synchronized (mObservers) {
            // Copying under the lock lets observers add or remove observers inside onChange
            // without a ConcurrentModificationException and without holding the lock.
            observers = new ArrayList<Object[]>(mObservers);
        }
        for (Object[] item : observers) {
            if (item[0] == null || item[0].equals(key)) {
                // A failing observer is logged and skipped, so the remaining observers are still
                // called.
                try {
                    ((IKvDataObserver) item[1]).onChange(this, key, newValue);
                } catch (RuntimeException e) {
                    Logger.w("KvDataProviderBase", getProviderName() + " observer of " + key + " failed: " + e);
                }
            }
        }
    }

    public void onDestroy() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }
}
