/*
 * Shows the group avatar in a labelled image row and, while the row is operable, lets the user
 * pick one photo and upload it as the new avatar. The click starts the photo picker with a request
 * code. The settings screen forwards onActivityResult here, which takes the first picked path and
 * starts the upload on the network scheduler. On success the cached avatar is dropped and the row
 * redrawn; on failure a toast is shown. Running uploads are held in mSubscriptions and cleared in
 * destroy.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.GroupSettingOperateCallback;
import com.nd.module_im.group.setting.item.GroupSettingImageItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群头像：显示群头像，可编辑时点击从相册选一张图片设为群头像
 */
public class GroupSettingGroupAvatarItem extends GroupSettingImageItem implements GroupSettingOperateCallback {

    /**
     * The screen forwards results to every callback item, so any result carrying another request
     * code is ignored here.
     */
    private static final int REQUEST_CODE_PICK_AVATAR = 4098;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Starts as true, so the row reacts to clicks until setOperable says otherwise.
     */
    private boolean mOperable = true;

    public GroupSettingGroupAvatarItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_avatar);
        // The avatar is looked up by the group id written as a string.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(mGroupId), mIvImage, true);
    }

    @Override
    public void setOperable(boolean canOperate) {
        super.setOperable(canOperate);
        mOperable = canOperate;
    }

    @Override
    public void onClick(View v) {
        if (mOperable) {
            PhotoPickerActivity.startWithConfig(mActivity, REQUEST_CODE_PICK_AVATAR,
                    new PickerConfig.Builder().setMaxCount(1).setVideo(false).build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, a cancelled pick or a missing intent gives null; with code
        // 4098, RESULT_OK and a result listing two paths, only the first is uploaded.
        PhotoPickerResult result = requestCode != REQUEST_CODE_PICK_AVATAR || resultCode != Activity.RESULT_OK
                || data == null ? null : (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
        if (result != null && result.getPathList() != null && !result.getPathList().isEmpty()) {
            setAvatar(result.getPathList().get(0));
        }
    }

    private void setAvatar(final String imgPath) {
        showPending(R.string.im_chat_file_uploading_now);
        // The stream is ended from the upload listener's post-execute or fail callback rather than
        // from call itself, so completion waits for the upload to finish; the begin and progress
        // callbacks do nothing.
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    // If the group lookup throws, or returns null and the call on it fails, the
                    // catch below reports the error through onError.
                    _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).setGroupAvatar(imgPath, mContext,
                            new IDataProcessListener() {
                                @Override
                                public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                                }

                                @Override
                                public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile,
                                                             long transedSize, long totalSize) {
                                }

                                @Override
                                public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile,
                                                                Object result) {
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile,
                                                             Exception e) {
                                    subscriber.onError(e);
                                }
                            });
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        dismissPending();
                        // the picture's address stays the same: the one cached goes
                        AvatarManger.instance.removeCache(EntityGroupType.GROUP, String.valueOf(mGroupId));
                        // initData reloads the label and the avatar, which now has to be fetched
                        // again.
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        // Passes the upload-failed string as the default message for
                        // GroupExceptionUtil.
                        toast(GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_uploading_file_faild));
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes any upload still running so its callbacks no longer reach the row,
        // and the composite stays usable afterwards.
        mSubscriptions.clear();
    }
}
