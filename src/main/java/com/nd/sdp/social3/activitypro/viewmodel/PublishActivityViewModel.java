/*
 * Holds the tab titles and per-tab status codes for the published-activity screen, and deletes an
 * activity on request. The constructor fills both the tab and status LiveData synchronously, so
 * they are ready as soon as the ViewModel exists. deleteActivity runs on an io thread: it removes
 * the activity from the repository, then removes any collection entry for it, and posts the
 * deleted id. It reports success or failure through mDeleteResponseLiveData on the main thread.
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
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishActivityViewModel extends BasicViewModel {

    private static final String TAG = "PublishActListViewModel";

    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<String> mDeleteActIdLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteResponseLiveData = new MutableLiveData<>();

    public PublishActivityViewModel(@NonNull Application application) {
        super(application);
        initTab();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initTab() {
        // The LiveData was just created, so this is null at construction and the titles come from
        // the string array resource.
        List<String> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            String[] arrayTabs = getResources().getStringArray(R.array.act_publish_tabs);
            tabs = Arrays.asList(arrayTabs);
            mTabsLiveData.setValue(tabs);
        }
        initStatus(tabs.size());
    }

    // status value for each tab, in tab order
    private void initStatus(int size) {
        // size only sets the initial capacity; the list always holds exactly five codes, so tab
        // index i matches code index i only when the array lists five titles.
        List<Integer> statusList = new ArrayList<>(size);
        // These are the codes PublishActListViewModel maps to its audit filter: -3 gives none, -1
        // gives not audited, and 0, 1 or 2 give audited.
        statusList.add(-3);
        statusList.add(-1);
        statusList.add(0);
        statusList.add(1);
        statusList.add(2);
        mStatusLiveData.setValue(statusList);
    }


    public void deleteActivity(final String bizContextId, final String activityId) {
        Observable.create(emitter -> {

            // The activity is deleted first; if this throws, the collection cleanup and the id
            // post are skipped and the error branch reports the failure.
            RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .deleteActivity(bizContextId, activityId);

            // A positive resource id means the activity is collected; zero or below means there is
            // nothing to remove.
            long resourceId = CollectionHelper.queryIsCollected(getContext(), bizContextId, activityId);

            //若已收藏，删除收藏
            if (resourceId > 0) {
                CollectionHelper.deleteCollection(getContext(), bizContextId, resourceId);
            }

            // postValue is required because this runs on the io thread; observers of this id learn
            // which item was removed.
            mDeleteActIdLiveData.postValue(activityId);
            emitter.onNext(true);

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An empty Response marks success; failures get one built from the throwable
                    // by the base class's instance.
                    mDeleteResponseLiveData.setValue(new Response());
                }, error -> {
                    Throwable throwable = error;
                    Log.e(TAG, "delete activity fail.", throwable);
                    mDeleteResponseLiveData.setValue(instance(throwable));
                });
    }
}
