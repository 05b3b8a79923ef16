/*
 * Loads one page of activity message notifications off the main thread and publishes them to
 * observers. loadMsgNotifyList queries the repository on an io scheduler and fills in a display
 * name for contact-type entries. It then hands the list to msgNotifyListLD on the main thread. Any
 * exception thrown along the way is logged and turned into a Response on mListResponseLiveData
 * instead.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyListViewModel extends BasicViewModel {
    private static final String TAG = "MsgNotifyListViewModel";
    /**
     * Page size sent with every request, so a caller paging forward would pass offsets 0, 20, 40
     * and so on.
     */
    public static final int LIMIT = 20;

    public MutableLiveData<List<ActMessageNotify>> msgNotifyListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();

    public MessageNotifyListViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadMsgNotifyList(String bizContextId, int offset) {
        // The repository and org lookups run inside the emitter, so an exception from either ends
        // the stream in the error callback.
        Observable.create((ObservableOnSubscribe<List<ActMessageNotify>>) emitter -> {
            List<ActMessageNotify> dataList = RepositoryManager.getRepository().getActRemindBizRepository().
                    queryMessageNotifyList(bizContextId, offset, LIMIT, false);
            if (dataList != null) {
                for (ActMessageNotify notify : dataList) {
                    // 联系人
                    if (notify.getNotifyType() == 1) {
                        // For type 1 entries the value field is overwritten with the user's
                        // display name; if the lookup returns null, the original value is kept.
                        UserInfo userInfo = Org.getIOrgManager().getUserInfo(0, notify.getUserId());
                        if (userInfo != null) {
                            notify.setValue(userInfo.getDisplayName());
                        }
                    }
                }
            }
            // A null repository result is replaced by an empty list, so observers of
            // msgNotifyListLD receive a non-null list.
            emitter.onNext(dataList != null ? dataList : new ArrayList<ActMessageNotify>());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        notifyList -> msgNotifyListLD.setValue(notifyList),
                        throwable -> {
                            Log.e(TAG, "loadMsgNotifyList fail.", throwable);
                            mListResponseLiveData.setValue(instance(throwable));
                        });
    }
}
