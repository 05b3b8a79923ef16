/*
 * Keeps an in-memory registry of card templates, keyed by resource type plus scenes code, with a
 * built-in fallback template. Registration fills one static ConcurrentHashMap shared by all
 * callers. A lookup that finds nothing gets a freshly built default.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import android.support.annotation.NonNull;

import com.nd.hy.android.refactor.elearning.carlibrary.TempJsDefault;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TempFactoty
 */

public enum TempFactoty {

    INSTANCE;

    private static Map<String, TempData> sTempDataMap = new ConcurrentHashMap<>();

    public static final String  TEMP_UNKNOWN   = "Unknown";
    public static final String  RES_UNKNOWN    = "RestypeUnknown";
    public static final String  SCENES_UNKNOWN = "ScenesUnknown";

    public void registerTempData(@NonNull List<TempData> tempDatas){
        // A null or empty list is ignored; the @NonNull annotation alone does not prevent null.
        if (tempDatas == null || tempDatas.isEmpty()){
            return;
        }

        // 以资源类型 + 场景码作为模板键
        for (TempData tempData : tempDatas) {
            // The two parts are joined with no separator, e.g. resType video and scenes home give
            // videohome, and a null part becomes the text null. A later template with the same key
            // replaces the earlier one.
            registerTempData(tempData.getResType() + tempData.getScenesCode(), tempData);
        }
    }

    public void registerTempData(@NonNull String tempCode, @NonNull TempData tempdata){
        // ConcurrentHashMap rejects null keys and values, so a null tempCode or tempdata throws
        // NullPointerException.
        sTempDataMap.put(tempCode, tempdata);
    }

    public void clearTempData(){
        sTempDataMap.clear();
        sTempDataMap = new ConcurrentHashMap<>();
    }

    public TempData getTempData(String tempCode) {
        if (tempCode == null){
            // A null code is replaced with the empty string because ConcurrentHashMap.get(null)
            // throws; the empty string matches only a template registered under it.
            tempCode = "";
        }
        TempData tempData = sTempDataMap.get(tempCode);
        if(tempData == null){
            // A new default object is built on each miss, so changes a caller makes to it do not
            // affect later lookups.
            tempData = getDefault();
        }
        return tempData;
    }

    /**
     * The default's content entries come from TempJsDefault, and its type and scene fields hold
     * the unknown markers, so its own registry key would be RestypeUnknownScenesUnknown.
     */
    public TempData getDefault(){
        TempData tempData = new TempData();
        tempData.setTemplateCode("Temp_unknow");

        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("image01", TempJsDefault.image01_fun);
        contentMap.put("label01", TempJsDefault.title_fun);
        contentMap.put("label02", TempJsDefault.description_fun);
        tempData.setContent(contentMap);

        tempData.setScenesCode(SCENES_UNKNOWN);
        tempData.setResType(RES_UNKNOWN);


        return tempData;
    }

}
