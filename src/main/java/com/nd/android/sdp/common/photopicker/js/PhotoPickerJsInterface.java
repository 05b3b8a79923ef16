/*
 * Bridges web-page JavaScript calls to native photo features: picking or cropping an image,
 * listing gallery photos taken within a time range, and opening a full-screen photo viewer. The
 * select and cut methods build a PhotoPickerHandle and answer the page through INativeContext once
 * the handle's callback delivers a result map. getPeriodPhotos queries MediaStore on a worker
 * thread, pages the matches with getPageOfPhotos and can attach Base64 previews produced by
 * getBase64. preview asks for storage-read permission first, then innerPreview turns each list
 * entry into a PicInfo through changeUrl2Info before starting the pager.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * js调用类
 *
 */
public class PhotoPickerJsInterface implements IJsModule {

    /**
     * Log tag taken from the simple class name, so it reads PhotoPickerJsInterface.
     */
    private static final String TAG = PhotoPickerJsInterface.class.getSimpleName();

    /**
     * Comma-separated set of entry names under which the module registers through getEntryName;
     * the same text is also passed into every JsSdkError message.
     */
    public static final String MODULE_NAME_DUMMY = "PhotoSelector,sdp.photoselector,sdp.photos";

    @Override
    public String getEntryName() {
        return MODULE_NAME_DUMMY;
    }

    /**
     * Page size that getPeriodPhotos falls back to when the caller sends size 0 or leaves it out.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 获取图片多次调用
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void select(final INativeContext context, JSONObject param) {
        // previewZoom is required and zoom is optional; a missing zoom gives JsonToMap null, so
        // mZoom is null and the handle receives no zoom size.
        JSONObject previewZoom = param.optJSONObject("previewZoom");
        final JSONObject zoom = param.optJSONObject("zoom");
        final boolean scale = param.optBoolean("scale");
        if (previewZoom != null) {//previewZoom为原始宽高
            final HashMap<String, Integer> mPreviewZoom = JsonToMap(previewZoom);
            final HashMap<String, Integer> mZoom = JsonToMap(zoom);
            PickerConfig.Builder builder = new PickerConfig.Builder();
            // The picker options come from the same param object the call received, so one JSON
            // request carries both the zoom sizes and the selection rules.
            initBuilder(builder, param);
            PhotoPickerHandle photoHandler = new PhotoPickerHandle(context, "select", mPreviewZoom, scale, mZoom, builder);
            photoHandler.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                @Override
                public void sendData(HashMap hashMap) {

                    if (hashMap == null) {
                        context.fail("no data return!");
                        return;
                    }
                    // The callback map holds the file path or an error text under "result" and the
                    // outcome under "state"; an absent or empty result fails before state is read.
                    String filePath = (String) hashMap.get("result");
                    if (TextUtils.isEmpty(filePath)) {
                        context.fail("no data return!");
                        return;
                    }
                    if (hashMap.get("state") == "ok") {
                        String filePathStr = filePath;
                        // The original path is kept because filePath is overwritten with the
                        // converted string; the file at the original path is deleted after a
                        // reply has been sent, and an empty conversion is reported as a failure.
                        filePath = Tools.getFileString(filePath);
                        if (!TextUtils.isEmpty(filePath)) {
                            context.success(filePath);
                        } else {
                            context.fail("no data return!");
                        }
                        File f = new File(filePathStr);
                        if (f.exists())
                            f.delete();

                    } else {
                        // For any state other than the success branch, the result text itself is
                        // sent as the failure message.
                        context.fail(filePath);
                    }
                }
            });
        } else {
            context.fail("参数错误");
        }

    }

    /**
     * Defaults when keys are absent: multi 1, need_original false, show_camera true, show_video
     * false, only_video false, max_video 1.
     */
    private void initBuilder(PickerConfig.Builder builder, JSONObject param) {
        initChooseImages(builder, param);
        int maxCount = param.optInt("multi", 1);
        builder.setMaxCount(maxCount);

        boolean needOriginal = param.optBoolean("need_original", false);
        builder.setNeedOriginal(needOriginal);

        boolean showCamera = param.optBoolean("show_camera", true);
        builder.setShowCamera(showCamera);

        boolean showVideo = param.optBoolean("show_video", false);
        builder.setVideo(showVideo);

        boolean onlyVideo = param.optBoolean("only_video", false);
        builder.setOnlyVideo(onlyVideo);

        int maxVideoCount = param.optInt("max_video", 1);
        builder.setVideoMaxCount(maxVideoCount);
    }

