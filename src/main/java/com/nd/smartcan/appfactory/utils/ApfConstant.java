/*
 * Holds shared constants for the go-page flow: context key names, message strings and an enum of
 * error codes, each tied to a string resource. getErrorMsg turns a numeric code into a localized
 * message by scanning that enum with the application context from AppFactory. getGoPageResult
 * stamps a return message into a caller's map under GO_PAGE_RETURN_MSG.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class ApfConstant {
    private static final String TAG = ApfConstant.class.getSimpleName();
    public static final String CTX_PREFIX = "_ctx_";
    /**
     * Built from CTX_PREFIX, so the key is "_ctx_orgid"; CTX_APPID is likewise "_ctx_appid".
     */
    public static final String CTX_ORGID = CTX_PREFIX + "orgid";
    public static final String CTX_APPID = CTX_PREFIX + "appid";
    public static final String MAF_UNIFY_FILTER = "com.maf.unify.filter";

    public static final String GO_PAGE_METHOD_UNREALIZED = "This method is not implemented";
    public static final String GO_PAGE_NOT_IN_UI = "This method should run in ui thread";
    public static final String GO_PAGE_RETURN_MSG = "go_page_return_msg";

    public ApfConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each constant pairs a string resource id with a numeric code. The codes are all distinct (-1
     * and -1001 to -1006), so a lookup by code matches at most one constant.
     */
    public static enum GoPageReturn {
        APF_GO_PAGE_ERROR_UNKNOWN(R.string.appfactory_unknown_error, -1),
        APF_GO_PAGE_ERROR_URL_INVALID(R.string.appfactory_invalid_url, -1001),
        APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND(R.string.appfactory_component_not_found, -1002),
        APF_GO_PAGE_ERROR_PAGE_NOT_FOUND(R.string.appfactory_page_not_found, -1003),
        APF_GO_PAGE_ERROR_PARAM_INVALID(R.string.appfactory_invalid_param, -1004),
        APF_GO_PAGE_ERROR_URL_EMPTY(R.string.appfactory_empty_url,-1005),
        APF_GO_PAGE_ERROR_PROTOCOL_INVALID(R.string.appfactory_invalid_protocol,-1006);

        private final int MsgResId;
        private final  int Code;

        GoPageReturn(int nMsgResId, int code){
            MsgResId = nMsgResId;
            Code = code;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCode(){
            return Code;
        }
        public int getMsgResId() {
            return MsgResId;
        }
    }

    /**
     * Returns the localized text for the code, so -1003 yields the page-not-found message. A code
     * no constant has, such as 5, gets the unknown-error message. A missing application context
     * gives an empty string and a warning.
     */
    public static String getErrorMsg(int code) {
        String msg = "";

        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (context != null) {
            for (GoPageReturn goPageReturn : GoPageReturn.values()) {
                if (goPageReturn.getCode() == code) {
                    msg = context.getString(goPageReturn.getMsgResId());
                    return msg;
                }
            }

            msg = context.getString(GoPageReturn.APF_GO_PAGE_ERROR_UNKNOWN.getMsgResId());

        } else {
            Logger.w(TAG, "context is null");
        }

        return msg;
    }

    /**
     * Writes RetMsg into the given map, replacing any earlier value for that key, and returns the
     * same map object; a null map is passed back as null.
     */
    public static Map<String, String> getGoPageResult(@NonNull Map<String, String> paramsMap, String RetMsg) {
        if (paramsMap != null) {
            paramsMap.put(GO_PAGE_RETURN_MSG, RetMsg);
        }
        return paramsMap;
    }
}
