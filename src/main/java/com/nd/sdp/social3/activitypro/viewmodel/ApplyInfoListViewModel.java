/*
 * Loads one page of apply records for an apply and fills in blank applicant names from the
 * organization directory, publishing the results through LiveData. loadApplyInfoList runs the
 * repository query on an IO thread, starts the name lookup for the same page, and then hands the
 * page to applyInfoListLD on the main thread. Failures go to applyInfoListResponseLD.
 * loadNameAsync writes display names into those same ApplyInfo objects and posts the whole list to
 * nameLiveData, so observers of either LiveData see the same entries.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplyInfoListViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoListViewModel";
    /**
     * Page size passed to every repository query; the caller's offset selects which page is
     * loaded.
     */
    public static final int LIMIT = 20;
    public MutableLiveData<List<ApplyInfo>> applyInfoListLD = new MutableLiveData<>();
    public MutableLiveData<Response> applyInfoListResponseLD = new MutableLiveData<>();
    public MutableLiveData<List<ApplyInfo>> nameLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public ApplyInfoListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadApplyInfoList(String bizContextId, String applyId, int status, int offset) {
        Observable.create((ObservableOnSubscribe<List<ApplyInfo>>) subscribe -> {
            // Runs on the IO thread, and an exception thrown by the query reaches the error
            // handler below instead of the page observer.
            List<ApplyInfo> applyInfoList = RepositoryManager.getRepository().getApplyBizRepository().queryApplyInfoList(bizContextId, applyId, status, offset, LIMIT);
            // The name lookup runs as its own stream, so the page can reach applyInfoListLD while
            // some names are still blank.
            loadNameAsync(applyInfoList);
            subscribe.onNext(applyInfoList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(applyInfoList -> applyInfoListLD.setValue(applyInfoList)
                        , throwable -> {
                            Log.e(TAG, "loadApplyInfoList fail.", throwable);
                            // instance converts the throwable into the Response type that this
                            // LiveData carries.
                            applyInfoListResponseLD.setValue(instance(throwable));
                        });
    }

    /**
     * Fills in missing applicant names from the organization's user info and posts the result.
     */
    @SuppressLint("CheckResult")
    public void loadNameAsync(List<ApplyInfo> applyInfoList) {
        // A null or empty page has nothing to resolve, so no directory lookup is started.
        if (applyInfoList == null || applyInfoList.size() <= 0) {
            return;
        }
        Observable
                .create(subscribe -> {
                    List<Long> emptyNameUidList = getUids(applyInfoList);
                    // One directory call covers every blank-named uid, instead of one call per
                    // entry.
                    List<UserInfo> userInfos = Org.getIOrgManager().getUserInfos(emptyNameUidList);
                    List<ApplyInfo> infoList = new ArrayList<>();
                    for (ApplyInfo applyInfo : applyInfoList) {
                        // Entries that already have a name are added unchanged, so the list keeps
                        // its original order.
                        if (StringUtil.isEmpty(applyInfo.getName())) {
                            UserInfo userInfo = PublishHelper.getUserInfo(userInfos, applyInfo.getUid());
                            String memberName = UserInfoUtil.getDisplayName(userInfo);
                            applyInfo.setName(memberName);
                        }
                        infoList.add(applyInfo);
                    }
                    // postValue is used because this runs on the IO thread, and setValue would
                    // require the main thread.
                    nameLiveData.postValue(infoList);
                    // The subscriber ignores this emission. Errors are only logged, so
                    // nameLiveData is not updated when the lookup fails.
                    subscribe.onNext(infoList);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectWithQid -> {
                }, (throwable) -> Log.e(TAG, "Get Member fail.", throwable));
    }

    /**
     * Returns the uids of the entries that have no name yet.
     */
    private static List<Long> getUids(List<ApplyInfo> applyInfos) {
        List<Long> ids;
        // For entries {name "A", uid 1} and {empty name, uid 7} the result is [7]. A null or empty
        // input yields the shared empty list instead of a new one.
        if(applyInfos != null && applyInfos.size() > 0){
            ids = new ArrayList<>();
            for (ApplyInfo applyInfo : applyInfos) {
                if(StringUtil.isEmpty(applyInfo.getName())){
                    ids.add(applyInfo.getUid());
                }
            }
        }else{
            ids = Collections.EMPTY_LIST;
        }
        return ids;
    }
}
