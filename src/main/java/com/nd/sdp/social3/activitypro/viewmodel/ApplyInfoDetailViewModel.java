/*
 * Supports the detail view of a single apply entry: it approves just that entry and resolves a
 * user id into a display name and a department name. mApplyInfo must be assigned before
 * passApplyInfo is called, because its id becomes the one-element list sent to the repository.
 * Each call does its lookup or request on an RxJava io thread and delivers the result to a
 * LiveData on the main thread. Approval reports failures through passResponseLD, while the name
 * lookups only log them.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名信息详情 VM
 */
public class ApplyInfoDetailViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoDetailVM";


    public ApplyInfo mApplyInfo;
    public MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    public MutableLiveData<String> orgNameLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> passResponseLD = new MutableLiveData<>();

    public ApplyInfoDetailViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("CheckResult")
    public void passApplyInfo(String bizContextId, String applyId) {
        // The id list is built on the calling thread, so a null mApplyInfo throws
        // NullPointerException here, before any request starts.
        List<String> idList = getApplyInfoIdList();
        Observable.create((ObservableEmitter<Boolean> subscribe) -> {
            // Makes the same approval call as the batch screen, with a one-element id list, the
            // fixed argument 2 and two nulls; an empty Response signals success.
            RepositoryManager.getRepository().getApplyBizRepository()
                    .approveApplyInfoList(bizContextId, applyId, idList, 2, null, null);
            subscribe.onNext(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> passResponseLD.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "passApplyInfoList fail.", throwable);
                            passResponseLD.setValue(instance(throwable));
                        });
    }

    /** 通过联系人uid获取联系人姓名 */
    public void loadNameAsync(long uid) {
        Observable.create((ObservableEmitter<String> subscribe) -> {
            // If getUserInfo returns null, the call below throws NullPointerException. That error,
            // like any other here, is only logged, and nameLiveData keeps its previous value.
            UserInfo users = Org.getIOrgManager().getUserInfo(uid);
            subscribe.onNext(users.getDisplayName());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> nameLiveData.setValue(name),
                        throwable -> Log.e(TAG, "Get name fail.", throwable));
    }

    /** 通过联系人uid获取联系人组织机构名 */
    public void loadOrgNameAsync(long uid) {
        Observable.create((ObservableEmitter<String> subscribe) -> {
            UserInfo user = Org.getIOrgManager().getUserInfo(uid);
            String deptName = null;
            // A null user leaves deptName null. RxJava 2 emitters treat onNext(null) as an error,
            // so in that case the handler logs it and orgNameLiveData is not updated.
            if (user != null) {
                deptName = ActUserUtil.getUserDeptName(user);
            }
            subscribe.onNext(deptName);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> orgNameLiveData.setValue(name),
                        throwable -> Log.e(TAG, "Get orgName fail.", throwable));
    }

    private List<String> getApplyInfoIdList() {
        // Capacity 1, since the detail screen approves exactly one entry.
        List<String> list = new ArrayList<>(1);
        list.add(mApplyInfo.getId());
        return list;
    }
}
