/*
 * Bridges a JS-facing native context to the photo picker and the crop screen, and hands back the
 * user's choice as a JSON file. The constructors funnel into initParams, which stores the mode
 * ("select" or "cut") and the preview and zoom sizes. startPhotoPicker must be called first: it
 * stores the callback, registers activityResultCallback on the proxy activity and launches the
 * activity for the mode. When a result arrives, a worker thread runs handlePhoto, which calls
 * selectPhoto or cutPhoto, while compressHandler shows and dismisses a progress dialog on the main
 * thread.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册选取图片封装类
 */
public class PhotoPickerHandle {

    private static final String TAG = PhotoPickerHandle.class.getSimpleName();
    /**
     * Values carried in Message.arg1 to tell compressHandler whether to show or dismiss the
     * dialog.
     */
    private static final int CLOSE_DIALOG = 1;
    private static final int OPEN_DIALOG = 0;
    private static final String IMAGE_CACHE_FOLDER = "cacheImage";
    /**
     * Cache folder entry count above which scaleImageAndSaved empties the folder; with 51 entries
     * present it is cleared before the next scaled image is written.
     */
    private static final int IMAGE_CACHE_LIMIT = 50;

    /**
     * Receives a map with "state" ("ok" or "cancel") and "result", which is a JSON file path on
     * success or an error message otherwise.
     */
    public interface PhotoPickerCallback {
        void sendData(HashMap<String, String> result);
    }

    /**
     * Set by startPhotoPicker; activityResultCallback calls it, so a result arriving before
     * startPhotoPicker has run has no callback to reach.
     */
    private PhotoPickerCallback mPickerCallback;
    private INativeContext mContext;
    private String mode;
    /**
     * Select mode keeps the raw maps; cut mode reduces them to the two ints below, taking only
     * "x".
     */
    private Map<String, Integer> mPreviewZoom;
    private Map<String, Integer> mZoom;
    private int mPreviewZoomInt, mZoomInt;
    private Boolean shouldCompress = false;
    /**
     * Only assigned in select mode; startPhotoPicker builds the picker config from it.
     */
    private PickerConfig.Builder mConfigBuilder = null;

