// Stand-in for the video SDK's exception text helper (com.nd.sdp.ele.android.video.common.exception), absent from the
// sources: a failure's stack trace as text, cut to a length (for error reports).
package com.nd.sdp.ele.android.video.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionMessage {

    private ExceptionMessage() {
    }

    public static String getDetail(Throwable throwable, int maxLength) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String detail = writer.toString();
        return detail.length() > maxLength ? detail.substring(0, maxLength) : detail;
    }
}