    /**
     * selected_uuid holds a JSON array string of temp-file UUIDs whose files should start out as
     * already selected in the picker.
     */
    private void initChooseImages(PickerConfig.Builder builder, JSONObject param) {
        ArrayList<String> tempList = null;
        try {
            // If the text cannot be parsed, the IOException is logged and tempList stays null, and
            // that null is still handed to Utils.getFilePathByUUID below.
            tempList = (ArrayList<String>) JsonUtils.json2list(param.optString("selected_uuid"));
            if (tempList != null) {
                for (int i = 0; i < tempList.size(); i++) {
                    String tempUUID = tempList.get(i);
                    // Every "scale_" occurrence is removed, so "scale_ab12" becomes "ab12" before
                    // the path lookup; entries without the prefix are left as they are.
                    if (tempUUID.startsWith("scale_")) {
                        tempList.set(i, tempUUID.replace("scale_", ""));
                    }
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "get sellect_uuid fail " + e.getMessage());
        }
        builder.setChooseImages(Utils.getFilePathByUUID(tempList));
    }

    /**
     * 获取图片多次调用
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void cut(final INativeContext context, JSONObject param) {
        // Only the x values of previewZoom and zoom are read here; any y value is ignored.
        JSONObject previewZoom = param.optJSONObject("previewZoom");
        JSONObject zoom = param.optJSONObject("zoom");
        int previewZoomInt = 0;
        int zoomInt = 0;
        if (previewZoom != null) {//previewZoom为原始宽高
            previewZoomInt = previewZoom.optInt("x");
        }
        if (zoom != null) {
            zoomInt = zoom.optInt("x");
        }

        // Both widths must be positive; for example previewZoom {x:200} with zoom {x:0} fails with
        // the parameter error and no picker opens.
        if (zoomInt > 0 && previewZoomInt > 0) {
            HashMap<String, Integer> previewZoomIntMap = new HashMap<>();
            previewZoomIntMap.put("x", previewZoomInt);
            HashMap<String, Integer> cutIntMap = new HashMap<>();
            cutIntMap.put("x", zoomInt);

            // Single-key maps holding only "x" are passed to the handle in "cut" mode, together
            // with the count 1.
            PhotoPickerHandle photoHandler = new PhotoPickerHandle(context, "cut", previewZoomIntMap, cutIntMap, 1);
            photoHandler.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                @Override
                public void sendData(HashMap hashMap) {
                    if (hashMap == null) {
                        context.fail("no data return!");
                        return;
                    }
                    String filePath = (String) hashMap.get("result");
                    if (TextUtils.isEmpty(filePath)) {
                        context.fail("no data return!");
                        return;
                    }
                    if (hashMap.get("state") == "ok") {
                        String fileDir = filePath;
                        // The original path is kept in fileDir so the file can be deleted after
                        // the reply; if the converted string is empty, fail is sent.
                        filePath = Tools.getFileString(filePath);
                        if (!TextUtils.isEmpty(filePath)) {
                            context.success(filePath);
                        } else {
                            context.fail("no data return!");
                        }
                        File f = new File(fileDir);
                        if (f.exists())
                            f.delete();

                    } else {
                        context.fail(filePath);
                    }
                }
            });
        } else {
            context.fail("参数错误");
        }
    }


    /**
     * Copies x and y from the JSON object into a map, with a missing key stored as 0 by optInt; a
     * null object yields a null map rather than an empty one.
     */
    private HashMap<String, Integer> JsonToMap(JSONObject zoom) {
        HashMap<String, Integer> hashMap = null;
        if (zoom != null) {
            hashMap = new HashMap<>();
            int temp_x = zoom.optInt("x");
            int temp_y = zoom.optInt("y");
            hashMap.put("x", temp_x);
            hashMap.put("y", temp_y);
        }
        return hashMap;
    }

    /**
     * 在指定时间段内，由新到旧每次获取指定数量图片
     * 多次调用，每次取下一页的图片
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void getPeriodPhotos(final INativeContext context, final JSONObject param) {
        if (context == null || param == null) {
            context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME_DUMMY));
            return;
        }

        // The MediaStore query, the paging and the bitmap encoding run on a new thread, so
        // context.success and context.fail are called from that worker thread rather than the
        // caller's.
        new Thread(new Runnable() {

            @Override
            public void run() {
                long fromTimeLong = param.optLong("fromTime");//毫秒做单位
                long toTimeLong = param.optLong("toTime");//毫秒做单位

                // Inputs are milliseconds while MediaStore DATE_ADDED is in seconds, so both ends
                // are divided by 1000; 1,700,000,000,500 ms becomes 1,700,000,000 s.
                int fromTime = (int) (fromTimeLong / 1000);
                int toTime = (int) (toTimeLong / 1000);

                Log.i("xmr", "fromTime==============: " + fromTime);
                Log.i("xmr", "toTime==============: " + toTime);
                int size = param.optInt("size");//要获取的每页数量
                int offset = param.optInt("offset");//从第offset页开始
                // The check runs after truncation, so fromTime 1000 ms and toTime 1999 ms both
                // become 1 s and the call fails even though the raw values differ.
                if (fromTime >= toTime) {
                    Logger.i(TAG, "make sure toTime Is bigger than fromTime");
                    context.fail("make sure toTime Is bigger than fromTime !");
                    return;
                }

                // A size of 0 means no paging was requested: the page size becomes 10 and offset
                // is forced to 0, so only the newest ten matches come back.
                if (size == 0) {
                    size = DEFAULT_PAGE_SIZE;
                    offset = 0;
                }

                JSONObject previewZoom = param.optJSONObject("previewZoom");
                int pre_x = 0;
                int pre_y = 0;
                // Without previewZoom, pre_x and pre_y stay 0 and the reply carries file UUIDs
                // with an empty data array.
                if (previewZoom != null) {//previewZoom为原始宽高
                    HashMap<String, Integer> mPreviewZoom = jsonToMap(previewZoom);
                    pre_x = mPreviewZoom.get("x");
                    pre_y = mPreviewZoom.get("y");
                }

                ContentResolver contentResolver = context.getContext().getContentResolver();
                ArrayList<String> photoPaths = new ArrayList<>();
                JSONArray baseData = new JSONArray();
                JSONArray fileUuids = new JSONArray();
                final JSONObject result = new JSONObject();

                Uri uri = MediaStore.Files.getContentUri("external");
                String selection = "";
                // Keeps rows with a positive byte size and the image media type; videos and
                // zero-byte entries never reach the loop.
                selection += MediaStore.MediaColumns.SIZE + ">0 AND ";
                //媒体类型为1表示图片
                selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                String[] IMAGE_PROJECTION = new String[] { //查询需要的元素、字段
                    MediaStore.Images.Media._ID, //id
                    MediaStore.Images.ImageColumns.DATA,//地址
                    MediaStore.Files.FileColumns.DATE_ADDED,//时间戳
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                };
                final String order = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";//降序排列
                // Rows are sorted newest first by DATE_ADDED, so photoPaths keeps that order and
                // page 0 holds the most recent photos.
                Cursor data = contentResolver.query(uri, IMAGE_PROJECTION, selection, null, order);
                // The whole image table is walked and the time window is applied in Java rather
                // than in the selection string.
                while (data != null && data.moveToNext()) {
                    String path = data.getString(data
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));//将图片的地址存储在path中
                    Log.i("xmr", "path==============: " + path);
                    int date = data.getInt(data
                            .getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));
                    Log.i("xmr", "date==============: " + date);

                    // Both bounds are inclusive, so a photo added exactly at fromTime or toTime is
                    // kept.
                    if (date <= toTime && date >= fromTime) {
                        photoPaths.add(path);
                    }

                }
                if (data != null) {
                    data.close();
                }

                // An empty time window and an out-of-range page are told apart by their two
                // different failure messages.
                if (photoPaths.size() == 0) {
                    Logger.i(TAG, "there is no photo in this period");
                    context.fail("there is no photo in this period");
                } else {
                    ArrayList<String> pagePhotos = getPageOfPhotos(photoPaths, size, offset);
                    for (String pagePhoto : pagePhotos) {
                        Log.i("xmr", "page photos==============: " + pagePhoto);
                    }
                    if (pagePhotos.size() == 0) {
                        Logger.i(TAG, "there is no photo in this page");
                        context.fail("there is no photo in this page");
                    } else {
                        for (String photo : pagePhotos) {

                            // A temp-file UUID is registered for each page photo whether or not a
                            // preview is made, so the file array always has one entry per photo on
                            // the page.
                            fileUuids.put(JsTempFileManager.instance().getUUid(photo, true));
                            // Base64 previews are made only when both preview dimensions are
                            // positive; a null result from getBase64, or a FileNotFoundException,
                            // still puts a null entry into the array, so data and file stay aligned.
                            if (pre_x > 0 && pre_y > 0) {
                                try {
                                    String base64 = getBase64(photo, pre_x, pre_y);
                                    baseData.put(base64);
                                } catch (FileNotFoundException e) {
                                    Logger.i(TAG, e.getMessage());
                                    baseData.put(JSONObject.NULL);
                                }
                            }
                        }
                        // If building the result JSON throws, the exception is only logged and no
                        // success or fail is sent for this call.
                        try {
                            Log.i(TAG, "base64 num: " + baseData.length());
                            result.put("file", fileUuids);
                            result.put("data", baseData);
                            context.success(result);
                        } catch (JSONException e) {
                            Logger.i(TAG, e.getMessage());
                        }

                    }

                }

            }
        }).start();
    }

    /**
     * 获取当前页图片
     * @param photoPaths
     * @param size 每页数量
     * @param offset 当前页码
     * @return
     */
    public ArrayList<String> getPageOfPhotos(ArrayList<String> photoPaths, int size, int offset) {
        if (photoPaths == null) {
            return null;
        }

        ArrayList<String> pagePhotos = new ArrayList<>();
        if (size <= 0) {
            return null;
        }
        // Page bounds are inclusive indexes; size 10 and offset 2 give 20 to 29, and with 25
        // photos the loop stops early and returns indexes 20 to 24.
        int startPos = size * (offset);
        int endPos = size * (offset + 1) - 1;

        if (startPos <= photoPaths.size() - 1) {
            for (int i = startPos; i <= endPos; i++) {
                if (i >= photoPaths.size()) {
                    break;
                }
                pagePhotos.add(photoPaths.get(i));
            }
        }

        return pagePhotos;
    }

    /**
     * Returns null when ImageHelper yields no bitmap for the file at the requested width and
     * height.
     */
    public static String getBase64(String imagePath, int reqWidth, int reqHeight) throws FileNotFoundException {
        // 生成该文件的字符串base64格式
        File file = new File(imagePath);
        Bitmap compressBmp = ImageHelper.getInstance().getBitmapFromFile(file, reqWidth, reqHeight, 101);
        if (compressBmp == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on its output.
        compressBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] imgByte = out.toByteArray();
        String imgData = null;
        try {
            imgData = Base64.encodeToString(imgByte, Base64.DEFAULT);
        } catch (OutOfMemoryError e) {
            out = new ByteArrayOutputStream();
            compressBmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
            imgByte = out.toByteArray();
            imgData = Base64.encodeToString(imgByte, Base64.DEFAULT);
            Logger.w("Utils", "Out of memory error catched");
        } finally {
            // The finally block closes whichever stream out refers to at that point, which after a
            // fallback is the JPEG one.
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgData;

    }




    /**
     * Same conversion as JsonToMap; getPeriodPhotos calls this copy, and there it is only reached
     * with a non-null previewZoom.
     */
    private HashMap<String, Integer> jsonToMap(JSONObject zoom) {
        HashMap<String, Integer> hashMap = null;
        if (zoom != null) {
            hashMap = new HashMap<>();
            int temp_x = zoom.optInt("x");
            int temp_y = zoom.optInt("y");
            hashMap.put("x", temp_x);
            hashMap.put("y", temp_y);
        }
        return hashMap;
    }


    /**
     * 照片浏览
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void preview(final INativeContext context, final JSONObject param) {
        if (context == null || param == null) {
            context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME_DUMMY));
            return;
        }

        // Storage-read permission is requested before any local file is shown; granted goes on to
        // innerPreview, denied fails with code -19, and an error in the permission stream fails
        // with code -3.
        RxPermissions.getInstance(context.getContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                     .subscribe(new Action1<Boolean>() {
                         @Override
                         public void call(Boolean result) {
                             if (result) {
                                 innerPreview(param, context);
                             } else {
                                 context.fail(JsSdkError.getStdErrMsg(-19,
                                                                      MODULE_NAME_DUMMY));
                             }
                         }
                     }, new Action1<Throwable>() {
                         @Override
                         public void call(Throwable throwable) {
                             context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME_DUMMY));
                         }
                     });


    }

    private void innerPreview(final JSONObject param, final INativeContext context) {
        // image_list arrives as a string that is parsed into a JSON array, so text that is not a
        // JSON array is caught as a JSONException and reported as an invalid list.
        String imageStr = param.optString("image_list");
        ArrayList<PicInfo> imgUrls = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(imageStr);
            if (jsonArray == null) {
                context.fail(JsSdkError.getStdErrMsg(
                        JsSdkError.getInstance().getMessage(-4),
                        "image_list is null", MODULE_NAME_DUMMY));
                return;
            }
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String url = jsonArray.getString(i);
                // Entries that changeUrl2Info turns into null are skipped, so the list checked
                // next may be shorter than the input array.
                PicInfo picInfo = changeUrl2Info(url);
                if (picInfo != null) {
                    imgUrls.add(picInfo);
                }
            }
        } catch (JSONException e) {
            Logger.w(MODULE_NAME_DUMMY, e.getMessage());
            context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "image_list is invalid", MODULE_NAME_DUMMY));
            return;
        }

        // An empty list is rejected before the index check, so index 0 is never tested against a
        // list with no items.
        if (imgUrls.isEmpty()) {
            context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4),
                                                 "image_list is empty", MODULE_NAME_DUMMY));
            return;
        }

        int index = param.optInt("index", 0);
        // The index has to point into the converted list; with three usable entries, 0 to 2 pass
        // and 3 fails.
        if (index < 0 || index >= imgUrls.size()) {
            context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4),
                                                 "index < 0 or index >= image_list.length-1", MODULE_NAME_DUMMY));
            return;
        }

        Context contextContext = context.getContext();

        // The viewer is launched from an Activity, so a context of any other kind is rejected
        // before anything is shown.
        if (contextContext == null || !(contextContext instanceof Activity)) {
            context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4),
                                                 "context.getContext() must be Activity", MODULE_NAME_DUMMY));
            return;
        }
        // The image loader is initialised before the pager starts, and success is sent as soon as
        // the viewer has been launched, without waiting for it to close.
        ImageLoaderIniter.INSTANCE.init();
        PhotoViewPagerManager
                		.startView((Activity) contextContext, imgUrls,
                                   new PhotoViewOptions.Builder().defaultPosition(index).build());
        context.success("");

    }

    /**
     * Entries whose lowercase form starts with "http", which also covers https, are used
     * unchanged; every other entry is treated as a temp-file UUID.
     */
    private PicInfo changeUrl2Info(String uriPath) {
        if (uriPath == null) {
            return null;
        }
        String picUrl = "";
        if (uriPath.toLowerCase().startsWith("http")) {
            picUrl = uriPath;
        } else {
            //tempfile
            String imgUrl = JsTempFileManager.instance().getFilePathByUUid(uriPath);
            try {
                Uri uri = Uri.parse(imgUrl);
                imgUrl = getPathFromUri(uri);
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            // The local path is wrapped in the image loader's file scheme, and the same address is
            // used for both the preview and the full-size image.
            picUrl = ImageDownloader.Scheme.FILE.wrap(imgUrl);
        }
        return PicInfo.newBuilder().previewUrl(picUrl).url(picUrl).build();
    }

    private String getPathFromUri(Uri uri) throws IllegalArgumentException, NullPointerException {
        String bmpPath = "";
        if (uri != null) {
            bmpPath = uri.getPath();
        }
        return bmpPath;
    }


}
