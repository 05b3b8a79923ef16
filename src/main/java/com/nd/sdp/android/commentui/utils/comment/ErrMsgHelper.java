/*
 * Maps a DaoException to a user-facing message or a normalized code. A server error code such as
 * "INTERACTION/X" is rewritten into a string resource name and looked up through getStrIdByName,
 * and the localized string is returned if one exists. Without server error info, the transport
 * Status picks one of the network messages. Every public message overload funnels into the private
 * four-argument version, with the unknown-error string and full detail as defaults.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取异常消息
 */

public class ErrMsgHelper {

    /**
     * Raw server code whose server-sent message text is returned as is when no matching string
     * resource exists.
     */
    public static final String INTERACTION_OUT_OF_SERVICE = "INTERACTION/OUT_OF_SERVICE";

    /**
     * Interaction error code names in underscore form, kept as plain string constants.
     */
    public static class InteractionErrDefine {

        public static final String INTERACTION_INVALID_ARGUMENT = "INTERACTION_INVALID_ARGUMENT";
        public static final String INTERACTION_COMMENT_NOT_FOUND = "INTERACTION_COMMENT_NOT_FOUND";
        public static final String INTERACTION_COMMENT_EXISTS = "INTERACTION_COMMENT_EXISTS";
        public static final String INTERACTION_INTERACTION_NOT_FOUND = "INTERACTION_INTERACTION_NOT_FOUND";
        public static final String INTERACTION_INTERACTION_EXISTS = "INTERACTION_INTERACTION_EXISTS";
        public static final String INTERACTION_IRT_TYPE_NOT_SUPPORT = "INTERACTION_IRT_TYPE_NOT_SUPPORT";
        public static final String INTERACTION_SENSITIVE_WORD_EXISTS = "INTERACTION_SENSITIVE_WORD_EXISTS";
        public static final String INTERACTION_USER_NOT_LOGIN = "INTERACTION_USER_NOT_LOGIN";
        public static final String INTERACTION_USER_ACCESS_FORBIDDEN = "INTERACTION_USER_ACCESS_FORBIDDEN";
        public static final String INTERACTION_USER_PUBLISH_FORBIDDEN = "INTERACTION_USER_PUBLISH_FORBIDDEN";
        public static final String INTERACTION_MNG_INTERFACE_ACCESS_DENIED = "INTERACTION_MNG_INTERFACE_ACCESS_DENIED";
        public static final String INTERACTION_DELETE_COMMENT_PERMISSION_DENIED = "INTERACTION_DELETE_COMMENT_PERMISSION_DENIED";
        public static final String INTERACTION_NOT_CURRENT_USER = "INTERACTION_NOT_CURRENT_USER";
        public static final String INTERACTION_AUTH_INVALID_TOKEN = "INTERACTION_AUTH_INVALID_TOKEN";
        public static final String INTERACTION_REQUIRE_ARGUMENT = "INTERACTION_REQUIRE_ARGUMENT";
        public static final String INTERACTION_SENSITIVE_WORDS = "INTERACTION_SENSITIVE_WORDS";
        public static final String INTERACTION_SERVICE_NOT_FOUND = "INTERACTION_SERVICE_NOT_FOUND";

    }

    /**
     * Normalizes the server code without touching resources: "INTERACTION/X" becomes
     * "COMMENT_INTERACTION_X", and any other code has every slash turned into an underscore, e.g.
     * "A/B" gives "A_B". Returns an empty string when there is no exception, no extra info or no
     * code.
     */
    public static String getDaoExceptionErrCode(DaoException e) {
        if (e == null || e.getExtraErrorInfo() == null) {
            return "";
        }

        String code = e.getExtraErrorInfo().getCode();
        if (TextUtils.isEmpty(code)) {
            return "";
        }

        if (code.startsWith("INTERACTION/")) {
            code = code.replace("INTERACTION/", "COMMENT_INTERACTION_");
        } else {
            code = code.replace("/", "_");
        }

        return code;
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        return getDaoExceptionErrMsg(context, e, R.string.comment_unknown_err, true);
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e, int ids) {
        return getDaoExceptionErrMsg(context, e, ids, true);
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e, String defStr) {
        return getDaoExceptionErrMsg(context, e, defStr, true);
    }

    /**
     * A null context yields an empty string here rather than the default, because the default text
     * itself has to be read from resources.
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, int defId, boolean showAllInfo) {
        if (context == null) {
            return "";
        }

        return getDaoExceptionErrMsg(context, e, context.getString(defId), showAllInfo);
    }

    /**
     * Resolution order: a missing context or exception gives defStr; missing extra info falls back
     * to the Status code; an empty server code gives defStr; otherwise the code is turned into a
     * resource name and looked up.
     */
    private static String getDaoExceptionErrMsg(Context context, DaoException e, String defStr, boolean showAllInfo) {
        if (context == null || e == null) {
            return defStr;
        }

        ExtraErrorInfo errInfo = e.getExtraErrorInfo();
        if (errInfo == null) {
            //如果额外信息为空，则直接取status的code进行判断
            Status st = e.getStatus();
            // If the status is also null the code stays 0 and goes through the same comparisons; a
            // code matching none of the four Status values returns defStr.
            int errCode = 0;
            String tempDefStr = defStr;
            if (st != null) {
                errCode = st.getCode();
            }

            if (errCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                tempDefStr = context.getString(R.string.waf_status_network_connection_failed);

            } else if (errCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                tempDefStr = context.getString(R.string.waf_status_network_connection_timeout);

            } else if (errCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                tempDefStr = context.getString(R.string.waf_status_cancel_by_interceptor);

            } else if (errCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                tempDefStr = context.getString(R.string.waf_status_unknown_error);

            }

            return tempDefStr;
        }

        String errCode = errInfo.getCode();
        if (TextUtils.isEmpty(errCode)) {
            return defStr;
        }

        String formatedCode;
        // SDKCENSOR codes get their own prefix here, e.g. "SDKCENSOR/X" looks up
        // "COMMENT_SDKCENSOR_X"; the INTERACTION rule is the same as in getDaoExceptionErrCode.
        if (errCode.startsWith("INTERACTION/")) {
            formatedCode = errCode.replace("INTERACTION/", "COMMENT_INTERACTION_");
        } else if (errCode.startsWith("SDKCENSOR/")) {
            formatedCode = errCode.replace("SDKCENSOR/", "COMMENT_SDKCENSOR_");
        } else {
            formatedCode = errCode.replace("/", "_");
        }

        int ids = getStrIdByName(context, formatedCode);
        // 0 means no string resource has that name. The out-of-service code then returns the
        // server's own message; other codes return defStr, followed by " : " and the raw code when
        // showAllInfo is true, e.g. defStr + " : A/B".
        if (ids == 0) {
            if (errCode.equals(INTERACTION_OUT_OF_SERVICE)) {
                return errInfo.getMessage();
            }

            if (showAllInfo) {
                return defStr + " : " + errCode;
            } else {
                return defStr;
            }

        } else {
            return context.getString(ids);
        }
    }

    /**
     * Finds a string resource in the app's own package by its name. getIdentifier returns 0 when
     * none exists, and a null context or empty name also gives 0.
     */
    public static int getStrIdByName(Context context, String strName) {
        if (context == null || TextUtils.isEmpty(strName)) {
            return 0;
        }

        return context.getResources().getIdentifier(strName, "string", context.getPackageName());
    }

}
