/*
 * Resolves organization node ids to their names through Org.getIOrgManager() and publishes the
 * names in orgNameListLD on the main thread. getOrgNameList2 takes string ids, parses them to
 * longs and delegates to getOrgNameList, which looks up each node on an io thread in list order.
 * Failures are only logged. orgIdListLiveData is not written here.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取组织名称viewModel
 */
public class OrgNameViewModel extends BasicViewModel {

    private static final String TAG = "OrgNameViewModel";

    /**
     * 组织名称集合
     */
    public MutableLiveData<List<String>> orgNameListLD = new MutableLiveData<>();

    /**
     * 组织id集合
     */
    public MutableLiveData<List<String>> orgIdListLiveData = new MutableLiveData<>();

    public OrgNameViewModel(@NonNull Application application) {
        super(application);
        // Boolean.FALSE unboxes to false, so the print is never reached.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取组织名称
     * @param orgIdList 组织id集合
     */
    public void getOrgNameList2(List<String> orgIdList) {

        // A null or empty input returns without publishing, so orgNameListLD keeps whatever value
        // it had.
        if (orgIdList == null || orgIdList.isEmpty()) {
            return;
        }

        List<Long> idList = new ArrayList<>(orgIdList.size());

        for (String id : orgIdList) {
            try {
                // An id that fails to parse is logged and skipped. For example, ["12","x","30"]
                // becomes [12, 30], so the names list can be shorter than the input.
                idList.add(Long.parseLong(id));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        // If every id fails to parse, an empty list is passed on, and orgNameListLD is then set to
        // an empty names list.
        getOrgNameList(idList);
    }


    /**
     * 获取组织名称
     * @param orgIdList 组织id列表
     */
    @SuppressLint("CheckResult")
    public void getOrgNameList(List<Long> orgIdList) {

        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {

            ArrayList<String> orgNameList = new ArrayList<>();

            try {
                for (long id : orgIdList) {
                    // One blocking lookup per id; names are added in the same order as the ids.
                    NodeInfo info = Org.getIOrgManager().getNode(id);
                    orgNameList.add(info.getNodeName());
                }

                // After a successful loop, onNext runs here once and the stream completes below,
                // so orgNameListLD receives the list once.
                emitter.onNext(orgNameList);

            } catch (DaoException e) {
                // Any failed lookup abandons the whole batch: names already collected for earlier
                // ids are never emitted.
                Log.e(TAG, e.getMessage(), e);
                emitter.onError(e);
            } catch (OrgException e) {
                Log.e(TAG, e.getMessage(), e);
                // After onError, the later onComplete is dropped by the emitter. Errors are only
                // logged, and orgNameListLD is left unchanged.
                emitter.onError(e);
            }

            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                orgNameList -> orgNameListLD.setValue(orgNameList),
                throwable -> Log.e(TAG, "getOrgNameList fail.", throwable));
    }
}
