package com.nd.hy.android.e.train.certification.library.sdp.helper;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

/**
 * Pages of other components that the train page opens.
 */
public class CmpHelper {

    /** The feedback component's page for a train. */
    public static void toFeedback(Context context, String trainId, String trainTitle) {
        String data = "{\"resource_type\":\"train\",\"resource_id\":\"" + trainId + "\",\"resource_name\":\"" + trainTitle + "\"}";
        TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=train&data="
                + Uri.encode(data));
    }
}
