package com.nd.hy.android.e.train.certification.library.sdp.helper;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

/**
 * Pages of other components that the train page opens.
 */
public class CmpHelper {

    /** The feedback component's page for a train. */
    public static void toFeedback(Context context, String trainId, String trainTitle) {
        Gson gson = new Gson();
        String data = "{\"resource_type\":\"train\",\"resource_id\":" + gson.toJson(trainId) + ",\"resource_name\":" + gson.toJson(trainTitle) + "}";
        TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=train&data="
                + Uri.encode(data));
    }
}
