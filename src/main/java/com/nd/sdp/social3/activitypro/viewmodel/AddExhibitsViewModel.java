/*
 * Collects a subject, a brief and exhibit files for a submission, uploads any new files, and then
 * creates or edits the application with the resulting dentry ids. The screen fills the LiveData
 * fields, calls validity(), then calls one of uploadFile, uploadVideo or uploadImages. Each of
 * these fills the shared mDentryIdList, either directly or from upload callbacks, and hands off to
 * uploadExhibits once the expected ids are present. uploadExhibits wraps the ids, texts and
 * preview id in one Product and chooses add or edit by whether applyExhibitsId is empty, running
 * the repository call on an io thread. Results come back through addResponseLD/addExhibitsLD or
 * editResponseLD/editApplyExhibitsLD, and upload failures through uploadResponseLD.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.MediaRecorderHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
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
import java.util.List;

public class AddExhibitsViewModel extends BasicViewModel {
    private static final String TAG = "ExhibitsListViewModel";
    /**
     * Selection id passed to both the add and the edit repository calls.
     */
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    public MutableLiveData<ApplyExhibits> addExhibitsLD = new MutableLiveData<>();
    /**
     * Outcome of an add: a no-argument Response on success, or instance(throwable) on error.
     */
    public MutableLiveData<Response> addResponseLD = new MutableLiveData<>();
    /**
     * Holds a Response with code -1 once an upload fails or an image file is missing; uploadImages
     * clears it first and stops queuing uploads while it is set.
     */
    public MutableLiveData<Response> uploadResponseLD = new MutableLiveData<>();
    /**
     * When empty, uploadExhibits creates a new application; otherwise it edits the application
     * with this id.
     */
    public String applyExhibitsId;
    public MutableLiveData<String> subjectLD = new MutableLiveData<>();              // 主题
    public MutableLiveData<String> briefLD = new MutableLiveData<>();                // 简介
    /**
     * Dentry id sent as the product's preview; it is set from the first original id, the uploaded
     * video thumbnail, or the first new image's preview upload.
     */
    public MutableLiveData<String> previewDentryIdLD = new MutableLiveData<>();
    /**
     * Only used as the initial capacity of the id list in uploadImages.
     */
    public int maxCount;                                                            // 附件最大数
    /**
     * Ids already stored on the server; when non-empty, uploadFile and uploadVideo submit these
     * alone and skip any new items.
     */
    public MutableLiveData<List<String>> oriDentryIdListLD = new MutableLiveData<>();             // 原来存在的dentryIdList
    public MutableLiveData<List<AddExhibits>> newAddExhibitsListLD = new MutableLiveData<>();    // 新添加的展品列表
    public MutableLiveData<ApplyExhibits> editApplyExhibitsLD = new MutableLiveData<>();
    public MutableLiveData<Response> editResponseLD = new MutableLiveData<>();
    /**
     * Ids collected for the current submission; each upload method replaces it at the start, and
     * upload callbacks fill it before uploadExhibits reads it.
     */
    private List<String> mDentryIdList;

    public AddExhibitsViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first error message found, or an empty string when the input is valid. Subject
     * and brief are checked first. After that, one original id or one new item is enough, so with
     * both lists null or empty the dentry-empty message is returned.
     */
    public String validity() {
        if (StringUtil.isEmpty(subjectLD.getValue())) {
            return getResources().getString(R.string.act_exhibits_subject_empty);
        }
        if (StringUtil.isEmpty(briefLD.getValue())) {
            return getResources().getString(R.string.act_exhibits_brief_empty);
        }
        if (oriDentryIdListLD.getValue() != null && !oriDentryIdListLD.getValue().isEmpty()) {
            return "";
        }
        if (newAddExhibitsListLD.getValue() != null && !newAddExhibitsListLD.getValue().isEmpty()) {
            return "";
        }
        return getResources().getString(R.string.act_exhibits_dentry_empty);
    }

    /**
     * 上传文件资料
     */
    public void uploadFile(String bizContextId) {
        // Only one file is sent: existing ids win outright, and otherwise just the first new item
        // is uploaded.
        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            mDentryIdList = oriDentryIdList;
            uploadExhibits(bizContextId);
            return;
        }
        mDentryIdList = new ArrayList<>(1);
        if (newAddExhibitsListLD.getValue() == null || newAddExhibitsListLD.getValue().isEmpty()) {
            return;
        }
        final AddExhibits addExhibits = newAddExhibitsListLD.getValue().get(0);
        previewDentryIdLD.setValue(null);
        mDentryIdList = new ArrayList<>(1);
        File file = new File(addExhibits.getPath());
        // When the file is missing, nothing is uploaded and no response is set, so the caller gets
        // no result.
        if (file.exists()) {
            ImageUtil.getUploadCSTaskId(
                    bizContextId,
                    addExhibits.getPath(),
                    addExhibits.getFileName(),
                    new IUploadProcessListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNotifyProgress(String taskId, long uploaded, long totalLength, float percent) {

                        }

                        @Override
                        public void onNotifySuccess(String taskId, Dentry dentry) {
                            // The list is fresh at this point, so the uploaded file's id becomes
                            // its single entry before the product is submitted.
                            mDentryIdList.add(0, dentry.getDentryId().toString());
                            uploadExhibits(bizContextId);
                        }

                        @Override
                        public void onNotifyFail(String taskId, Exception exception) {
                            Log.e(TAG, exception.getMessage(), exception);
                            // The failure goes to uploadResponseLD with code -1 and the exception
                            // message; nothing is submitted.
                            uploadResponseLD.setValue(new Response(-1, exception.getMessage(), exception));
                        }
                    });
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideo(String bizContextId) {
        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            mDentryIdList = oriDentryIdList;
            uploadExhibits(bizContextId);
            return;
        }
        mDentryIdList = new ArrayList<>(1);
        if (newAddExhibitsListLD.getValue() == null || newAddExhibitsListLD.getValue().isEmpty()) {
            return;
        }
        final AddExhibits addExhibits = newAddExhibitsListLD.getValue().get(0);
        final String videoPath = addExhibits.getPath();
        // MediaRecorderHelper derives the thumbnail path from the video path; if that file does
        // not exist, the method ends with no upload and no response.
        final String previewPath = MediaRecorderHelper.getVideoThumbPath(getContext(), videoPath);
        File previewFile = new File(previewPath);
        if (previewFile.exists()) {
            // Two uploads are chained: the thumbnail goes first, then the video from the
            // thumbnail's success callback, so the preview id is already set when uploadExhibits
            // runs.
            ImageUtil.getUploadCSTaskId(bizContextId, previewPath, new IUploadProcessListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNotifyProgress(String taskId, long uploaded, long totalLength, float percent) {

                }

                @Override
                public void onNotifySuccess(String taskId, Dentry dentry) {
                     /* 缩略图上传完成后，再上传视频 */
                    previewDentryIdLD.setValue(dentry.getDentryId().toString());
                    File videoFile = new File(videoPath);
                    // A missing video file after a successful thumbnail upload ends the chain with
                    // no response, leaving only previewDentryIdLD changed.
                    if (videoFile.exists()) {
                        ImageUtil.getUploadCSTaskId(bizContextId, videoPath, addExhibits.getFileName(),
                                new IUploadProcessListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onNotifyProgress(String taskId, long uploaded, long totalLength, float percent) {

                                    }

                                    @Override
                                    public void onNotifySuccess(String taskId, Dentry dentry) {
                                        // The video id becomes the only entry of the fresh list,
                                        // and then the product is submitted.
                                        mDentryIdList.add(0, dentry.getDentryId().toString());
                                        uploadExhibits(bizContextId);
                                    }

                                    @Override
                                    public void onNotifyFail(String taskId, Exception exception) {
                                        Log.e(TAG, exception.getMessage(), exception);
                                        uploadResponseLD.setValue(new Response(-1, exception.getMessage(), exception));
                                    }
                                });
                    }
                }

                @Override
                public void onNotifyFail(String taskId, Exception exception) {
                    Log.e(TAG, exception.getMessage(), exception);
                    uploadResponseLD.setValue(new Response(-1, exception.getMessage(), exception));
                }
            });
        }
    }

    /**
     * 上传图片
     */
    public void uploadImages(String bizContextId) {
        // Both LiveData values must be reset here: a stale failure would stop the loop below at
        // once, and a stale preview id would be sent with the product.
        mDentryIdList = new ArrayList<>(maxCount);
        uploadResponseLD.setValue(null);
        previewDentryIdLD.setValue(null);
        int position = 0;
        List<String> oriDentryIdList = oriDentryIdListLD.getValue();
        List<AddExhibits> addExhibitsList = newAddExhibitsListLD.getValue();
        // With original ids, the first original becomes the preview and all originals are kept in
        // order. Any new items are then uploaded as plain images after them, because position
        // stays 0.
        if (oriDentryIdList != null && !oriDentryIdList.isEmpty()) {
            previewDentryIdLD.setValue(oriDentryIdList.get(0));
            mDentryIdList.addAll(oriDentryIdList);
            if (addExhibitsList == null || addExhibitsList.isEmpty()) {
                uploadExhibits(bizContextId);
                return;
            }
        } else if (addExhibitsList != null && !addExhibitsList.isEmpty()) {
            position = 1;
            AddExhibits addExhibits = addExhibitsList.get(0);
            String previewPath = addExhibits.getPreViewPath();
            uploadImage(bizContextId, true, previewPath, addExhibits.getFileName());
        }
        // The loop runs only when there are new items not already sent as the preview.
        if (addExhibitsList != null && addExhibitsList.size() > position) {
            for (int i = position; i < addExhibitsList.size(); i++) {
                // Only a failure that is already reported can stop the loop, such as a missing
                // file, which uploadImage reports synchronously. Failures from callbacks that
                // arrive later do not cancel uploads already started.
                if (uploadResponseLD.getValue() != null) {
                    return;
                }
                AddExhibits addExhibits = addExhibitsList.get(i);
                uploadImage(bizContextId, false, addExhibits.getPath(), addExhibits.getFileName());
            }
        }
    }

    /**
     * Uploads one image and records its id on success; the success that completes the expected
     * count triggers the submission.
     */
    private void uploadImage(String bizContextId, final boolean isPreview, final String path, String fileName) {
        File previewFile = new File(path);
        if (previewFile.exists()) {
            ImageUtil.getUploadCSTaskId(
                    bizContextId,
                    path,
                    fileName,
                    new IUploadProcessListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNotifyProgress(String taskId, long uploaded, long totalLength, float percent) {

                        }

                        @Override
                        public void onNotifySuccess(String taskId, Dentry dentry) {
                            if (isPreview) {
                                previewDentryIdLD.setValue(dentry.getDentryId().toString());
                                // Inserting the preview at index 0 keeps it first even when other
                                // images finish earlier; non-preview ids are appended in the order
                                // their callbacks arrive.
                                mDentryIdList.add(0, dentry.getDentryId().toString());
                            } else {
                                mDentryIdList.add(dentry.getDentryId().toString());
                            }

                            // The expected total is the number of originals plus new items.
                            // Example: with 2 originals and 3 new items the list starts at 2 ids,
                            // and the third successful upload brings it to 5, which calls
                            // uploadExhibits once. With no originals and 3 new items, the preview
                            // upload stands in for the first item, so 3 successes are needed.
                            int allCount = 0;
                            if (oriDentryIdListLD.getValue() != null) {
                                allCount = oriDentryIdListLD.getValue().size();
                            }
                            if (newAddExhibitsListLD.getValue() != null) {
                                allCount += newAddExhibitsListLD.getValue().size();
                            }

                            if (mDentryIdList.size() == allCount) {
                                uploadExhibits(bizContextId);
                            }
                        }

                        @Override
                        public void onNotifyFail(String taskId, Exception exception) {
                            Log.e(TAG, exception.getMessage(), exception);
                            uploadResponseLD.setValue(new Response(-1, exception.getMessage(), exception));
                        }
                    }
            );
        } else {
            // A missing file is reported at once, before any async work, which lets the loop in
            // uploadImages see it and stop.
            String message = getResources().getString(R.string.act_atlas_upload_fail);
            uploadResponseLD.setValue(new Response(-1, message, new FileNotFoundException(path)));
        }
    }

    /**
     * Packs the collected ids, brief, subject and preview id into a single Product; the list
     * passed on holds only that one product.
     */
    private void uploadExhibits(String bizContextId) {
        List<Product> exhibitsList = new ArrayList<>();
        Product exhibits = new Product();
        exhibits.setDentryIdList(mDentryIdList);
        exhibits.setIntroduction(briefLD.getValue());
        exhibits.setName(subjectLD.getValue());
        exhibits.setPreviewDentryId(previewDentryIdLD.getValue());
        exhibitsList.add(exhibits);
        if (StringUtil.isEmpty(applyExhibitsId)) {
            // The repository call runs on an io thread. An exception it throws inside create is
            // delivered to the error consumer on the main thread, which sets addResponseLD through
            // instance(throwable).
            Observable.create(emitter -> {
                ApplyExhibits applyExhibits = RepositoryManager.getRepository().getProductionBizRepository().addExhibits(
                        bizContextId, selectionIdLD.getValue(), exhibitsList, null);
                // The display name is looked up for the current uid and set only when user info is
                // found; otherwise the returned application keeps the user name it came with.
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(ActUserUtil.getUid());
                if (userInfo != null) {
                    applyExhibits.setUserName(UserInfoUtil.getDisplayName(userInfo));
                }
                // postValue is used because this runs on the io thread, where LiveData.setValue is
                // not allowed.
                addExhibitsLD.postValue(applyExhibits);
                emitter.onNext(applyExhibits);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    applyExhibits -> {
                        addResponseLD.setValue(new Response());
                    },
                    throwable -> {
                        Log.e(TAG, "uploadExhibits fail.", throwable);
                        addResponseLD.setValue(instance(throwable));
                    });
        } else {
            editExhibits(bizContextId, exhibitsList);
        }

    }

    /**
     * Follows the add path but calls editApplyExhibits with applyExhibitsId and reports through
     * editApplyExhibitsLD and editResponseLD; no user name is filled in here.
     */
    private void editExhibits(String bizContextId, List<Product> exhibitsList) {
        Observable.create(emitter -> {
            ApplyExhibits applyExhibits = RepositoryManager.getRepository().getProductionBizRepository().editApplyExhibits(
                    bizContextId, selectionIdLD.getValue(), applyExhibitsId,
                    exhibitsList, null);
            // Posted rather than set because the lambda runs on the io scheduler.
            editApplyExhibitsLD.postValue(applyExhibits);
            emitter.onNext(applyExhibits);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                applyExhibits -> {
                    editResponseLD.setValue(new Response());
                },
                throwable -> {
                    Log.e(TAG, "editExhibits fail.", throwable);
                    editResponseLD.setValue(instance(throwable));
                });

    }

}
