/*
 * An exception whose message is built from a list of collected strings instead of from the text
 * passed to the superclass.
 */
package com.nd.sdp.userinfoview.sdk.internal.report;

import android.support.annotation.NonNull;

import com.nd.android.exception.BusinessException;

import java.util.List;

public class ReportBusinessException extends BusinessException {
    private List<String> mList;

    public ReportBusinessException(@NonNull String packageName, @NonNull String errorCode, List<String> msgList) {
        // The third argument never reaches callers through getMessage, because getMessage is
        // overridden to use mList.
        super(packageName, errorCode, "test");
        this.mList = msgList;
    }

    @Override
    public String getMessage() {
        return listToString(mList);
    }

    public static String listToString(List<String> msgList) {
        // Each entry is followed by a comma, so ["a", "b"] becomes "a,b,". A null or empty list
        // gives "".
        if (msgList!=null&&!msgList.isEmpty()) {
            StringBuffer str = new StringBuffer();
            for (String msg : msgList) {
                str.append(msg);
                str.append(",");
            }
            return str.toString();
        }
        return "";
    }
}
