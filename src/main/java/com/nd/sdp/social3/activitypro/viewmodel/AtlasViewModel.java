/*
 * Backs the conference photo-album screens by running image uploads, atlas creation, paging,
 * editing and deletion, and by publishing each result through public LiveData fields that a view
 * observes. Repository and user-info work runs on the RxJava io scheduler, and each outcome is set
 * on the main thread. Uploads keep shared state in mPathList and mDentryIdList, and the final
 * atlas call fires from whichever upload callback completes the count. Callers must assign mCofId
 * before creating an atlas or listing atlases, and must assign mCofId and mAtlasId before editing
 * one. User and department names are attached after loading, either per atlas or in one batch
 * lookup.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AtlasViewModel extends BasicViewModel {

    private static final String TAG = "AtlasViewModel";

    /**
     * Page size passed to queryAtlasList; offset is supplied by the caller.
     */
    public static final int LIMIT = 20;

    /**
     * Starts as null for each upload run; a non-null value means a failure or a finished atlas
     * call has been reported.
     */
    public MutableLiveData<Response> mUploadResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<CofAtlas> mUploadAtlasLiveData = new MutableLiveData<>();

    public MutableLiveData<List<CofAtlas>> mAtlasListLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mAtlasListResponseLiveData = new MutableLiveData<>();

    /**
     * Receives the same atlas objects as mAtlasListLiveData once their user and department names
     * have been resolved in bulk.
     */
    public MutableLiveData<List<CofAtlas>> mNameListLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mDeleteImageResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<String> mDeleteImageLiveData = new MutableLiveData<>();

    public MutableLiveData<String> mDeleteAtlasLiveData = new MutableLiveData<>();

    public MutableLiveData<CofAtlas> mEditAtlasLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mEditAtlasResponse = new MutableLiveData<>();

    /**
     * Shared between uploadImages and its callbacks; mDentryIdList collects uploaded ids in
     * completion order, not path order.
     */
    public List<String> mPathList;
    public List<String> mDentryIdList;
    public String mCofId, mAtlasId;

    public AtlasViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Upload success for every path triggers uploadAtlas. For three paths, the third
     * onNotifySuccess raises mDentryIdList to size 3, matching mPathList.size(), and so creates
     * the atlas. A single failure leaves the count short, so no atlas is created.
     */
    public void uploadImages(String operateKey, List<String> pathList) {
        mPathList = pathList;
        mDentryIdList = new ArrayList<>();
        Iterator<String> iterator = pathList.iterator();
        // Clearing the value first lets the loop condition detect a failure set during this run,
        // such as a missing file.
        mUploadResponseLiveData.setValue(null);
        // stop starting new uploads once a failure has been reported
        while (iterator.hasNext() && mUploadResponseLiveData.getValue() == null) {
            String path = iterator.next();
            File file = new File(path);
            // A path that no longer exists is reported as a FileNotFoundException, which also ends
            // the loop at the next check.
            if (file.exists()) {
                ImageUtil.getUploadCSTaskId(operateKey, path, new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String s, long l, long l1, float v) {

                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        // Completion is decided by comparing the two list sizes, so an empty
                        // pathList starts no upload and never calls uploadAtlas.
                        mDentryIdList.add(dentry.getDentryId().toString());
                        if (mDentryIdList.size() == mPathList.size()) {
                            uploadAtlas(operateKey);
                        }
                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        String message = getResources().getString(R.string.act_atlas_upload_fail);
                        mUploadResponseLiveData.setValue(new Response(-1, message, e));
                    }
                });
            } else {
                String message = getResources().getString(R.string.act_atlas_upload_fail);
                mUploadResponseLiveData.setValue(new Response(-1, message, new FileNotFoundException(path)));
            }
        }
    }

    /**
     * Creates the atlas from every id in mDentryIdList under mCofId, then looks up the uploader so
     * the name and department are filled in before the atlas is posted.
     */
    private void uploadAtlas(String operateKey) {
        Observable.create(emitter -> {
            CofAtlas cofAtlas = RepositoryManager.getRepository()
                    .getAtlasBizRepository().uploadAtlas(operateKey, mDentryIdList, mCofId);
            UserInfo user = Org.getIOrgManager().getUserInfo(cofAtlas.getUid());
            // When no user info is found, the atlas is still posted without a user or department
            // name.
            if (user != null) {
                cofAtlas.setUserName(UserInfoUtil.getDisplayName(user));
                cofAtlas.setDeptName(ActUserUtil.getUserDeptName(user));
            }
            mUploadAtlasLiveData.postValue(cofAtlas);
            emitter.onNext(cofAtlas);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> mUploadResponseLiveData.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "uploadAtlas fail.", throwable);
                            mUploadResponseLiveData.setValue(instance(throwable));
                        });
    }

    @SuppressLint("CheckResult")
    public void getAtlasList(String operateKey, int offset) {
        // Loads one page on the io thread and posts it at once with each user name set to the uid
        // as text, so the list can show before real names arrive.
        Observable.create(emitter -> {
            List<CofAtlas> cofAtlasList = RepositoryManager.getRepository()
                    .getAtlasBizRepository().queryAtlasList(operateKey, offset, LIMIT, mCofId);
            for (CofAtlas cofAtlas : cofAtlasList) {
                cofAtlas.setUserName(String.valueOf(cofAtlas.getUid()));
            }
            mAtlasListLiveData.postValue(cofAtlasList);
            emitter.onNext(cofAtlasList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            List<CofAtlas> cofAtlasList = (List<CofAtlas>) o;
                            // Only non-empty pages start the name lookup, which reports its
                            // results separately on mNameListLiveData.
                            if (!cofAtlasList.isEmpty()) {
                                loadUserInfo(cofAtlasList);
                            }
                            // The response is set after loadUserInfo has only subscribed, so it
                            // does not wait for names to resolve.
                            mAtlasListResponseLiveData.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "uploadAtlas fail.", throwable);
                            mAtlasListResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * Resolves every atlas owner with one batch request instead of one request per atlas.
     */
    private void loadUserInfo(List<CofAtlas> cofAtlasList) throws Exception {
        Observable.create(emitter -> {
            // Duplicate uids are skipped, so uids 7, 7, 9 produce a request for 7 and 9 only.
            List<Long> userIdList = new ArrayList<>(cofAtlasList.size());
            for (CofAtlas cofAtlas : cofAtlasList) {
                long uid = cofAtlas.getUid();
                if (!userIdList.contains(uid)) {
                    userIdList.add(uid);
                }
            }
            List<UserInfo> userInfoList = Org.getIOrgManager().getUserInfos(userIdList);
            List<CofAtlas> resultList = new ArrayList<>();
            UserInfo userInfo;
            for (CofAtlas cofAtlas : cofAtlasList) {
                // Matches each atlas to its user within the batch result and mutates the atlas
                // objects already posted to mAtlasListLiveData.
                userInfo = PublishHelper.getUserInfo(userInfoList, cofAtlas.getUid());
                cofAtlas.setUserName(UserInfoUtil.getDisplayName(userInfo));
                cofAtlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                resultList.add(cofAtlas);
            }
            mNameListLiveData.postValue(resultList);
            emitter.onNext(resultList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cofAtlasList1 -> {
                        },
                        throwable -> {
                            Log.e(TAG, "uploadAtlas fail.", throwable);
                        });
    }

    /**
     * The repository receives dentryIdList through editAtlas, while dentryId itself is only posted
     * on mDeleteImageLiveData so observers know which image to drop.
     */
    public void deleteImage(String operateKey, String cofId, String atlasId, final String dentryId, List<String> dentryIdList) {
        Observable.create(emitter -> {
            RepositoryManager.getRepository().getAtlasBizRepository().editAtlas(operateKey, cofId, atlasId, dentryIdList);
            mDeleteImageLiveData.postValue(dentryId);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mDeleteImageResponseLiveData.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "deleteImage fail.", throwable);
                            mDeleteImageResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * The outcome is reported on mDeleteImageResponseLiveData, the same channel deleteImage uses,
     * while the removed atlas id goes to mDeleteAtlasLiveData.
     */
    public void deleteAtlas(String operateKey, String cofId, final String atlasId) {
        Observable.create(emitter -> {
            RepositoryManager.getRepository().getAtlasBizRepository().deleteAtlas(operateKey, cofId, atlasId);
            mDeleteAtlasLiveData.postValue(atlasId);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mDeleteImageResponseLiveData.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "deleteAtlas fail.", throwable);
                            mDeleteImageResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * Starts from the ids the atlas already has, uploads any new files, and calls editAtlas once
     * every upload has succeeded. With no new paths, it saves the existing ids straight away.
     */
    public void uploadEditAtlas(final String operateKey, List<String> hasDentryIdList, final List<String> pathList) {
        mDentryIdList = new ArrayList<>();
        if (hasDentryIdList != null) {
            mDentryIdList.addAll(hasDentryIdList);
        }
        if (pathList == null || pathList.isEmpty()) {
            editAtlas(operateKey);
            return;
        }
        // existing images plus the ones still to be uploaded
        final int count = (hasDentryIdList == null ? 0 : hasDentryIdList.size())
                + pathList.size();
        Iterator<String> iterator = pathList.iterator();
        mUploadResponseLiveData.setValue(null);
        // As in uploadImages, a failure that is already set stops further uploads from starting,
        // and no edit is sent.
        while (iterator.hasNext() && mUploadResponseLiveData.getValue() == null) {
            String path = iterator.next();
            File file = new File(path);
            if (file.exists()) {
                ImageUtil.getUploadCSTaskId(operateKey, path, new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String s, long l, long l1, float v) {

                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        mDentryIdList.add(dentry.getDentryId().toString());
                        if (mDentryIdList.size() == count) {
                            editAtlas(operateKey);
                        }
                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        String message = getResources().getString(R.string.act_atlas_upload_fail);
                        mUploadResponseLiveData.setValue(new Response(-1, message, e));
                    }
                });
            } else {
                String message = getResources().getString(R.string.act_atlas_upload_fail);
                mUploadResponseLiveData.setValue(new Response(-1, message, new FileNotFoundException(path)));
            }
        }
    }

    /**
     * Saves the atlas under mCofId and mAtlasId with the current mDentryIdList as its image list,
     * then fills in the owner's names before posting the returned atlas.
     */
    private void editAtlas(String operateKey) {
        Observable.create(emitter -> {
            CofAtlas cofAtlas = RepositoryManager.getRepository()
                    .getAtlasBizRepository().editAtlas(operateKey, mCofId, mAtlasId, mDentryIdList);
            UserInfo user = Org.getIOrgManager().getUserInfo(cofAtlas.getUid());
            if (user != null) {
                cofAtlas.setUserName(UserInfoUtil.getDisplayName(user));
                cofAtlas.setDeptName(ActUserUtil.getUserDeptName(user));
            }
            mEditAtlasLiveData.postValue(cofAtlas);
            // Emits only a flag, because the edited atlas has already been posted to
            // mEditAtlasLiveData from this thread.
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> mEditAtlasResponse.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "editAtlas fail.", throwable);
                            mEditAtlasResponse.setValue(instance(throwable));
                        });
    }
}
