/*
 * Runs actions for one selected clock-in: mClockInLiveData holds it, and each public action reads
 * its clock id first, returning silently when it is unset, so callers must set that value before
 * use. Each action runs repository or content-service work on an io thread and posts the outcome
 * to its own LiveData on the main thread. Failures are posted as instance(throwable) or, for
 * counts, only logged. Tab counts are routed by status through notifyTabLayoutTitleChange.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.CSHelperGetProperty;
import com.nd.social3.clockin.helper.CSHelperGetTokenAuth;
import com.nd.social3.clockin.helper.CSHelperTokenListener;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;
import com.nd.social3.cshelper.internal.CSHelperManager;
import com.nd.social3.cshelper.internal.CSHelperUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClockInRecordHomeViewModel extends BasicViewModel {
    private static final String TAG = "RecordHomeViewModel";

    /**
     * Shared state for every action; its clock id and name feed the repository calls and the
     * export file name.
     */
    public MutableLiveData<ClockIn> mClockInLiveData;
    /**
     * The three counts start at 0 so observers see a number before any queryTotal result arrives.
     */
    public MutableLiveData<Integer> mAllCountResponse;
    public MutableLiveData<Integer> mSignInCountResponse;
    public MutableLiveData<Integer> mUnSignInCountResponse;
    /**
     * Each Response holder carries either the success payload or the error built by
     * instance(throwable).
     */
    public MutableLiveData<Response> mAddUserRecordResponse;
    public MutableLiveData<Response> mClockSupplyResponse;
    public MutableLiveData<Response> mGetRecordFileDentryResponse;

    private IClockIn mClockInRepository;

    public ClockInRecordHomeViewModel(@NonNull Application application) {
        super(application);

        mClockInLiveData = new MutableLiveData<>();
        mAllCountResponse = new MutableLiveData<>();
        mAllCountResponse.setValue(0);
        mSignInCountResponse = new MutableLiveData<>();
        mSignInCountResponse.setValue(0);
        mUnSignInCountResponse = new MutableLiveData<>();
        mUnSignInCountResponse.setValue(0);
        mAddUserRecordResponse = new MutableLiveData<>();
        mClockSupplyResponse = new MutableLiveData<>();
        mGetRecordFileDentryResponse = new MutableLiveData<>();


        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    /**
     * Reports uids.size() rather than a count from the repository, so three uids post Response(3)
     * and an empty list posts Response(0) after still calling the repository.
     */
    @SuppressLint("CheckResult")
    public void addUserRecord(String bizContextId, final List<Long> uids) {

        if (mClockInLiveData.getValue() == null || uids == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();

        // The last argument passed to addUserRecord is always 1 here.
        Observable.<Integer>create(s -> {
            mClockInRepository.addUserRecord(bizContextId, clockId, uids, 1);
            s.onNext(uids.size());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeCount -> mAddUserRecordResponse.setValue(new Response(changeCount)), throwable -> {
                            Log.e(TAG, "Supply clock in record fail.", throwable);
                            mAddUserRecordResponse.setValue(instance(throwable));
                        }
                );
    }

    /**
     * Only the count of the query result is used, with both paging arguments 0 and no keyword, and
     * it is stored in the tab chosen by status.
     */
    @SuppressLint("CheckResult")
    public void queryTotal(String bizContextId, final String status) {
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();

        Observable.<Integer>create(s -> {
            // A null result from the repository becomes a count of 0 instead of an error.
            QueryClockRecordListDao.Result result = mClockInRepository.queryClockInRecordWithUserName(bizContextId, clockId, 0, 0, null, status, true);
            int count = 0;
            if (result != null) {
                count = result.getCount();
            }
            s.onNext(count);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> notifyTabLayoutTitleChange(status, count), throwable -> {
                            Log.e(TAG, "Query clock total fail, status = " + status, throwable);
                        }
                );
    }

    /**
     * A uid of 0 is treated as no user and the call is skipped; on success the same record object
     * is posted back so the view can update that row.
     */
    @SuppressLint("CheckResult")
    public void onSupply(String bizContextId, final ClockInRecord record) {
        if (mClockInLiveData.getValue() == null || record == null || record.getUid() == 0) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();
        final long uid = record.getUid();

        Observable.<Boolean>create(s -> {
            mClockInRepository.supply(bizContextId, clockId, uid);
            s.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> mClockSupplyResponse.setValue(new Response(record)), throwable -> {
                            Log.e(TAG, "Supply clock in record fail.", throwable);
                            mClockSupplyResponse.setValue(instance(throwable));
                        }
                );
    }

    /**
     * Posts true only when the export file's entry and its inode are both found and the save event
     * has been fired; otherwise it posts false, and any exception becomes an error Response.
     */
    @SuppressLint("CheckResult")
    public void onExportToCloudDist(String bizContextId) {
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();

        Observable.<Boolean>create(s -> {
            // The true flag is passed through to the repository with the clock id when fetching
            // the export file's entry id.
            String recordExportFileDentryId = mClockInRepository.getRecordExportFileDentryId(bizContextId, clockId, true);
            boolean result = false;
            String serviceName = CSHelperManager.instance().getServiceName("com.nd.sdp.component.signin");
            // The token provider is built per call and answers with this call's bizContextId, so
            // the content-service lookup is authorised for that context.
            IGetToken iGetToken = CSHelperUtil.initGetToken(CSHelperGetTokenAuth.getInstance(new CSHelperTokenListener() {
                @Override
                public String getBizContextId() {
                    return bizContextId;
                }
            }), CSHelperGetProperty.getInstance());
            Dentry dentry = CSClient.getById(serviceName, recordExportFileDentryId, iGetToken, null);

            if (dentry != null && dentry.getINode() != null) {
                // Name, underscore, clock id and the stored extension, e.g. name "Morning", id
                // "42", ext ".xlsx" gives "Morning_42.xlsx"; the clock-in is read again here on
                // the io thread.
                String fileName = mClockInLiveData.getValue().getName() + "_" + clockId + dentry.getINode().getExt();
                MapScriptable<String, String> params = new MapScriptable<>();
                params.put("md5", dentry.getINode().getMd5());
                params.put("filename", fileName);
                // The synchronous trigger blocks this io thread until the event handlers return,
                // and only then is the result emitted.
                AppFactory.instance().getIApfEvent().triggerEventSync(this.getContext(), "event_save_to_netdisk", params);
                result = true;
            }

            s.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> mGetRecordFileDentryResponse.setValue(new Response(success)), throwable -> {
                            Log.e(TAG, "Get dentry fail.", throwable);
                            mGetRecordFileDentryResponse.setValue(instance(throwable));
                        }
                );
    }

    /**
     * A null count is ignored so no LiveData is cleared.
     */
    private void notifyTabLayoutTitleChange(String status, Integer count) {
        if (count == null) {
            return;
        }

        // Status "1" fills the signed-in tab, "0" the unsigned tab, and any other value, including
        // null, the all tab; the literal comes first so a null status does not throw.
        if ("1".equalsIgnoreCase(status)) {
            mSignInCountResponse.setValue(count);
        } else if ("0".equalsIgnoreCase(status)) {
            mUnSignInCountResponse.setValue(count);
        } else {
            mAllCountResponse.setValue(count);
        }
    }

    /**
     * Returns an empty string rather than null when no clock-in has been set.
     */
    public String getClockId() {
        return mClockInLiveData.getValue() != null ? mClockInLiveData.getValue().getClockId() : "";
    }

    public ClockIn getClockIn() {
        return mClockInLiveData.getValue();
    }
}
