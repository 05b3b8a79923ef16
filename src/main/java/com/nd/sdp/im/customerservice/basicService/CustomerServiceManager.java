/*
 * Holds one process-wide set of customer-service helpers: an HTTP conversation repository, an
 * on-disk conversation store and an in-memory conversation cache. Each helper is created on first
 * request, using double-checked locking on the manager itself. The manager also keeps a list of
 * transfer listeners, guarded by the same monitor. The store's database file and context come from
 * AppConfig, so the file is chosen by the user id current at the store's first access. After
 * release() the next getter call builds fresh instances, which for the store means reading the
 * path again.
 */
package com.nd.sdp.im.customerservice.basicService;

import com.nd.sdp.im.customerservice.basicService.cache.AppConvCache;
import com.nd.sdp.im.customerservice.basicService.cache.MemoryAppConvCache;
import com.nd.sdp.im.customerservice.basicService.config.AppConfig;
import com.nd.sdp.im.customerservice.basicService.db.AppConvStore;
import com.nd.sdp.im.customerservice.basicService.db.DbAppConvStore;
import com.nd.sdp.im.customerservice.basicService.http.ConversationRepository;
import com.nd.sdp.im.customerservice.basicService.http.ConversationRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CustomerServiceManager instance = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return instance;
    }

    private CustomerServiceManager() {
    }

    /**
     * Read outside the lock by the double-checked getters; the fields are volatile.
     */
    private volatile ConversationRepository httpService = null;
    private volatile AppConvStore appConvStore = null;
    private volatile AppConvCache appConvCache = null;
    /**
     * Guarded by this manager's monitor; every method that touches it is synchronized.
     */
    private List<TransferListener> listeners = new ArrayList<>();

    public synchronized void addListener(TransferListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(TransferListener listener) {
        // List.remove drops only the first equal entry, so a listener added twice stays registered
        // once after one removal.
        listeners.remove(listener);
    }

    /**
     * Returns a copy so callers can iterate while listeners are added or removed; the copy is
     * taken while holding the lock.
     */
    public synchronized List<TransferListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public AppConvCache getAppConvCache() {
        if (appConvCache == null) {
            synchronized (this) {
                // The second null check stops two threads that both passed the outer check from
                // each building a cache.
                if (appConvCache == null) {
                    appConvCache = new MemoryAppConvCache();
                }
            }
        }

        return appConvCache;
    }

    public ConversationRepository getHttpService() {
        if (httpService == null) {
            synchronized (this) {
                if (httpService == null) {
                    httpService = new ConversationRepositoryImpl();
                }
            }
        }

        return httpService;
    }

    public AppConvStore getAppConvStore() {
        if (appConvStore == null) {
            synchronized (this) {
                if (appConvStore == null) {
                    // The path is read only when the store is built, so a store that already
                    // exists keeps its user's file until release() clears it.
                    String path = AppConfig.getInstance().getDatabasePath2();
                    appConvStore = new DbAppConvStore(
                            AppConfig.getInstance().getContext(),
                            path);
                }
            }
        }

        return appConvStore;
    }

    /**
     * Synchronized. The store is closed before its reference is cleared, and listeners are
     * removed as well, so after release the manager starts empty.
     */
    public synchronized void release() {
        if (appConvStore != null) {
            appConvStore.close();
            appConvStore = null;
        }

        if (httpService != null) {
            // The repository has no close step here; dropping the reference makes the next
            // getHttpService call build a new one.
            httpService = null;
        }

        if (appConvCache != null) {
            appConvCache.clear();
            appConvCache = null;
        }

        this.listeners.clear();
    }
}
