/*
 * Connects the player's "Album" event to a photo and video picker and reports the picked files
 * back to the player as a JSON event. create registers this object twice: as the player processor
 * for "Album" and as the activity-result processor for the album request code. An "open" request
 * from playerCall is parsed from JSON and launches the picker on the UI thread with the requested
 * maximum count. The picker's answer returns through onActivityResult, where it becomes a list of
 * AlbumInfo and is sent as an "AlbumCallback" event. mRequestCode is the shared state that links
 * the launch to its result, and destroy removes both registrations.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.file;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.ActivityKey;
import com.nd.sdp.courseware.exercisemaster.model.MediaTypes;
import com.nd.sdp.courseware.exercisemaster.model.RequestCode;
import com.nd.sdp.courseware.exercisemaster.model.album.AlbumData;
import com.nd.sdp.courseware.exercisemaster.model.album.AlbumInfo;
import com.nd.sdp.courseware.exercisemaster.model.album.AlbumResponse;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseCallback;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IActivityResultProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;

import java.util.ArrayList;
import java.util.List;

public class FileBrowserPresenter extends BaseSubPresenter implements IActivityResultProcessor,IPlayerEventProcessor {
    private final String TAG = "FileBrowserPresenter";
    private int mRequestCode;//相册requestCode
    //播放事件key
    private final String mPlayerEventKey = "Album";//相册
    private final String mPlayerCallBackEventKey = "AlbumCallback";//回调
    //播放事件type
    private final String OPEN = "open";//打开相册

    public FileBrowserPresenter() {
    }

    @Override
    public ISubPresenter create(IParentPresenter parent) {
        super.create(parent);
        // A negative value means the parent supplies no code for ALBUM, so the fixed
        // RequestCode.ALBUM value is used instead.
        mRequestCode = mParent.getActivityCode(ActivityKey.ALBUM);
        if(mRequestCode<0){
            mRequestCode = RequestCode.ALBUM.getCode();
        }
        //注册player事件
        mParent.registerPlayerProcessor(mPlayerEventKey, this);
        // Registration must follow the fallback above, because open starts the picker with this
        // same mRequestCode and only a matching code routes the result back here.
        mParent.registerActivityResultProcessor(mRequestCode, this);
        return this;
    }

    @Override
    public void destroy() {
        // mParent stays null if create never ran, so there is nothing to unregister.
        if (mParent != null) {
            //注销player事件
            mParent.unRegisterPlayerProcessor(mPlayerEventKey, this);
            mParent.unRegisterActivityResultProcessor(this);
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // A cancelled picker gives another code, and then no callback is
        // sent at all.
        if (Activity.RESULT_OK == resultCode) {
            // A successful result that carries no intent is logged and dropped, and the player
            // gets no reply.
            if (null == data) {
                Log.e(TAG, "data null");
                return;
            }
            //这里的selectedImageResult是选择的图片和视频结果
            PhotoIncludeVideoResult selectedImageResult = (PhotoIncludeVideoResult) data.
                    getSerializableExtra("selected_photo_include_video");
            if(selectedImageResult == null){
                Log.e(TAG, "selectedImageResult null");
                return;
            }

            // If the picker gives a null list, the loop is skipped and the player still receives
            // status 0 with an empty selection.
            ArrayList<IPickerData> imagePathList = selectedImageResult.getPickerDataList();

            List<AlbumInfo> albumInfoList = new ArrayList<>();
            if (imagePathList != null) {
                int imageCount = imagePathList.size();
                Log.d(TAG, "选择图片数量:" + imageCount);
                for (IPickerData pickerData : imagePathList) {
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.setUrl(pickerData.getPath());
                    // The picker's MediaType is converted through getMediaType to the lowercase
                    // name used in the reply.
                    albumInfo.setMediaType(getMediaType(pickerData.getMediaType()));
                    albumInfoList.add(albumInfo);
                }
            }

            // This success path always replies with type "open" and status 0, whatever type the
            // original request used.
            sendCallback(OPEN, 0, albumInfoList);

        }
    }


    @Override
    public boolean playerCall(String eventName, String eventData) {
        Log.d(TAG, "eventName:" + eventName + ";eventData:" + eventData);
        //JSon数据解析
        PlayerBaseRequest<AlbumData> albumRequestData = ObjectMapperUtils.createFromJson(eventData, PlayerBaseRequest.class, AlbumData.class);
        if (albumRequestData != null) {
            if (albumRequestData.getData() == null) {
                Log.e(TAG, "albumRequestData is null");
                return false;
            }
            final String type = albumRequestData.getType();
            // type and maxNum are read into finals here because the Runnable below captures them.
            final int maxNum = albumRequestData.getData().getMaxSelectNum();
            if (mParent == null || mParent.getActivity() == null) {
                Log.e(TAG, "mParent is null");
                // Without an activity the picker cannot start, so the player is answered at once
                // with status -1, an empty list and the request's own type.
                sendCallback(type, -1, new ArrayList<AlbumInfo>());
                return false;
            }
            mParent.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null type is replaced by "", because a Java switch on a null String throws
                    // NullPointerException. "" then falls to the default branch.
                    switch (type == null ? "" : type) {
                        case OPEN:
                            open(maxNum);
                            break;
                        default:
                            Log.e(TAG, "无效的操作");
                            break;
                    }
                }
            });
        } else {
            Log.e(TAG, "albumRequestData is null");
        }

        // Returns false on every path, including after a successful dispatch.
        return false;
    }

    /**
     * Only starts the picker. The selection arrives later in onActivityResult, keyed by
     * mRequestCode.
     */
    private void open(int maxCount) {
        //相机、相册、图片裁剪的默认配置项
        PickerConfig config = new PickerConfig.Builder()
                //最多可选中多张
                .setMaxCount(maxCount)
                //是否需要现实原图开关
                .setNeedOriginal(true)
                //默认选中原图
                .setSelectImagesOriginal(true)
                // 是否显示拍照
                .setShowCamera(true)
                //是否支持视频选择
                .setVideo(true)
                .build();
        //将配置项传递过去
        PhotoPickerManger.startPhotoPicker(mParent.getActivity(), mRequestCode, config);
    }

    /**
     * 发送相册回调信息
     *
     * @param status       状态：0正常，其他异常
     * @param albumResults 文件路径
     */
    private void sendCallback(String type, int status, List<AlbumInfo> albumResults) {
        // The reply is serialized as type, status and data, where data holds the selected list.
        PlayerBaseCallback<AlbumResponse> playerBaseCallback = new PlayerBaseCallback<>();
        playerBaseCallback.setType(type);
        playerBaseCallback.setStatus(status);
        AlbumResponse albumData = new AlbumResponse();
        albumData.setSelected(albumResults);
        playerBaseCallback.setData(albumData);
        String albumCallbackObj = ObjectMapperUtils.writeValueAsString(playerBaseCallback);
        Log.d(TAG, "albumCallbackObj:" + albumCallbackObj);
        // Replies go out under "AlbumCallback", not under the "Album" key that requests arrive on.
        mParent.triggerEvent(mPlayerCallBackEventKey, albumCallbackObj);
    }

    private String getMediaType(MediaType mediaType) {
        // The picker enum constant's name is looked up in MediaTypes, and the matching constant's
        // name is lowercased for the JSON.
        return MediaTypes.getTypeByName(mediaType.name()).name().toLowerCase();
    }

}
