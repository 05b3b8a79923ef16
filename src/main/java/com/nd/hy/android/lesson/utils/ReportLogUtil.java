/*
 * Writes one log entry for a failed progress report. It records the course id, whether the item
 * was a video or a document, and the progress list serialised to JSON with Jackson. For a
 * BizException it adds the kind and the code, then the error message, joined as "key:value;" pairs
 * under the CourseV3Report tag.
 */
package com.nd.hy.android.lesson.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.ele.progress.report.service.BizException;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ReportLogUtil {

    private static final String TAG = "CourseV3Report";
    private static final String SEPARATOR = ";";

    public static void logError(String couseId, boolean isVideo, List<VideoProgress> list, Throwable error) {
        // Nothing is logged when the list or the error is null, or when serialisation fails or
        // yields an empty string.
        if (list == null || error == null) {
            return;
        }
        String progressStr = null;
        try {
            progressStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(list);
        } catch (JsonProcessingException e) {
        }
        if (TextUtils.isEmpty(progressStr)) {
            return;
        }
        final StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("couseId:").append(couseId).append(SEPARATOR);
        sbMessage.append("type:").append(isVideo ? "video" : "document").append(SEPARATOR);
        sbMessage.append("progress:").append(progressStr).append(SEPARATOR);
        if (error instanceof BizException) {
            BizException bizException = (BizException) error;
            if (bizException.getErrorKind() != null) {
                sbMessage.append("kind:").append(bizException.getErrorKind()).append(SEPARATOR);
            }
            if (!TextUtils.isEmpty(bizException.getCode())) {
                sbMessage.append("code:").append(bizException.getCode()).append(SEPARATOR);
            }
        }
        // The message comes last and gets no trailing separator; an empty message is left out.
        if (!TextUtils.isEmpty(error.getMessage())) {
            sbMessage.append("message:").append(error.getMessage());
        }
        Logger.write(4, TAG, sbMessage.toString());
    }
}
