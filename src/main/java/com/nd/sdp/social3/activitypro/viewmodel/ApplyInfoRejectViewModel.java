/*
 * Rejects a set of apply records. The screen first fills mApplyId, mApplyInfoList,
 * refuseTypeLiveData and selectedReason, and then calls rejectApplyInfo. That method sends their
 * current values to the repository on an IO thread and reports the outcome through
 * rejectResponseLD on the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoRejectViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoRejectViewMode";
    public MutableLiveData<String> selectedReason = new MutableLiveData<>();
    public MutableLiveData<Integer> refuseTypeLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();
    public String mApplyId;
    /**
     * Entries to reject; only their ids are sent to the repository.
     */
    public ArrayList<ApplyInfo> mApplyInfoList;

    public ApplyInfoRejectViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void rejectApplyInfo(String bizContextId) {
        Observable
                .create(subscribe -> {
                    // The LiveData values are read when this runs on the IO thread, so they are
                    // whatever was set at that moment; 3 is the status value passed for this
                    // action.
                    RepositoryManager.getRepository().getApplyBizRepository().approveApplyInfoList(bizContextId, mApplyId, getApplyInfoIdList(), 3, refuseTypeLiveData.getValue(), selectedReason.getValue());
                    // The emitted true only signals completion; the observer ignores it and posts
                    // an empty Response to mean success.
                    subscribe.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectWithQid -> rejectResponseLD.setValue(new Response())
                        , (throwable) -> {
                            Log.e(TAG, "rejectApplyInfoList fail.", throwable);
                            // A failed call posts the throwable's Response instead of the empty
                            // success Response.
                            this.rejectResponseLD.setValue(instance(throwable));
                        });
    }

    private List<String> getApplyInfoIdList() {
        List<String> ids = null;
        // When no entries are set this returns null rather than an empty list, and that null is
        // what the repository receives.
        if (mApplyInfoList != null && !mApplyInfoList.isEmpty()) {
            ids = new ArrayList<>(mApplyInfoList.size());
            for (ApplyInfo applyInfo : mApplyInfoList) {
                ids.add(applyInfo.getId());
            }
        }
        return ids;
    }
}
