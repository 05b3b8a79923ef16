/*
 * Turns a DaoException into a user-facing message: only the censor code for harmful words yields
 * the localized sensitive-word string, and a null exception, missing extra info or any other code
 * gives an empty string.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

public class ExceptionHelper {

    /**
     * 根据异常code值获取错误信息
     *
     * @param e 异常对象
     * @return 错误信息
     */
    public static String getErrorMessage(DaoException e) {
        if (e == null || e.getExtraErrorInfo() == null) {
            return "";
        }

        String code = e.getExtraErrorInfo().getCode();
        if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
            return AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.act_error_sensitive_word);
        }

        return "";
    }

}
