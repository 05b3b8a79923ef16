/*
 * Turns a throwable into a user-facing message using the content service's display-message lookup.
 * When that lookup returns null, it falls back to a caller-supplied text or string resource id.
 */
package com.nd.richeditor.utils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static String getExceptionMessage(Throwable e, String ifNullMsg) {
        String message = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
        if (message == null) {
            message = ifNullMsg;
        }
        return message;
    }

    public static String getExceptionMessage(Throwable e, int ifNullMsg) {
        String message = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
        if (message == null) {
            // Only null triggers the fallback; an empty string from the lookup is returned as is.
            message = AppFactory.instance().getApplicationContext().getString(ifNullMsg);
        }
        return message;
    }
}
