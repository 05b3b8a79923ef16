/*
 * Backs the "my applied activities" screen: tab titles and their status filters, plus leaving or
 * cancelling an application. The constructor fills mTabsLiveData from a string array resource,
 * then fills mStatusLiveData with one status value per tab position. exitApply and cancelApply
 * share one flow. On an io thread they clear mExitAppliedActivity, fetch the apply record and call
 * the matching repository action. On the main thread they then record the affected activity and
 * publish a Response to the shared mExitResponseLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAppliedActivityViewModel extends BasicViewModel {
    private static final String TAG = "MyAppliedActivityVM";

    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();

    // 退出活动
    public ActivityEntity mExitAppliedActivity;
    /**
     * Shared by exit and cancel, so an observer cannot tell from this LiveData alone which action
     * produced a Response.
     */
    public MutableLiveData<Response> mExitResponseLiveData = new MutableLiveData<>();

    public MyAppliedActivityViewModel(@NonNull Application application) {
        super(application);
        initTab();
    }

    private void initTab() {
        // Tabs are read from resources only when the LiveData holds no value, which is the case on
        // construction.
        List<String> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            tabs = Arrays.asList(getResources().getStringArray(R.array.act_my_apply_tabs));
            mTabsLiveData.setValue(tabs);
        }
        initStatus(tabs.size());
    }

    /**
     * Stores the four values -2, 0, 1, 2 in that order and matches them to tabs by index. tabSize
     * only sets the list's starting capacity.
     */
    private void initStatus(int tabSize) {
        // 每个标签对应的状态值
        List<Integer> statuses = new ArrayList<>(tabSize);
        statuses.add(-2);
        statuses.add(0);
        statuses.add(1);
        statuses.add(2);
        mStatusLiveData.setValue(statuses);
    }

    @SuppressLint("CheckResult")
    //退出申请
    public void exitApply(String bizContextId, ActivityEntity activityEntity) {
        // getApply must run first because both exit and cancel need the record id it returns,
        // alongside the apply id taken from the entity.
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            // Cleared before the repository calls, so an activity from an earlier call does not
            // stay set while this one runs or after it fails.
            mExitAppliedActivity = null;
            ApplyRecord applyRecord = RepositoryManager.getRepository().getApplyBizRepository().getApply(bizContextId, activityEntity.getApplyId());
            // 退出
            RepositoryManager.getRepository().getApplyBizRepository().exitApply(bizContextId, activityEntity.getApplyId(), applyRecord.getId());
            emitter.onNext(applyRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        applyRecord -> {
                            // Set on the main thread just before the success Response is
                            // published, so observers reading it alongside the Response see this
                            // call's activity.
                            mExitAppliedActivity = activityEntity;
                            mExitResponseLiveData.setValue(new Response(applyRecord));
                        },
                        throwable -> {
                            Log.e(TAG, "exitApply fail.", throwable);
                            // The error Response is built by instance from the throwable, and
                            // mExitAppliedActivity remains null.
                            mExitResponseLiveData.setValue(instance(throwable));
                        });
    }

    //取消申请
    public void cancelApply(String bizContextId, ActivityEntity activityEntity) {
        // Follows the same flow as exitApply but calls the repository's cancelApply, and logs
        // failures under its own message.
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            mExitAppliedActivity = null;
            ApplyRecord applyRecord = RepositoryManager.getRepository().getApplyBizRepository().getApply(bizContextId, activityEntity.getApplyId());
            // 取消
            RepositoryManager.getRepository().getApplyBizRepository().cancelApply(bizContextId, activityEntity.getApplyId(), applyRecord.getId());
            emitter.onNext(applyRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        applyRecord -> {
                            mExitAppliedActivity = activityEntity;
                            mExitResponseLiveData.setValue(new Response(applyRecord));
                        },
                        throwable -> {
                            Log.e(TAG, "cancelApply fail.", throwable);
                            mExitResponseLiveData.setValue(instance(throwable));
                        });
    }

}
