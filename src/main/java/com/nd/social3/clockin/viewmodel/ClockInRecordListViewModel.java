/*
 * Loads one page of clock-in records on an RxJava io thread and publishes either the page or the
 * failure on the main thread through the observable mQueryRecordResponse field. The keyword,
 * status and the home view model that supplies the clock id are set through setters before
 * loading. loadData does nothing until setClockInRecordHomeViewModel has been called. Each request
 * asks for LIMIT rows starting at the given offset and wraps them, with the reported count, in a
 * PagingResult.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClockInRecordListViewModel extends BasicViewModel {
    public static final int LIMIT = 10;
    private static final String TAG = "ClockInRecordViewModel";

    /**
     * Gets one value per completed query: a Response wrapping the page, or a Response built from
     * the throwable by instance(...) when the query fails.
     */
    public MutableLiveData<Response<PagingResult<ClockInRecord>>> mQueryRecordResponse = new MutableLiveData<>();
    private IClockIn mClockInRepository;
    private String mKeyword;
    private String mStatus;
    private ClockInRecordHomeViewModel mDetailVm;

    public ClockInRecordListViewModel(@NonNull Application application) {
        super(application);
        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("CheckResult")
    public void loadData(String bizContextId, final int offset) {
        // Without the home view model there is no clock id, so no query runs and no value is
        // posted.
        if (mDetailVm == null) {
            return;
        }
        // The keyword and clock id are read now on the calling thread, while mStatus is read only
        // when the query runs on the io thread.
        final String keyword = mKeyword;
        final String clockId = mDetailVm.getClockId();
        Observable.create(new ObservableOnSubscribe<PagingResult<ClockInRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<PagingResult<ClockInRecord>> emitter) throws Exception {
                // only the first page asks for the total count
                boolean isNeedCount = offset == 0;
                // For example, offset 0 requests rows from 0 with the count, and offset 20
                // requests LIMIT rows from 20 with isNeedCount false.
                QueryClockRecordListDao.Result pageResult = mClockInRepository.queryClockInRecordWithUserName(bizContextId, clockId, offset, LIMIT, keyword, mStatus, isNeedCount);
                PagingResult<ClockInRecord> result = null;
                if (pageResult != null) {
                    result = new PagingResult<ClockInRecord>(offset, LIMIT,
                            pageResult.getCount(), pageResult.getItems());
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clockInRecords -> mQueryRecordResponse.setValue(new Response<PagingResult<ClockInRecord>>(clockInRecords))
                        , throwable -> {
                            // A failure is both logged and posted, so observers can show an error
                            // state.
                            Log.e(TAG, "Query clock in record fail.", throwable);
                            mQueryRecordResponse.setValue(instance(throwable));
                        });
    }

    /**
     * Takes effect on the next loadData call; it does not reload by itself.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Supplies the clock id for queries and must be set before loadData, otherwise loadData
     * returns early.
     */
    public void setClockInRecordHomeViewModel(ClockInRecordHomeViewModel vm) {
        mDetailVm = vm;
    }
}
