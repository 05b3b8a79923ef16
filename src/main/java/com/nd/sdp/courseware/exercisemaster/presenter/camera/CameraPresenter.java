/*
 * Lets the H5 player open the device camera and returns the saved photo path to it. playerCall
 * parses the request and posts an "open" command to the UI thread. open launches the capture
 * intent with the request code chosen in create. onActivityResult then reads the path from the
 * same ImageCaptureManager and sends it back. Both processors are registered in create and removed
 * in destroy.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.camera;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.utils.ImageCaptureManager;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.ActivityKey;
import com.nd.sdp.courseware.exercisemaster.model.RequestCode;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IActivityResultProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;

/**
 * 拍照功能处理
 */
public class CameraPresenter extends BaseSubPresenter implements IActivityResultProcessor
    , IPlayerEventProcessor {
    private final String TAG = "CameraPresenter";
    private final String mPlayerEventKey = "PictureCamera";
    private final String mPlayerCallBackEventKey = "PictureCameraCallback";

    private final String OPEN = "open";
    /**
     * Replaced on every open, so onActivityResult reads the path of the most recent capture.
     */
    private ImageCaptureManager mImageCaptureManager;

    /**
     * Taken from the parent for ActivityKey.CAMERA; a negative value means none was set, and
     * RequestCode.CAMERA is used instead.
     */
    private int mRequestCode;

    @Override
    public ISubPresenter create(IParentPresenter presenter) {
        super.create(presenter);
        this.mRequestCode = mParent.getActivityCode(ActivityKey.CAMERA);
        if (mRequestCode < 0) {
            this.mRequestCode = RequestCode.CAMERA.getCode();
        }
        //H5开启拍照
        mParent.registerPlayerProcessor(mPlayerEventKey, this);
        //回调拍照结果
        mParent.registerActivityResultProcessor(mRequestCode, this);
        return this;
    }

    @Override
    public void destroy() {
        if (mParent != null) {
            mParent.unRegisterPlayerProcessor(mPlayerEventKey, this);
            mParent.unRegisterActivityResultProcessor(this);
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Only a successful capture is reported; a cancelled or failed result sends no callback to
        // H5.
        if (resultCode == Activity.RESULT_OK) {
            //拍照成功
            String path = mImageCaptureManager.getCurrentPhotoPath();
            // The photo is added to the gallery before the path is sent back.
            mImageCaptureManager.galleryAddPic();
            sendCallback(OPEN, 0, path);
            Log.d(TAG, "Picture path:" + path);
        }
    }

    @Override
    public boolean playerCall(String eventName, String eventData) {
        Log.d(TAG, "eventName:" + eventName + ";eventData:" + eventData);
        // Parsed on the calling thread so that a missing parent can still be answered with a -1
        // callback carrying the request type.
        PlayerBaseRequest<BaseData> cameraRequestData = ObjectMapperUtils.createFromJson(eventData, PlayerBaseRequest.class, BaseData.class);
        if (cameraRequestData == null) {
            Log.e(TAG, "cameraRequestData is null");
            return false;
        }
        final String type = cameraRequestData.getType();
        if (mParent == null || mParent.getActivity() == null) {
            Log.e(TAG, "mParent is null");
            sendCallback(type, -1, null);
            return false;
        }
        mParent.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null type becomes "" and falls to the default branch instead of failing inside
                // the switch.
                switch (type == null ? "" : type) {
                    case OPEN:
                        open();
                        break;
                    default:
                        Log.e(TAG, "无效的操作");
                        break;
                }
            }
        });
        return false;
    }

    private void open() {
        try {
            mImageCaptureManager = new ImageCaptureManager(mParent.getActivity());
            Intent intent = mImageCaptureManager.dispatchTakePictureIntent();
            mParent.getActivity().startActivityForResult(intent, mRequestCode);
        } catch (Exception e) {
            Log.e(TAG, "ImageCaptureManager start error:" + e.getMessage());
            sendCallback(OPEN, -1, null);
        }
    }

    private void sendCallback(String action, int status, String data) {
        // The id slot is always null; the photo path goes in the audio URL argument.
        sendCallbackToH5(mPlayerCallBackEventKey, action, status, null, data);
    }
}
