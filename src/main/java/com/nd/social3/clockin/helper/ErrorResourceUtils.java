/*
 * Turns a DaoException into a message to show the user. Server-supplied error info is tried first,
 * and its code may map to a localized string resource named from a caller-given prefix. Without
 * that info, four known connection statuses are mapped to fixed strings, and any other status
 * gives null.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

public class ErrorResourceUtils {

    public ErrorResourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getErrorMessage(Context context,DaoException e, String errorCodeHeader) {
        String errorMessage = null;
        // A null context or exception gives null rather than throwing.
        if(null == context || null == e){
            return errorMessage;
        }
        ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
        if(null != errorInfo){
            // The server's message is the fallback whenever no matching local resource is found.
            errorMessage = errorInfo.getMessage();
            String code = errorInfo.getCode();
            if(!StringUtils.isEmpty(code) && code.indexOf("/") != -1){
                // Keeps everything after the first "/". For example, code "X/ABC" with header
                // "clockin" gives id "clockin_ABC", which the lookup lowercases to "clockin_abc".
                // Code "A/B/C" keeps "B/C".
                code  = code.substring(code.indexOf("/") + 1,code.length());
                String id = errorCodeHeader + "_" +  code;
                int resourceId = ErrorResourceUtils.getResourceIdByName(context, id);
                // getIdentifier returns 0 when no resource matches, so the server message stays.
                if(resourceId > 0){
                    errorMessage = context.getString(resourceId);
                }
            }
        }else{
            // With no extra error info, only these four statuses get a message. Any other status
            // code leaves errorMessage null.
            int errorCode = e.getStatus().getCode();
            if(errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()){
                errorMessage = context.getString(R.string.waf_status_network_connection_failed);
            }else if(errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()){
                errorMessage = context.getString(R.string.waf_status_network_connection_timeout);
            }else if(errorCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
                errorMessage = context.getString(R.string.waf_status_cancel_by_interceptor);
            }else if(errorCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
                errorMessage = context.getString(R.string.waf_status_unknown_error);
            }
        }

        return errorMessage;
    }

    /**
     * 取资源ID
     * @param name 资源ID名称
     * @return int ID值
     */
    public static int getResourceIdByName(Context ctx,String name)
    {
        if(null == ctx || TextUtils.isEmpty(name)){
            return 0;
        }
        // Lowercasing with Locale.ROOT keeps resource names matching on every device locale. For
        // example, a Turkish locale would otherwise turn "I" into a dotless "ı". Only string-type
        // resources in the app's own package are searched.
        return ctx.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "string",ctx.getPackageName());
    }
}
