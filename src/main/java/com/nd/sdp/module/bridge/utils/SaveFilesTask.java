/*
 * Decodes a JSON array of Base64 image strings on a background thread and saves each one as a PNG
 * with a random UUID name under PathConf.USER_DATA. The result list keeps input order and length.
 * A saved image contributes its path, and any entry that cannot be read, decoded or written
 * contributes the text "null". The callback receives the task id and that list.
 */
package com.nd.sdp.module.bridge.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 存储本地文件
 */
public class SaveFilesTask extends AsyncTask<Void, Void, List<String>> {

    private String mTaskId;
    private JSONArray mDataArray;
    private ISaveFileCallback mISaveFileCallback;

    public SaveFilesTask(String taskId, JSONArray dataArray, ISaveFileCallback ISaveFileCallback) {
        this.mTaskId = taskId;
        this.mDataArray = dataArray;
        this.mISaveFileCallback = ISaveFileCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < mDataArray.length(); i++) {
            String dataBase64Str = null;
            try {
                dataBase64Str = mDataArray.getString(i);
                Bitmap bitmap = BitmapUtil.stringToBitmap(dataBase64Str);
                if (bitmap != null) {
                    String path = PathConf.USER_DATA
                            + UUID.randomUUID().toString() + ".png";
                    boolean result = BitmapUtil.saveBitmapWithPNG(bitmap, path);
                    if (result) {
                        fileList.add(path);
                        LogUtils.d(Constants.TAG, mTaskId + " 存储本地文件：" + i + ";filepath:" + path);
                    } else {
                        LogUtils.e(Constants.TAG, mTaskId + " 存储本地文件失败：" + i);
                        // The placeholder keeps each later path at the same index as its input
                        // entry.
                        fileList.add("null");
                    }
                } else {
                    LogUtils.e(Constants.TAG, mTaskId + " 无法转换成bitmap：" + i);
                    fileList.add("null");
                }
            } catch (JSONException e) {
                LogUtils.e(Constants.TAG, mTaskId + " SaveFilesTask error :" + i + Log.getStackTraceString(e));
                fileList.add("null");
            }
        }

        // The callback runs inside doInBackground, on the worker thread rather than the main
        // thread, so it must not touch views directly. For the input [valid, not an image, valid]
        // it receives [path1, "null", path3].
        if (mISaveFileCallback != null) {
            mISaveFileCallback.saveFileCallback(mTaskId, fileList);
        }
        return fileList;
    }

    public interface ISaveFileCallback {
        void saveFileCallback(String taskId, List<String> fileList);
    }
}
