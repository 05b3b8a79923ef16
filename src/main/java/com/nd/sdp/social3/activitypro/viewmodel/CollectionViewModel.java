/*
 * Tracks whether an activity is saved as a collection and adds or removes that collection. Each
 * helper call runs on the IO scheduler and reports back through LiveData. collectionIdLiveData is
 * the state the three public methods share: a query or an add posts the id the helper returns, and
 * a successful delete posts 0. Add and delete also report their outcome as a Response set on the
 * main thread. Adding first resolves a web host and only then sends the add request with it, so
 * the host lookup always completes first.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The Disposable returned by each subscribe call below is not kept, and this annotation keeps lint
 * from flagging that.
 */
@SuppressLint("CheckResult")
public class CollectionViewModel extends BasicViewModel{

    private static final String TAG = "CollectionViewModel";

    /**
     * 收藏活动id，为0表示未收藏
     */
    public MutableLiveData<Long> collectionIdLiveData = new MutableLiveData<>();
    /**
     * Gets a default Response when an add succeeds, or code -1 with the localized failure text
     * when any step of the add chain errors.
     */
    public MutableLiveData<Response> collectionResponseLD = new MutableLiveData<>();
    /**
     * Gets a default Response when a delete succeeds, or code -1 with the localized delete-failure
     * text when the helper throws or returns false.
     */
    public MutableLiveData<Response> deleteCollectionResponseLD = new MutableLiveData<>();

    public CollectionViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询活动收藏状态
     * @param bizContextId 业务上下文id
     * @param actId 活动id
     */
    public void queryCollectionStatus(String bizContextId, String actId) {
        // The id is posted to collectionIdLiveData inside the background task, so the empty
        // success consumer below has nothing left to do; if the helper throws, only a log line
        // results and the LiveData keeps its previous value.
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            long collectionId = CollectionHelper.queryIsCollected(getContext(), bizContextId, actId);
            collectionIdLiveData.postValue(collectionId);
            emitter.onNext(collectionId);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {},
                        throwable -> {
                            Log.e(TAG, "queryCollectionStatus fail.", throwable);
                        }
                );
    }

    /**
     * 删除活动收藏
     * @param bizContextId 业务上下文id
     * @param collectionId 收藏id
     */
    public void deleteCollection(String bizContextId, long collectionId) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean isSuccess = CollectionHelper.deleteCollection(getContext(), bizContextId, collectionId);
            // A false result is turned into an error so the subscriber's error branch reports the
            // failure; collectionIdLiveData is then left unchanged.
            if (!isSuccess) {
                emitter.onError(new IllegalStateException("deleteCollection returned false"));
                return;
            }
            // Posting 0 matches the field's meaning of "not collected", so observers show the
            // activity as uncollected.
            collectionIdLiveData.postValue(0L);
            emitter.onNext(isSuccess);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // setValue is allowed here because observeOn moved delivery to the
                            // main thread.
                            deleteCollectionResponseLD.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "deleteCollection fail.", throwable);
                            deleteCollectionResponseLD.setValue(new Response(-1, getResources().getString(R.string.act_collection_delete_fail)));
                        }
                );
    }

    /**
     * 新增活动收藏
     * @param bizContextId 业务上下文id
     * @param activityEntity 收藏活动实体类
     */
    public void addCollection(String bizContextId, ActivityEntity activityEntity) {
        // flatMap feeds the resolved host into the add request; an error in either Flowable skips
        // straight to the error consumer.
        getWebHost(bizContextId)
                .flatMap(webHost -> postAddCollection(bizContextId, activityEntity, webHost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            collectionResponseLD.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "addCollection fail.", throwable);
                            collectionResponseLD.setValue(new Response(-1,getResources().getString(R.string.act_collection_fail)));
                        }
                );
    }

    /**
     * Emits exactly one collection id and then completes, after posting that id to
     * collectionIdLiveData from the worker thread.
     */
    private Flowable<Long> postAddCollection(String bizContextId, ActivityEntity activityEntity, String webHost) {
        return Flowable.create(emitter -> {
            long collectionId = CollectionHelper.addCollection(getContext(), bizContextId, activityEntity, webHost);
            collectionIdLiveData.postValue(collectionId);
            emitter.onNext(collectionId);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }

    /**
     * Emits one host string and then completes.
     */
    private Flowable<String> getWebHost(String bizContextId) {
        return Flowable.create(emitter -> {
            String webHost = "";
            // Only non-production environments consult the "activity2" act-center config; any
            // exception there is printed and the code falls through to the default lookup.
            if (CommonHelper.isNotProductionEnv()) {
                try {
                    ActCenterConfig actCenterConfig = RepositoryManager.getRepository().getConfigureBizRepository().getActCenterConfig(bizContextId, "activity2");
                    if (actCenterConfig != null) {
                        webHost = actCenterConfig.getWebUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Covers production, a null config and a config with an empty web URL: in each case
            // the host comes from the repository's getWebUrl for this context.
            if (TextUtils.isEmpty(webHost)) {
                webHost = RepositoryManager.getRepository().getConfigureBizRepository().getWebUrl(bizContextId);
            }
            emitter.onNext(webHost);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }
}
