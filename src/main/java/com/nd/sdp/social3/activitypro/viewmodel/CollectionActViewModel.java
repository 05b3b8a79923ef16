/*
 * Loads the user's collected activities page by page and deletes single collection entries, doing
 * the work on the IO scheduler and reporting back through LiveData fields. Paging relies on
 * allCollectionList, which gathers every collection entry fetched so far; its size is the offset
 * for the next query, so pages must be requested in order. A delete looks up its entry in that
 * same list, so an activity can only be deleted once the page containing it has been loaded.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.CollectionEntity;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动我的收藏ViewModel
 */
public class CollectionActViewModel extends BasicViewModel {

    private static final String TAG = "CollectionActViewModel";

    /**
     * Number of collection entries requested per page.
     */
    public static final int LIMIT = 20;

    public MutableLiveData<List<ActivityEntity>> actListLD = new MutableLiveData<>();
    public MutableLiveData<BasicViewModel.Response> actListResponseLD = new MutableLiveData<>();

    /**
     * Written only while synchronized on the list itself; its size doubles as the offset of the
     * next page.
     */
    public List<CollectionEntity> allCollectionList = new ArrayList<>();
    /**
     * Holds just the most recent page, replaced rather than appended on each load, and null if the
     * helper returned null.
     */
    public List<CollectionEntity> perCollectionList = new ArrayList<>();

    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public MutableLiveData<BasicViewModel.Response> deleteResponseLD = new MutableLiveData<>();
    public MutableLiveData<String> deleteActIdLD = new MutableLiveData<>();

    public CollectionActViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**加载活动列表*/
    public void loadActList(String bizContextId) {
        Observable.create((ObservableOnSubscribe<List<ActivityEntity>>) emitter -> {
            // The offset is the count of entries already held: after two full pages of 20, rid is
            // 40 and the third page starts there.
            int rid = allCollectionList.size();
            List<CollectionEntity> entityList = CollectionHelper.queryMyCollectionList(getContext(), bizContextId, rid, LIMIT);
            perCollectionList = entityList;
            List<ActivityEntity> actList = new ArrayList<>();
            // A null or empty page posts an empty list and leaves allCollectionList unchanged, so
            // calling again queries the same offset.
            if (entityList != null && !entityList.isEmpty()) {
                List<String> actIdList = new ArrayList<>(entityList.size());
                for (CollectionEntity entity : entityList) {
                    String actId = CollectionHelper.getActId(entity.getSourceId());
                    // Entries without an activity id are left out of the activity query but are
                    // still added to allCollectionList below, so they still count toward the next
                    // offset.
                    if (!StringUtil.isEmpty(actId)) {
                        actIdList.add(actId);
                    }
                }
                actList = RepositoryManager.getRepository().getActivityBizRepository().queryActListByIdList(bizContextId, actIdList);
                synchronized (allCollectionList) {
                    allCollectionList.addAll(entityList);
                }
            }
            // postValue is needed because this runs on the IO thread; the list reaches the UI
            // through actListLD, since the subscriber's success callback does nothing.
            actListLD.postValue(actList);
            emitter.onNext(actList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actList -> {

                }, throwable -> {
                    Log.e(TAG, "loadActList fail.", throwable);
                    // Errors arrive on the main thread, so setValue can be used here.
                    actListResponseLD.setValue(instance(throwable));
                });
    }

    /**删除单个收藏*/
    public void deleteCollection(String bizContextId, String actId) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // Entries are matched by source id, so the activity id is first converted into that
            // form.
            String sourceId = CollectionHelper.getSourceId(actId);
            // Only the first matching entry is deleted. If none matches, success is still reported
            // but no id is posted; a delete the helper refuses is reported as a failure.
            synchronized (allCollectionList) {
                for (CollectionEntity entity : allCollectionList) {
                    if (entity.getSourceId().equals(sourceId)) {
                        if (!CollectionHelper.deleteCollection(getContext(), bizContextId, entity.getFavId())) {
                            emitter.onError(new IllegalStateException("deleteCollection returned false"));
                            return;
                        }
                        // This tells observers which activity to drop; the matched entry itself
                        // stays in allCollectionList, so the next page offset still counts it.
                        deleteActIdLD.postValue(actId);
                        break;
                    }
                }
            }
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deleteResponseLD.setValue(new BasicViewModel.Response()), throwable -> {
                    Log.e(TAG, "deleteCollection fail.", throwable);
                    deleteResponseLD.setValue(new BasicViewModel.Response(-1,
                            getResources().getString(R.string.act_collection_delete_fail)));
                });
    }

}
