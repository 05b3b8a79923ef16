/*
 * Reads every .json file in one assets folder into a PresenterEntity and records its id with its
 * resolved class, if that class implements IPresenter; appKey is not used. An entry with an empty
 * id or class is logged and skipped. A class that cannot be found, or that does not implement
 * IPresenter, ends the whole scan and keeps the entries already recorded.
 */
package com.nd.pad.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 通过扫描assets下固定配置json来解析
 */
public final class PresenterJsonParser extends AbsPresenterParser {
    /**
     * This field hides the parent's TAG, so messages logged from getClazz still use the parent's
     * tag.
     */
    String TAG = "PresenterJsonParser";
    private static final String PATH_ASSETS_PRESENTER = "com.nd.sdp.courseware.exercise/presenter";

    private ObjectMapper mObjectMapper;

    public PresenterJsonParser() {
        mObjectMapper = new ObjectMapper();
    }

    @Override
    public void init(Context context, String appKey) {
        Log.d(TAG, "Scan presenter from assets");
        try {
            String[] jsonFiles = context.getAssets().list(PATH_ASSETS_PRESENTER);
            if (jsonFiles != null && jsonFiles.length > 0) {
                for (String jsonFileName : jsonFiles) {
                    //解析json配置文件
                    if (!jsonFileName.endsWith(".json")) {
                        continue;
                    }

                    InputStream is = context.getAssets().open(PATH_ASSETS_PRESENTER + "/" + jsonFileName);
                    // Jackson's default settings reject unknown JSON keys; the resulting exception
                    // is an IOException, which ends the scan in the catch below.
                    PresenterEntity p = mObjectMapper.readValue(is, PresenterEntity.class);
                    is.close();
                    if (p != null && !TextUtils.isEmpty(p.presenterId) && !TextUtils.isEmpty(p.persenterClass)) {
                        Log.d(TAG, "Find JSON file\uff1a" + jsonFileName + ", presenterId=" + p.presenterId + ", persenterClass=" + p.persenterClass);

                        Class c = getClazz(p.persenterClass);
                        if (c == null) {
                            //遇到错误直接跳出
                            return;
                        }

                        if (!IPresenter.class.isAssignableFrom(c)) {
                            Log.e(TAG, p.persenterClass + " is not an instance of IPresenter");
                            return;
                        }
                        // A later file with the same presenterId replaces the earlier class.
                        mPresenterIdClassMap.put(p.presenterId, c);
                    } else {
                        Log.e(TAG, "Can't parse JSON file (" + jsonFileName + ") to PresenterEntity");
                    }
                }
            } else {
                Log.d(TAG, "No presenter found in assets");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
