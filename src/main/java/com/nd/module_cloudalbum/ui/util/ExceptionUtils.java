/*
 * Turns failures from the album service into localized, user-facing text. getDisplayMessage maps
 * the error code of a ResourceException to a string resource. getExceptionMessage falls back in
 * order: first that mapping, then the content service's own message helper, and last the caller's
 * default string resource. This means a non-null message comes back unless the fallback resource
 * lookup itself fails. Strings are resolved through the application context taken from AppFactory,
 * so it must already be set up.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

public class ExceptionUtils {

    private ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the exception, its extra error info or its code is missing, and also when
     * the code is not one of the album or censor codes listed below. Callers therefore have to
     * treat null as "no specific message".
     */
    public static String getDisplayMessage(Context context, ResourceException e) {
        String errorMessage = null;
        if (e == null || e.getExtraErrorInfo() == null || TextUtils.isEmpty(e.getExtraErrorInfo().getCode())) {
            return errorMessage;
        }
        // Codes are matched exactly and case-sensitively, including their "IMALBUM/" or
        // "SDKCENSOR/" prefix.
        switch (e.getExtraErrorInfo().getCode()) {
            case "IMALBUM/INVALID_ARGUMENT":
                errorMessage = context.getString(R.string.cloudalbum_code_invalid_argument);
                break;
            case "IMALBUM/INVALID_DENTRY":
                errorMessage = context.getString(R.string.cloudalbum_code_invalid_dentry);
                break;
            case "IMALBUM/INVALID_OWNER":
                errorMessage = context.getString(R.string.cloudalbum_code_invalid_owner);
                break;
            case "IMALBUM/OWNER_DENIED":
                errorMessage = context.getString(R.string.cloudalbum_code_owner_denied);
                break;
            case "IMALBUM/ALBUM_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_album_not_found);
                break;
            case "IMALBUM/ALBUM_EXISTED":
                errorMessage = context.getString(R.string.cloudalbum_code_album_existed);
                break;
            case "IMALBUM/ALBUM_NOT_EMPTY":
                errorMessage = context.getString(R.string.cloudalbum_code_album_not_empty);
                break;
            case "IMALBUM/ALBUM_READ_ONLY":
                errorMessage = context.getString(R.string.cloudalbum_code_album_read_only);
                break;
            case "IMALBUM/PHOTO_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_photo_not_found);
                break;
            case "IMALBUM/PHOTO_EXISTED":
                errorMessage = context.getString(R.string.cloudalbum_code_photo_existed);
                break;
            case "IMALBUM/PHOTO_READ_ONLY":
                errorMessage = context.getString(R.string.cloudalbum_code_photo_read_only);
                break;
            case "IMALBUM/TEMPLATE_ALBUM_EXISTED":
                errorMessage = context.getString(R.string.cloudalbum_code_template_album_existed);
                break;
            case "IMALBUM/TEMPLATE_ALBUM_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_template_album_not_found);
                break;
            case "IMALBUM/ORG_APP_EXISTED":
                errorMessage = context.getString(R.string.cloudalbum_code_org_app_existed);
                break;
            case "IMALBUM/ORG_APP_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_org_app_not_found);
                break;
            case "IMALBUM/ORG_APP_ACCESS_DENIED":
                errorMessage = context.getString(R.string.cloudalbum_code_org_app_access_denied);
                break;
            case "IMALBUM/PILOT_ALBUM_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_pilot_album_not_found);
                break;
            case "IMALBUM/PILOT_BANNER_NOT_FOUND":
                errorMessage = context.getString(R.string.cloudalbum_code_pilot_banner_not_found);
                break;
            case "SDKCENSOR/CONTAIN_HARMONY_WORD":
                errorMessage = context.getString(R.string.cloudalbum_censor_request_content_error);
                break;
        }
        return errorMessage;
    }

    /**
     * messageRes must be a valid string resource, because it is the last fallback whenever neither
     * helper gives a message.
     */
    public static String getExceptionMessage(Throwable e, @StringRes int messageRes) {
        String errorMessage = null;
        Context context = AppFactory.instance().getApplicationContext();
        if (e instanceof ResourceException) {
            errorMessage = getDisplayMessage(context, (ResourceException) e);
        }
        if (errorMessage == null) {
            try {
                // Any exception from the content service helper is swallowed, so a failure there
                // still falls through to the default message.
                errorMessage = ContentServiceExceptionUtils.getDisplayMessage(context, e);
            } catch (Exception ignore) {}
        }
        if (errorMessage == null) {
            errorMessage = context.getString(messageRes);
        }
        return errorMessage;
    }
}
