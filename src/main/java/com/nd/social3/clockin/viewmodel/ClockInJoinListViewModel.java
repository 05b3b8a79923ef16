/*
 * Loads joined clock-in records one page at a time from the repository on the io scheduler. Each
 * page, or the error, is posted as a Response on the main thread. Callers pass the offset of the
 * page they want, and the view model keeps no paging state between calls.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ClockInJoinListViewModel extends BasicViewModel {

    /**
     * Page size passed to queryJoin and recorded in every PagingResult.
     */
    public static final int LIMIT = 10;

    private static final String TAG = "ClockInCreateListVm";
    /**
     * Single channel for both outcomes: a Response wrapping a PagingResult on success, or one
     * built by instance from the error.
     */
    public MutableLiveData<Response> mLoadClockInResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    public ClockInJoinListViewModel(@NonNull Application application) {
        super(application);
        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    @SuppressLint("CheckResult")
    public void loadData(final String bizContextId, final int offset) {
        Observable.create(new ObservableOnSubscribe<PagingResult<ClockInRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<PagingResult<ClockInRecord>> subscribe) throws Exception {
                // Offset 0 marks the first page for queryJoin; offset 10 with LIMIT 10 asks for
                // the second page and passes false.
                boolean first = offset == 0;
                ClockInJoinListDao.Result result = mClockInRepository.queryJoin(bizContextId, offset, LIMIT, "100", first);
                // Carries the total count reported by queryJoin alongside the page's items, its
                // offset and the page size.
                PagingResult<ClockInRecord> pagingResult = new PagingResult<>(offset, LIMIT,
                        result.getCount(), result.getItems());
                subscribe.onNext(pagingResult);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagingResult<ClockInRecord>>() {
                    @Override
                    public void accept(PagingResult<ClockInRecord> result) throws Exception {
                        mLoadClockInResponse.setValue(new Response(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged before being posted, so a failed page still yields a
                        // Response for the view to react to.
                        Log.e(TAG, "Get user create clock in list fail.", throwable);
                        mLoadClockInResponse.setValue(instance(throwable));
                    }
                });
    }

}
