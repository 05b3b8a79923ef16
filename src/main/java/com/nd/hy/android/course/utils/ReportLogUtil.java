/*
 * Writes one INFO log line, under a fixed tag, describing a failed study-progress report. The line
 * holds the course id, the resource kind, the progress list as JSON and the error details, each
 * field ending in a semicolon. Nothing is logged when the list or the throwable is null, or when
 * the list cannot be serialized.
 */
package com.nd.hy.android.course.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 打印学习日志工具类
 *
 */

public class ReportLogUtil {

    private static final String TAG = "CourseV2Report" ;

    private static final String SEPARATOR = ";" ;

    public ReportLogUtil() {

    }

    /**
     * 打印异常日志
     *
     */
    public static void logError(String courseId, boolean isVideo, List<VideoProgress> reportList, Throwable throwable) {
        if (reportList == null || throwable == null){
            return;
        }

        // A Jackson failure leaves progress null, and the empty check below then skips logging. An
        // empty list still serializes to "[]" and is logged.
        String progress = null;
        try {
            progress = ObjectMapperUtils.getMapperInstance().writeValueAsString(reportList);
        } catch (JsonProcessingException e) {
            //NOP
        }

        if ( TextUtils.isEmpty( progress ) ){
            return;
        }
        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("couseId:").append(courseId).append(SEPARATOR);
        sbMessage.append("type:").append(isVideo ? "video" : "document").append(SEPARATOR);
        sbMessage.append("progress:").append(progress).append(SEPARATOR);
        // Only CommonBizException adds the kind and code fields, each only when present.
        if ( throwable instanceof CommonBizException ){
            CommonBizException bizException = (CommonBizException) throwable;
            if ( bizException.getErrorKind() != null ) {
                sbMessage.append("kind:").append(bizException.getErrorKind()).append(SEPARATOR);
            }
            if( !TextUtils.isEmpty( bizException.getCode() ) ){
                sbMessage.append("code:").append(bizException.getCode()).append(SEPARATOR);
            }
        }
        // The message comes last without a separator, for example
        // "couseId:c1;type:video;progress:[...];message:timeout".
        if ( !TextUtils.isEmpty( throwable.getMessage() ) ){
            sbMessage.append("message:").append(throwable.getMessage());
        }
        Logger.write(android.util.Log.INFO, TAG, sbMessage.toString());
    }
}
