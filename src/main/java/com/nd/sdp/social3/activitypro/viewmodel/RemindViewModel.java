/*
 * Loads and updates the reminder configuration for a business context, keeping the latest value in
 * one LiveData. loadRemindConfig fetches the config on an io thread and posts it.
 * updateRemindConfig compares the requested settings with the held value and skips the request
 * when nothing changed. Otherwise it sends the new config and posts whatever the repository
 * returns. Errors from either call are only logged, so the LiveData keeps its previous value.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.RemindConfigHelper;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提醒设置的ViewModel
 */

public class RemindViewModel extends BasicViewModel {

    private static final String TAG = "RemindViewModel";
    private MutableLiveData<RemindConfig> mRemindConfig = new MutableLiveData<>();

    public RemindViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Exposes the mutable holder itself; observers receive both loaded and updated configs through
     * it.
     */
    public MutableLiveData<RemindConfig> getRemindConfig() {
        return mRemindConfig;
    }

    public void loadRemindConfig(final String bizContextId) {
        Observable.create(emitter -> {
            RemindConfig config = RepositoryManager.getRepository()
                    .getConfigureBizRepository()
                    .getRemindConfig(bizContextId, false);
            mRemindConfig.postValue(config);
            emitter.onNext(config);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> {
                    Throwable throwable = error;
                    Log.e(TAG, "Get remind config fail.", throwable);
                });
    }

    public void updateRemindConfig(final String bizContextId, boolean isEnable, int value) {
        // The comparison uses the held value, so loading the config first lets an unchanged update
        // be skipped without a request.
        if (!RemindConfigHelper.hasChange(isEnable, value, mRemindConfig.getValue())) {
            Log.d(TAG, "Remind config no changed.");
            return;
        }

        Observable.create(emitter -> {
            RemindConfig remindConfig = new RemindConfig(isEnable, value);
            RemindConfig resultConfig = RepositoryManager.getRepository()
                    .getConfigureBizRepository()
                    .updateRemindConfig(bizContextId, remindConfig);

            // The repository's returned config is posted, not the requested one, so observers see
            // what was actually stored.
            mRemindConfig.postValue(resultConfig);
            emitter.onNext(resultConfig);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> {
                    // The failure is only logged; nothing reaches observers, and the held config
                    // stays as before.
                    Throwable throwable = error;
                    Log.e(TAG, "Get remind config fail.", throwable);
                });
    }
}
