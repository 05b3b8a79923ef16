package com.nd.ele.android.exp.period.common.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.utils.CmpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳页帮助类
 */
public class GoPageHelper {
    public static final String TAG = "GoPageHelper";

    public static void goPageToEnroll(Context context, String onlineExamId, String enrolType){
        Map<String, String> params = new HashMap<String,String>();
        params.put("unit_id", onlineExamId);
        // The type parameter is optional: a null or empty enrolType leaves it out of the map, so
        // the URL carries only unit_id.
        if(!TextUtils.isEmpty(enrolType)){
            params.put("type",enrolType);
        }
        String baseUrl = "cmp://com.nd.sdp.component.elearn-enroll/enroll";
        // The base URL and the parameter map are combined by CmpUtils. Any new parameter must be
        // put into the map before this call.
        String finalUrl = CmpUtils.montageCmpParam(baseUrl, params);
        ExpGoPageHelper.goPage(context,finalUrl);
    }

    public static void toWqOnlineExamList(Context context, String examName, String examId) {
        // examName and examId are encoded before being appended as query parameters.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/wq_online_exam_list?exam_name="+Uri.encode(examName)+"&online_exam_id="+Uri.encode(examId);
        ExpGoPageHelper.goPage(context,url);
    }

}
