/*
 * Fetches the activity message count for the "mine" page and reads the ranking page host from app
 * configuration. loadMsgCount makes the repository call on an io thread and publishes the result
 * through msgCountLD with postValue, so the subscriber's success callback has nothing left to do.
 * Failures are only logged and leave msgCountLD unchanged. getRankingURL is a synchronous config
 * lookup.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineViewModel extends BasicViewModel {
    private static final String TAG = "MineViewModel";

    public MutableLiveData<ActMsgCount> msgCountLD = new MutableLiveData<>();
    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadMsgCount(String bizContextId) {
        Observable.create((ObservableOnSubscribe<ActMsgCount>) emitter -> {
            ActMsgCount msgCount = RepositoryManager.getRepository().getActRemindBizRepository().getMsgCount(bizContextId);
            // postValue is needed because this runs on the io scheduler, and LiveData.setValue
            // must be called from the main thread.
            msgCountLD.postValue(msgCount);
            emitter.onNext(msgCount);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ret -> {
                        },
                        throwable -> Log.e(TAG, "loadMsgCount fail.", throwable));
    }

    /**
     * Returns null when either the config manager or the service bean for
     * com.nd.social.activitypro is missing. Otherwise it returns the pblrankinglist_host property,
     * or the supplied default when the property is absent.
     */
    public String getRankingURL(){
        String pblrankinglist_host = null;
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            final IConfigBean serviceBean = configManager.getServiceBean("com.nd.social.activitypro");
            if (serviceBean != null) {
                pblrankinglist_host = serviceBean.getProperty("pblrankinglist_host", "");
            }
        }

        return pblrankinglist_host;
    }
}
