/*
 * Loads area data from the area repository on an IO thread and publishes it through LiveData
 * fields that callers observe via the getters. loadNationList fills the nation list, and
 * loadAreaTreeNode fills the tree for one area id. Both post their result from inside the worker
 * lambda, so the success callbacks do nothing. Failures are logged on the main thread: a failed
 * nation load sets the list to null, and a failed tree load sets a Response built from the
 * throwable. mNationAreaIdLiveData is never written here and is only handed out by its getter.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AreaViewModel extends BasicViewModel {
    private static final String TAG = "AreaViewModel";
    /**
     * Set to null when loading fails, so observers must handle a null list.
     */
    private MutableLiveData<List<AreaTreeNode>> mNationsLiveData = new MutableLiveData<>();

    //选中区域对应TreeNode结构
    private MutableLiveData<AreaTreeNode> mAreaTreeNodeLiveData = new MutableLiveData<>();
    //选中节点的顶级节点，即国家节点
    private MutableLiveData<Integer> mNationAreaIdLiveData =  new MutableLiveData<>();
    /**
     * Set only when loading a tree node fails; a successful load goes to mAreaTreeNodeLiveData
     * instead.
     */
    private MutableLiveData<Response> mLoadAreaTreeResponseLiveData = new MutableLiveData<>();

    public AreaViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadNationList(final String schoolId){
        Observable.create(e -> {
                    List<AreaTreeNode> nationList = RepositoryManager.getRepository().getAreaBizRepository().getNations(schoolId);
                    e.onNext(nationList);
                    // This runs on the IO scheduler, so it must use postValue, because LiveData
                    // setValue may only be called on the main thread.
                    mNationsLiveData.postValue(nationList);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nations -> {

                }, throwable -> {
                    Log.e(TAG, "Get nationList fail.", throwable);
                    // observeOn moves this error callback to the main thread, so setValue is
                    // allowed here.
                    mNationsLiveData.setValue(null);
                });

    }

    public void loadAreaTreeNode(final String schoolId, final long areaId) {
        Observable.create(e -> {
                    AreaTreeNode areaTreeNode = RepositoryManager.getRepository().getAreaBizRepository().getAreaTreeNode(schoolId, areaId);
                    e.onNext(areaTreeNode);
                    // This publishes the node from the worker thread, so an observer can see it
                    // before the empty success callback runs.
                    mAreaTreeNodeLiveData.postValue(areaTreeNode);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(areaTreeNode -> {

                }, throwable -> {
                    Log.e(TAG, "Get AreaTreeNode fail.", throwable);
                    // A failed load leaves mAreaTreeNodeLiveData unchanged and reports the error
                    // only through this Response field.
                    mLoadAreaTreeResponseLiveData.setValue(instance(throwable));
                });
    }

    public MutableLiveData<List<AreaTreeNode>> getNationsLiveData() {
        return mNationsLiveData;
    }

    public MutableLiveData<AreaTreeNode> getAreaTreeNodeLiveData() {
        return mAreaTreeNodeLiveData;
    }

    public MutableLiveData<Integer> getNationAreaIdLiveData() {
        return mNationAreaIdLiveData;
    }

    public MutableLiveData<Response> getLoadAreaTreeResponseLiveData() {
        return mLoadAreaTreeResponseLiveData;
    }
}
