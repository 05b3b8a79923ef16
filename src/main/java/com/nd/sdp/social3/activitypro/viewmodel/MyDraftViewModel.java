/*
 * Backs a draft list: it loads pages of drafts and deletes single drafts, each as a blocking
 * repository call on an io thread, and surfaces the results through LiveData on the main thread. A
 * load posts the raw list to mDraftListLiveData from the worker and then sets a Response on
 * mLoadDraftResponseLiveData. A delete sets a Response carrying the removed note on
 * mDeleteDraftResponseLiveData. Each operation reports success and failure through the same
 * response LiveData. mRecyclerListLiveData is not written here.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 草稿箱viewModel
 */
public class MyDraftViewModel extends BasicViewModel {

    private static final String TAG = "MyDraftViewModel";

    /**
     * 每次加载条目数
     */
    public static final int LIMIT = 20;

    /**
     * 列表加载LiveData
     */
    public MutableLiveData<List<Note>> mDraftListLiveData = new MutableLiveData<>();

    /**
     * RecyclerView列表LiveData
     */
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();

    /**
     * 加载草稿响应结果LiveData
     */
    public MutableLiveData<Response> mLoadDraftResponseLiveData = new MutableLiveData<>();

    /**
     * 删除草稿响应结果LiveData
     */
    public MutableLiveData<Response> mDeleteDraftResponseLiveData = new MutableLiveData<>();

    public MyDraftViewModel(@NonNull Application application) {
        super(application);
        // Boolean.FALSE unboxes to false, so this branch never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载草稿列表
     * @param bizContextId 上下文id
     * @param cursor       偏移量
     */
    @SuppressLint("CheckResult")
    public void loadMyDraftList(String bizContextId, int cursor) {

        Observable.create((ObservableOnSubscribe<List<Note>>) emitter -> {

            // The two trailing filter arguments are fixed at "0" for every call; only the context,
            // the cursor and the page size LIMIT vary.
            List<Note> list = RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .queryNote(bizContextId, cursor, LIMIT, "0", "0");
            // postValue rather than setValue, because this lambda runs on the io thread.
            mDraftListLiveData.postValue(list);
            // A single onNext without onComplete; the consumer below wraps this same list in a
            // Response.
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> mLoadDraftResponseLiveData.setValue(new Response(list)),
                        throwable -> {
                            // An exception thrown by the query inside create is delivered here
                            // instead of crashing the io thread.
                            Log.e(TAG, "Load my notes fail.", throwable);
                            mLoadDraftResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * 删除草稿箱
     * @param bizContextId 上下文id
     * @param note         草稿
     */
    @SuppressLint("CheckResult")
    public void deleteNote(String bizContextId, Note note) {

        Observable.create((ObservableOnSubscribe<Note>) emitter -> {

            // A null note throws at note.getId() inside the lambda, and the error path below
            // reports it.
            RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .deleteNote(bizContextId, note.getId());
            // The note passed in is emitted back, so observers learn which draft went away; the
            // draft list is not reloaded here.
            emitter.onNext(note);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        noteEntity -> mDeleteDraftResponseLiveData.setValue(new Response(noteEntity)),
                        throwable -> {
                            Log.e(TAG, "Delete note fail.", throwable);
                            // A failed delete still sets mDeleteDraftResponseLiveData, but with an
                            // error Response built from the throwable.
                            mDeleteDraftResponseLiveData.setValue(instance(throwable));
                        });
    }
}