    /**
     * The UUIDs are turned into file paths and preselected; a multi of zero or less only logs a
     * warning and leaves the builder's own maximum count.
     */
    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Boolean compress, Map<String, Integer> zoom, int multi, ArrayList<String> selectedUUID) {
        PickerConfig.Builder configBuilder = new PickerConfig.Builder();
        ArrayList<String> selectedImages = Utils.getFilePathByUUID(selectedUUID);
        configBuilder.setChooseImages(selectedImages); // 设置已选图片
        if (multi <= 0) {
            Logger.w(TAG, "参数 multi 为" + multi + " ,不能小于等于0");
        } else {
            configBuilder.setMaxCount(multi); // 设置最多能选择的图片数
        }
        initParams(context, mode, previewZoom, compress, zoom, configBuilder);
    }

    /**
     * @param context     上下文
     * @param mode        相册显示模式（cut 裁剪模式；select 选择模式）
     * @param previewZoom 预览尺寸 可传null
     * @param compress    是否在js将压缩图片存入缓存
     * @param zoom        压缩尺寸（base64）
     * @param multi       相册显示模式 select 时，限制组件的最大可选择文件数
     */
    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Boolean compress, Map<String, Integer> zoom, int multi) {
        // A null UUID list is handed to Utils.getFilePathByUUID as is.
        this(context, mode, previewZoom, compress, zoom, multi, null);
    }

    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Map<String, Integer> zoom, int multi) {
        this(context, mode, previewZoom, false, zoom, multi);
    }

    /**
     * @param context       上下文
     * @param mode          相册显示模式（cut 裁剪模式；select 选择模式）
     * @param previewZoom   预览尺寸 可传null
     * @param zoom          压缩尺寸（base64）
     * @param multi         相册显示模式 select 时，限制组件的最大可选择文件数
     * @param selectedUUID  相册选择模式时，设置默认已选的图片UUID
     */
    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Map<String, Integer> zoom, int multi, ArrayList<String> selectedUUID) {
        // Compression is off in this overload and the one above it.
        this(context, mode, previewZoom, false, zoom, multi, selectedUUID);
    }

    /**
     * @param context       上下文
     * @param mode          相册显示模式（cut 裁剪模式；select 选择模式）
     * @param previewZoom   预览尺寸 可传null
     * @param compress      是否在js将压缩图片存入缓存
     * @param zoom          压缩尺寸（base64）
     * @param builder       PhotoPickerConfig Builder
     */
    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Boolean compress, Map<String, Integer> zoom, PickerConfig.Builder builder) {
        // The builder is used as given; a null builder in select mode is replaced by a fresh
        // default one in initParams.
        initParams(context, mode, previewZoom, compress, zoom, builder);
    }

    /**
     * A mode other than "select" or "cut" stores nothing beyond the context, mode and compress
     * flag, and startPhotoPicker then launches nothing.
     */
    private void initParams(INativeContext context, String mode, Map<String, Integer> previewZoom, Boolean compress, Map<String, Integer> zoom, PickerConfig.Builder builder) {
        // Runs before any later getUUid call on the shared JsTempFileManager, on every
        // construction.
        JsTempFileManager.instance().initSharedPreferences(context.getContext());
        mContext = context;
        this.mode = mode;
        shouldCompress = compress;

        // Bad preview sizes are only logged here; putImageData and putVideoData check the map
        // again before using it.
        if (mode != null && mode.equals("select")) {
            mPreviewZoom = previewZoom;
            mZoom = zoom;
            if (mPreviewZoom == null) {
                Logger.w(TAG, "参数previewZoom值 为null，未传入参数previewZoom， 或参数名previewZoom错误");
            } else if (mPreviewZoom.get("x") == null || mPreviewZoom.get("y") == null
                    || mPreviewZoom.get("x") <= 0 || mPreviewZoom.get("y") <= 0) {
                Logger.w(TAG, "参数previewZoom:" + mPreviewZoom + "    "
                        + "参数previewZoom值 <=0 ,或参数previewZoom值为空，或参数previewZoom值类型非int ");
            }

            if (builder == null) {
                Logger.w(TAG, "参数 builder 为 null.");
                mConfigBuilder = new PickerConfig.Builder();
            } else {
                mConfigBuilder = builder;
            }
        } else if (mode != null && mode.equals("cut")) {
            // Cut mode reads only "x" from each map; a null map or missing key leaves the value
            // at 0, so it is treated as not set.
            mPreviewZoomInt = previewZoom != null && previewZoom.get("x") != null ? previewZoom.get("x") : 0;
            mZoomInt = zoom != null && zoom.get("x") != null ? zoom.get("x") : 0;

            // Both sizes are only warned about; cutPhoto skips the preview or the scaling when its
            // value is not positive.
            if (mPreviewZoomInt <= 0) {
                Logger.w(TAG, "参数previewZoom:" + mPreviewZoomInt + "    "
                        + "参数previewZoom值<=0，或参数previewZoom值为空，或参数previewZoom值类型非int");
            } else if (mZoomInt <= 0) {
                Logger.w(TAG, "参数zoom:" + mZoomInt + "   "
                        + "参数zoom值<=0，或参数zoom值为空，或参数zoom值类型非int");
            }
        }
    }

    /**
     * The callback is stored before the activity check, so an early return still replaces any
     * earlier callback.
     */
    public void startPhotoPicker(PhotoPickerCallback callback) {
        mPickerCallback = callback;

        IActivityProxy useActivity = mContext.getActivity();
        if (useActivity == null) {
            Logger.w(TAG, "INativeContext.getActivity() is null");
            return;
        }
        // Registered before launching, so the proxy can route the result of either request code
        // back to this instance.
        useActivity.setActivityResultCallback(activityResultCallback);

        Context webviewContext = mContext.getContext();
        if (webviewContext == null) {
            Logger.w(TAG, "INativeContext.getContext() is null");
            return;
        }
        if ("select".equals(mode)) {
            // The done button text is set on the caller's builder as well, because the builder is
            // reused rather than copied here.
            PickerConfig config = mConfigBuilder.setDoneTextRes(R.string.photopicker_js_confirm).build();
            Intent intent = new Intent(webviewContext, PhotoPickerActivity.class);
            intent.putExtra("CONFIG", config);
            useActivity.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR);
        } else if ("cut".equals(mode)) {
            Intent intent = new Intent(webviewContext, ChooseACropImageActivity.class);
            Bundle extra = new Bundle();
            // All crop dimensions are passed as -1; the requested output size is applied
            // afterwards in cutPhoto through mZoomInt.
            extra.putInt("aspectX", -1);
            extra.putInt("aspectY", -1);
            extra.putInt("outputX", -1);
            extra.putInt("outputY", -1);
            extra.putBoolean("FACEDETECTION", true);
            intent.putExtras(extra);
            useActivity.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT);
        }
    }

    // 保存PhotoPicker 选择后的图片结果，并返回本地路径
    ActivityResultCallback activityResultCallback = new ActivityResultCallback() {
        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            // The dialog is created here but only shown or dismissed through compressHandler,
            // because the worker thread below must not touch views directly.
            final ProgressDialog proDialog = new ProgressDialog(mContext.getContext());
            proDialog.setMessage(mContext.getContext().getResources().getString(R.string.loading));
            new Thread(new Runnable() {  // 耗时操作放到线程里
                @Override
                public void run() {
                    Message msg_start = new Message();
                    msg_start.obj = proDialog;
                    msg_start.arg1 = OPEN_DIALOG;
                    compressHandler.sendMessage(msg_start);
                    LogHandler.d(TAG, "开启进度条 ");

                    // Decoding, Base64 encoding and file writes for every item happen here, off
                    // the thread that delivered the result.
                    HashMap<String, String> handlePhotoResult = handlePhoto(requestCode, resultCode, data);
                    if (handlePhotoResult == null || handlePhotoResult.size() <= 0) {
                        Logger.w(TAG, "处理图片发生错误 ");
                    } else {
                        // An empty map, such as one from an unknown request code, only logs a
                        // warning and the callback is not called at all; sendData runs on this
                        // worker thread.
                        mPickerCallback.sendData(handlePhotoResult);
                    }

                    // Sent after sendData returns, so the dialog stays up until the callback has
                    // finished.
                    Message msg = new Message();
                    msg.arg1 = CLOSE_DIALOG;
                    msg.obj = proDialog;
                    compressHandler.sendMessage(msg);
                }
            }).start();
        }
    };

    /**
     * Bound to the main looper, so show and dismiss run on the UI thread whichever thread sends
     * the message; arg1 of OPEN_DIALOG shows, any other value dismisses.
     */
    Handler compressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialog dialog = (ProgressDialog) msg.obj;
            int isClose = msg.arg1;
            if (isClose == OPEN_DIALOG) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
            Logger.d(TAG, "关闭进度条 ");
        }
    };

    /**
     * RESULT_OK with data goes to selectPhoto or cutPhoto by request code; RESULT_OK without data
     * reports PHOTO_SELECT_FAILED; any other result code, such as the user backing out, reports
     * UNKNOW_ERROR.
     */
    private HashMap<String, String> handlePhoto(int requestCode, int resultCode, Intent data) {
        HashMap<String, String> intentResultHash = new HashMap<>();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR) {  // 选择图片
                    intentResultHash = selectPhoto(data);
                } else if (requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT) {  // 裁剪图片
                    intentResultHash = cutPhoto(data);
                }
            } else {
                intentResultHash.put("state", "cancel");
                intentResultHash.put("result", Utils.getErrorMessage(false, "PHOTO_SELECT_FAILED", "未知错误"));
            }
        } else {
            intentResultHash.put("state", "cancel");
            intentResultHash.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
        }
        return intentResultHash;
    }

    /**
     * On success "result" is the path of a generated txt file holding the JSON, not the JSON text
     * itself.
     */
    private HashMap<String, String> selectPhoto(Intent data) {
        HashMap<String, String> selectResult = new HashMap<>();
        if ( data == null ) {
            selectResult.put("state", "cancel");
            selectResult.put("result", Utils.getErrorMessage(false, "PHOTO_SELECT_FAILED", "未知错误"));
            return selectResult;
        }
        // A null picker result or an empty list is reported as a cancel with PHOTO_SELECT_FAILED.
        PhotoIncludeVideoResult pickerResult = PhotoPickerManger.getPickerResultFromActivityResult(data);
        if ( pickerResult == null ) {
            selectResult.put("state", "cancel");
            selectResult.put("result", Utils.getErrorMessage(false, "PHOTO_SELECT_FAILED", "选择图片出错"));
            return selectResult;
        }

        ArrayList<IPickerData> dataList = pickerResult.getPickerDataList();
        if (dataList == null || dataList.size() == 0) {
            selectResult.put("state", "cancel");
            selectResult.put("result", Utils.getErrorMessage(false, "PHOTO_SELECT_FAILED", "选择图片出错"));
            return selectResult;
        }

        JSONObject result = new JSONObject();
        try {
            // Each item adds one entry to "mediaType", "data", "file" and "name"; "videoInfo" has
            // one entry per video.
            for ( IPickerData pickerData : dataList ) {
                MediaType type = pickerData.getMediaType();
                if ( type == MediaType.IMAGE ) {
                    putImageData(result, pickerData);
                } else if ( type == MediaType.VIDEO ) {
                    putVideoData(result, pickerData);
                }
            }
            File file = MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(result.toString().getBytes()), "txt");
            selectResult.put("state", "ok");
            selectResult.put("result", file.getPath());

        } catch (Exception e) {
            e.printStackTrace();
            selectResult.put("state", "cancel");
            selectResult.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
        }
        return selectResult;
    }

    /**
     * Adds one entry to each of the four shared arrays plus one "videoInfo" object holding the
     * video's UUID, its duration in milliseconds and its size in bytes.
     */
    private void putVideoData(JSONObject result, IPickerData pickerData) throws Exception {
        putMediaTypeArray(result, MediaType.VIDEO);

        String path = pickerData.getPath();
        // 视频预览图
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // Any failure from here on still reaches the finally block, so the retriever's native
            // resources are released.
            mmr.setDataSource(path);
            Bitmap previewBitmap = mmr.getFrameAtTime();
            // Unlike putImageData, the size is not checked for being positive; without both keys
            // -1 and -1 are passed on.
            int x = -1, y = -1;
            if (mPreviewZoom != null && mPreviewZoom.get("x") != null && mPreviewZoom.get("y") != null) {
                x = mPreviewZoom.get("x");
                y = mPreviewZoom.get("y");
            }
            String base64 = Utils.bitmap2Base64(previewBitmap, x, y);
            putDataArray(result, base64);

            // 文件UUID
            String uuid = JsTempFileManager.instance().getUUid(path, false);
            putFileArray(result, uuid);

            // 文件名
            putNameArray(result, path);

            // 视频信息
            JSONObject videoInfo = new JSONObject();
            videoInfo.put("file", String.valueOf(uuid));
            // METADATA_KEY_DURATION is in milliseconds.
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoInfo.put("duration", duration);
            // File.length gives 0 if the path no longer exists.
            videoInfo.put("size", new File(path).length());
            putVideoInfoArray(result, videoInfo);
        } finally {
            // Runs after every outcome, including when Long.parseLong throws on a missing
            // duration.
            mmr.release();
        }
    }

    /**
     * When shouldCompress is set, a scaled copy is written to the cache before the UUID is looked
     * up, and the same flag is passed to getUUid.
     */
    private void putImageData(JSONObject result, IPickerData pickerData) throws Exception{
        putMediaTypeArray(result, MediaType.IMAGE);

        // 图片路径
        String path = pickerData.getPath();
        if (shouldCompress) {
            scaleImageAndSaved(path);
        }

        // 预览图（base64）; without a positive preview size the entry is null, so "data" stays in
        // step with the other arrays
        String base64 = null;
        if (mPreviewZoom != null && mPreviewZoom.size() > 0) {
            Integer x = mPreviewZoom.get("x");
            Integer y = mPreviewZoom.get("y");
            if (x != null && y != null && x > 0 && y > 0) {
                base64 = Utils.bitmap2Base64(path, x, y);
            }
        }
        putDataArray(result, base64);

        // 文件UUID
        String uuid = JsTempFileManager.instance().getUUid(path, shouldCompress);
        // The UUID, not the path, is what goes into "file"; the full path is still reported under
        // "name".
        putFileArray(result, uuid);

        // 文件名
        putNameArray(result, path);
    }

    private void putVideoInfoArray(JSONObject result, JSONObject info) throws JSONException{
        putKeyArray(result, "videoInfo", info);
    }

    private void putMediaTypeArray(JSONObject result, MediaType type) throws JSONException{
        putKeyArray(result, "mediaType", String.valueOf(type));
    }

    private void putNameArray(JSONObject result, String path) throws JSONException{
        putKeyArray(result, "name", path);
    }

    private void putFileArray(JSONObject result, String uuid) throws JSONException{
        putKeyArray(result, "file", uuid);
    }

    private void putDataArray(JSONObject result, String base64) throws JSONException{
        putKeyArray(result, "data", base64);
    }

    /**
     * Creates the array on first use and appends in call order, which keeps index i of every array
     * describing the same item; it returns true in every path.
     */
    private boolean putKeyArray(JSONObject result, String key, Object value) throws JSONException{
        JSONArray dataArray = result.optJSONArray(key);
        if ( dataArray == null ) {
            dataArray = new JSONArray();
            result.put(key, dataArray);
        }

        dataArray.put(value);

        return true;
    }

    /**
     * On success the JSON holds an optional one-element "data" array and a plain "file" string,
     * not an array as in select mode.
     */
    private HashMap<String, String> cutPhoto(Intent data) {
        HashMap<String, String> cutResult = new HashMap<>();
        if (data == null) {
            cutResult.put("state", "cancel");
            cutResult.put("result", Utils.getErrorMessage(false, "PHOTO_SELECT_FAILED", "未知错误"));
            return cutResult;
        }

        // An empty or missing path from the crop screen is reported as PHOTO_CUT_FAILED.
        String cropPath = data.getStringExtra("crop_image_path");
        if (TextUtils.isEmpty(cropPath)) {
            cutResult.put("state", "cancel");
            cutResult.put("result", Utils.getErrorMessage(false, "PHOTO_CUT_FAILED", "裁剪图片出错"));
            return cutResult;
        }

        JSONObject result = new JSONObject();
        // 压缩图片（base64）
        if (mPreviewZoomInt > 0) {
            JSONArray previewZoomData = new JSONArray();
            try {
                // The single cut-mode size is used for both width and height, so previewZoom x=200
                // asks for a 200 by 200 bound.
                String baseComp = Utils.bitmap2Base64(cropPath, mPreviewZoomInt, mPreviewZoomInt);
                previewZoomData.put(baseComp);
                result.put("data", previewZoomData);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                cutResult.put("state", "cancel");
                cutResult.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
                return cutResult;
            } catch (JSONException e) {
                e.printStackTrace();
                cutResult.put("state", "cancel");
                cutResult.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
                return cutResult;
            }
        }

        // 压缩图片（文件）
        if (mZoomInt > 0) { // 压缩，否则用原文件
            try {
                // From here on cropPath points at the scaled file, so the UUID below refers to it
                // rather than to the crop output.
                cropPath = Utils.getZoomFilePath(cropPath, mZoomInt, mZoomInt);
            } catch (IOException e) {
                e.printStackTrace();
                cutResult.put("state", "cancel");
                cutResult.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
                return cutResult;
            }
        }

        // 压缩图片（文件UUID）
        String uuid = JsTempFileManager.instance().getUUid(cropPath);
        try {
            result.put("file", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
            cutResult.put("state", "cancel");
            cutResult.put("result", Utils.getErrorMessage(false, "UNKNOW_ERROR", "未知错误"));
            return cutResult;
        }

        // Written only after every step has succeeded; each failure above returns early and writes
        // no file.
        File file = MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(result.toString().getBytes()), "txt");
        cutResult.put("state", "ok");
        cutResult.put("result", file.getPath());
        return cutResult;
    }

    /**
     * 缩放图片
     */
    private String scaleImageAndSaved(String imgPath) {
        // Returns the cache path for the scaled copy, or null when the path is not an existing
        // regular file.
        File imgFile = new File(imgPath);
        String savePath = null;

        if (imgPath != null && imgFile.exists() && imgFile.isFile()) {
            String cacheFilePath = MafFileUtil.getTempDir().getAbsolutePath()
                    + File.separator
                    + IMAGE_CACHE_FOLDER;
            File scaleCacheDir = new File(cacheFilePath);

            // 检查存放压缩图片的文件夹是否存在，如不存在建立文件夹
            if (!scaleCacheDir.exists()) {
                scaleCacheDir.mkdirs();
            }

            // 要生成的压缩图片的全路径
            savePath = MafFileUtil.getCachePhotoPath(imgPath);

            // The whole folder is emptied rather than trimmed, so cached copies from earlier picks
            // are removed too.
            final int imageCacheLimit = IMAGE_CACHE_LIMIT;
            // 检查存放压缩图片的文件夹的文件数是否超过限制
            if (scaleCacheDir.listFiles().length > imageCacheLimit) {
                Logger.i(TAG, "the name of cached images over " + imageCacheLimit);
                // 删除压缩图片的文件夹内全部文件
                FileHelper.deleteDir(scaleCacheDir, false);
            }

            try {
                // A ScaleException is only logged, so the caller goes on and savePath is still
                // returned even if no scaled file was written.
                com.nd.android.sdp.common.photopicker.utils.Utils.scaleImage(mContext.getContext(), imgPath, savePath);
            } catch (ScaleException e) {
                Logger.i(TAG, e.getMessage());
            }
        }
        return savePath;
    }
}
