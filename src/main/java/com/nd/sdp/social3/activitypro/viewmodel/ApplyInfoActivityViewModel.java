/*
 * Backs the apply-info screen: it fills the tab titles from a string array and a parallel list of
 * status codes, loads an apply template, and batch-approves the entries the user has ticked.
 * Ticked entries build up in checkedApplyInfoList through addOrRemoveCheckedItem.
 * passApplyInfoList then reads that list together with applyId, which callers must set beforehand.
 * Each repository call runs on an RxJava io thread and reports back on the main thread through a
 * Response LiveData: an empty Response for success, or one built by instance from the throwable.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyInfoActivityViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoViewModel";
    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    /**
     * Holds one status code per tab position, filled by initStatus.
     */
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();
    //报名详情摸板中需要获取的数据
    public MutableLiveData<ApplyTemplate> applyTemplateLD = new MutableLiveData<>();
    public MutableLiveData<Response> applyTemplateResponseLD = new MutableLiveData<>();
    //批量通过
    public MutableLiveData<Response> passResponseLD = new MutableLiveData<>();
    //列表中勾选的项
    public ArrayList<ApplyInfo> checkedApplyInfoList;
    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();
    public MutableLiveData<ApplyInfo> detailApproveLD = new MutableLiveData<>();
    /**
     * Apply id used by passApplyInfoList; while it is null or empty, batch approval does nothing.
     */
    public String applyId;




    public ApplyInfoActivityViewModel(@NonNull Application application) {
        super(application);
        initTab();
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 初始化 Tab */
    private void initTab() {
        List<String> tabs = mTabsLiveData.getValue();
        // Titles are read from resources only when no value is set yet, so a list already present
        // is kept and only the statuses are rebuilt.
        if (tabs == null) {
            String[] arrayTabs = getResources().getStringArray(R.array.act_apply_info_tabs);
            tabs = Arrays.asList(arrayTabs);
            mTabsLiveData.setValue(tabs);
        }

        initStatus(tabs.size());
    }

    private void initStatus(int count) {
        // count only sets the initial capacity; the list always receives exactly three codes, 1, 2
        // and 3, for positions 0, 1 and 2.
        List<Integer> statusList = new ArrayList<>(count);
        statusList.add(1);
        statusList.add(2);
        statusList.add(3);
        mStatusLiveData.setValue(statusList);
    }

    public void loadApplyTemplate(String bizContextId, String applyTemplateId) {
        // An exception thrown by the repository inside create reaches the error handler below. On
        // success the template is posted from the io thread, then an empty Response is set on the
        // main thread.
        Observable.create((ObservableEmitter<Boolean> subscribe) -> {
            ApplyTemplate applyTemplate = RepositoryManager.getRepository().getApplyBizRepository()
                    .queryApplyTemplate(bizContextId, applyTemplateId);
            applyTemplateLD.postValue(applyTemplate);
            subscribe.onNext(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> applyTemplateResponseLD.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "loadApplyTemplate fail.", throwable);
                            applyTemplateResponseLD.setValue(instance(throwable));
                        });
    }


    /** 批量通过勾选的报名信息 */
    @SuppressLint("CheckResult")
    public void passApplyInfoList(String bizContextId) {
        List<String> idList = getApplyInfoIdList();
        // Requires both an applyId and at least one ticked entry; otherwise no request is sent and
        // passResponseLD keeps its previous value.
        if (!StringUtil.isEmpty(applyId) && idList != null && !idList.isEmpty()) {
            Observable.create((ObservableEmitter<Boolean> subscribe) -> {
                // Sends every ticked id in one call, with the fixed argument 2 and two null
                // arguments.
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
    }

    /** 获取列表中勾选的报名信息 ID */
    private List<String> getApplyInfoIdList() {
        // Returns null rather than an empty list when nothing is ticked. Ids keep the order in
        // which entries were ticked: ticking B then A gives [idB, idA].
        List<String> list = null;
        if (checkedApplyInfoList != null && !checkedApplyInfoList.isEmpty()) {
            list = new ArrayList<>(checkedApplyInfoList.size());
            for (ApplyInfo applyInfo : checkedApplyInfoList) {
                list.add(applyInfo.getId());
            }
        }
        return list;
    }

    /** 记录被勾选的 item */
    public void addOrRemoveCheckedItem(ApplyInfo applyInfo, boolean isChecked) {
        // The list is created lazily on the first toggle, so it stays null until then.
        if (checkedApplyInfoList == null) {
            checkedApplyInfoList = new ArrayList<>();
        }
        if (isChecked) {
            // contains relies on ApplyInfo.equals, so ticking the same entry twice stores it once,
            // and unticking an entry that is not present changes nothing.
            if (!checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.add(applyInfo);
            }
        } else {
            if (checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.remove(applyInfo);
            }
        }
    }
}
