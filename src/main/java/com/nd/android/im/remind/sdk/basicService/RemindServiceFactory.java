/*
 * Provides the reminder SDK's services as a lazily built singleton. Each getter is synchronized
 * and creates its service on first use. clear() resets the alarm store, drops every reference and
 * resets the static database helper and request cache, so the next getter calls build fresh
 * services for whoever is signed in then.
 */
package com.nd.android.im.remind.sdk.basicService;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.AlarmStoreServiceImpl;
import com.nd.android.im.remind.sdk.basicService.dao.IAlarmStoreService;
import com.nd.android.im.remind.sdk.basicService.dao.db.AlarmDatabaseHelper;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.db.impl.RemindDbServiceImpl;
import com.nd.android.im.remind.sdk.basicService.dao.http.IAlarmHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindRequestHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.RemindRequestDao;
import com.nd.android.im.remind.sdk.basicService.dao.http.impl.AlarmHttpServiceImpl;
import com.nd.android.im.remind.sdk.basicService.dao.http.impl.RemindHttpServiceImpl;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.RemindRequestCache;

/**
 * The services of the reminder SDK for the signed-in user: the server's alarms, reminders and
 * requests, the alarm store (cache over the user's alarm database) and the reminder table.
 * clear() drops them (sign-out), the next call makes them for the user then signed in.
 */
public final class RemindServiceFactory {
    private static final RemindServiceFactory sInstance = new RemindServiceFactory();

    private IAlarmHttpService mAlarmHttpService;
    private IRemindHttpService mRemindHttpService;
    private IRemindRequestHttpService mRemindRequestHttpService;
    private IAlarmStoreService mAlarmStoreService;
    private IRemindDbService mRemindDbService;

    private RemindServiceFactory() {
    }

    public static RemindServiceFactory getInstance() {
        return sInstance;
    }

    /**
     * Synchronized creation means concurrent first calls share one instance.
     */
    public synchronized IAlarmHttpService getAlarmHttpService() {
        if (mAlarmHttpService == null) {
            mAlarmHttpService = new AlarmHttpServiceImpl();
        }
        return mAlarmHttpService;
    }

    public synchronized IRemindHttpService getRemindHttpService() {
        if (mRemindHttpService == null) {
            mRemindHttpService = new RemindHttpServiceImpl();
        }
        return mRemindHttpService;
    }

    public synchronized IRemindRequestHttpService getRemindRequestHttpService() {
        if (mRemindRequestHttpService == null) {
            mRemindRequestHttpService = new RemindRequestDao();
        }
        return mRemindRequestHttpService;
    }

    public synchronized IAlarmStoreService getAlarmStorageService() {
        if (mAlarmStoreService == null) {
            mAlarmStoreService = new AlarmStoreServiceImpl();
        }
        return mAlarmStoreService;
    }

    public synchronized IRemindDbService getRemindDbService() {
        if (mRemindDbService == null) {
            try {
                // Built from BusinessConfig's context and database path, so those must be set
                // before the first call.
                mRemindDbService = new RemindDbServiceImpl(BusinessConfig.getInstance().getContext(),
                        BusinessConfig.getInstance().getDbPath());
            } catch (Exception e) {
                // On failure null is returned and the field stays empty, so a later call tries
                // again; callers must handle null.
                return null;
            }
        }
        return mRemindDbService;
    }

    public synchronized void clear() {
        // The store is cleared before its reference is dropped so the alarms it holds are not left
        // behind for the next user.
        if (mAlarmStoreService != null) {
            mAlarmStoreService.clear();
        }
        mAlarmHttpService = null;
        mRemindHttpService = null;
        mRemindRequestHttpService = null;
        mAlarmStoreService = null;
        mRemindDbService = null;
        // These two are reset here because they live outside this factory and would otherwise
        // outlive the sign-out.
        AlarmDatabaseHelper.clear();
        RemindRequestCache.getInstance().clear();
    }
}
