/*
 * Backs a list of clock-ins created for an owner: loadData fetches one page from the clock-in
 * repository and doDelete removes one entry. Each runs the repository call on the io scheduler and
 * hands the outcome to the main thread. Observers get results only through the two MutableLiveData
 * fields, as a Response wrapping either the data or the throwable. mKeyword is shared state that
 * each load reads when its query runs, so set it before calling loadData.
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClockInCreateListViewModel extends BasicViewModel {

    private static final String TAG = "ClockInCreateListVm";

    /**
     * Page size passed to every query and recorded in each PagingResult.
     */
    public static final int LIMIT = 10;
    public String mKeyword;

    public MutableLiveData<Response> mLoadClockInResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteClockInResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository = RepositoryManager.getRepository().getClockInRepository();

    public ClockInCreateListViewModel(@NonNull Application application) {
        super(application);
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("CheckResult")
    public void loadData(String ownerId, int page) {
        // An exception thrown by the repository inside this block reaches the error handler below,
        // which posts it through instance(throwable).
        Observable.create((ObservableOnSubscribe<PagingResult<ClockIn>>) emitter -> {
            List<ClockIn> dataList = mClockInRepository.queryCreate(ownerId, page, LIMIT, mKeyword, null, "100", false);

            // Page and LIMIT are echoed back so observers can tell which page the returned list
            // belongs to.
            PagingResult<ClockIn> result = new PagingResult<>(page, LIMIT, 0, dataList);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> mLoadClockInResponse.setValue(new Response(data)),
                        throwable -> {
                            Log.e(TAG, "Get user create clock in list fail.", throwable);
                            mLoadClockInResponse.setValue(instance(throwable));
                        }
                );
    }

    @SuppressLint("CheckResult")
    public void doDelete(String ownerId, ClockIn clockIn) {
        // A null item returns early, so no delete response is posted.
        if (clockIn == null) {
            return;
        }
        Observable.create((ObservableEmitter<Boolean> subscriber) -> {
            boolean ret = mClockInRepository.delete(ownerId, clockIn.getClockId());
            subscriber.onNext(ret);
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> mDeleteClockInResponse.setValue(new Response(clockIn)),
                        throwable -> {
                            Log.e(TAG, "Delete clock fail, clock id " + clockIn.getClockId(), throwable);
                            mDeleteClockInResponse.setValue(instance(throwable));
                        }
                );
    }

}
