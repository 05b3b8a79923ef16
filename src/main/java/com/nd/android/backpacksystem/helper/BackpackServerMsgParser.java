/*
 * Turns a failed request's DaoException into a user-facing message. A server error code is mapped
 * to a string resource of the same name, a code ending in _OUT_OF_SERVICE shows the server's own
 * message, and a failure without error info falls back to network-status texts. Every path returns
 * localized text rather than throwing for a missing resource.
 */
package com.nd.android.backpacksystem.helper;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public final class BackpackServerMsgParser {

    /**
     * Maps four connector and interceptor statuses to specific texts. Any other status, or a null
     * status, returns defaultStr.
     */
    private static String pickStatusMessage(Context context, Status status, String defaultStr) {
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                return context.getString(R.string.backpack_waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                return context.getString(R.string.backpack_waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                return context.getString(R.string.backpack_waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                return context.getString(R.string.backpack_waf_status_unknown_error);
            }
        }

        return defaultStr;
    }

    private static boolean isOutOfService(String msgstring) {
        // Trims before testing the suffix, so trailing spaces in the code still match.
        return msgstring != null && msgstring.trim().endsWith("_OUT_OF_SERVICE");
    }

    public static String parse(Context context, DaoException daoException) {
        String msg;

        // A null exception yields the generic unknown-error text.
        if (daoException == null) {
            msg = context.getString(R.string.bp_unknown_error);
            return msg;
        }

        ExtraErrorInfo info = daoException.getExtraErrorInfo();
        Status status = daoException.getStatus();

        if (info != null) {
            // Slashes become underscores so the code can serve as a resource name. For example,
            // "A/B" is looked up as the string resource "A_B".
            String msgcode = info.getCode().replace('/', '_');

            if (isOutOfService(msgcode)) {
                msg = daoException.getMessage();
            } else {
                int resId = context.getResources().getIdentifier(msgcode, "string", context.getPackageName());

                // getIdentifier returns 0 when no such resource exists. The message is then the
                // unknown-error text followed by ":" and the code.
                if (resId == 0) {
                    msg = context.getString(R.string.bp_unknown_error);
                    msg += ":" + msgcode;
                } else {
                    try {
                        msg = context.getResources().getString(resId);

                        // A blank resource text falls back to the request-failed text.
                        if (msg == null || msg.trim().length() == 0) {
                            msg = context.getString(R.string.bp_request_failed);
                        }
                    } catch (Exception e) {
                        Logger.w("ServerMsgParser", "msgcode: " + msgcode + ", resId: " + resId);

                        e.printStackTrace();
                        msg = context.getString(R.string.bp_request_failed);
                    }
                }
            }
        } else {
            // Without extra error info, the message comes from the status if it is a known network
            // status, otherwise it is the unknown-error text.
            msg = context.getString(R.string.bp_unknown_error);
            msg = pickStatusMessage(context, status, msg);
        }

        return msg;
    }
}
