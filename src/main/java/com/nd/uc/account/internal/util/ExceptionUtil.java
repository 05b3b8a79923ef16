/*
 * Converts failures from the REST layer (ResourceException) and the data-access layer
 * (DaoException) into NdUcSdkException. Both conversions follow the same order of checks. Attached
 * ExtraErrorInfo supplies the error code first. Failing that, a code in 1000–1099 becomes
 * "UC/NETWORK_ERROR". Anything else is wrapped as it is. The Exception overloads dispatch to the
 * typed versions when the runtime type matches, and wrap every other exception directly.
 */
package com.nd.uc.account.internal.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;

/**
 * 异常转换工具类
 * 
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将ResourceException装换为NdUcSdkException异常对象
     * 
     * @param input
     *            ResourceException异常对象
     * @return 转换后的NdUcSdkException异常对象
     */
    public static NdUcSdkException resourceException2NdUcSdkException(
            ResourceException input) {

        NdUcSdkException ex;

        // 是否存在扩展错误信息
        ExtraErrorInfo extraErrorInfo = input.getExtraErrorInfo();
        // Server-supplied extra error info takes precedence over the status; its code is kept, but
        // the message comes from the exception itself. input must be non-null, since
        // getExtraErrorInfo is called on it unconditionally.
        if (extraErrorInfo == null) {
            // 不存在扩展错误信息
            // 是否是网络错误
            Status status = input.getStatus();
            // Status codes 1000–1099 count as network errors: 1005 becomes "UC/NETWORK_ERROR" with
            // the status description as message, while 404 or a null status falls through to a
            // plain wrap.
            if ((status != null) && ((status.getCode() >= 1000) && (status.getCode() <= 1099))) {
                ex = new NdUcSdkException("UC/NETWORK_ERROR", status
                    .getDescription(), input);
            } else {
                ex = new NdUcSdkException(input);
            }
        } else {
            // 存在扩展错误信息
            ex = new NdUcSdkException(extraErrorInfo.getCode(), input.getMessage(), input);
        }

        return ex;
    }

    /**
     * 将Exception装换为NdUcSdkException异常对象
     * 
     * @param input
     *            Exception对象
     * @return 转换后的NdUcSdkException异常对象
     */
    public static NdUcSdkException resourceException2NdUcSdkException(Exception input) {
        // Lets callers pass any caught Exception; only a ResourceException gets code mapping.
        if (input instanceof ResourceException) {
            return resourceException2NdUcSdkException((ResourceException) input);
        }
        return new NdUcSdkException(input);
    }

    public static NdUcSdkException daoException2NdUcSdkException(
            DaoException input) {

        NdUcSdkException ex;

        // 是否存在扩展错误信息
        ExtraErrorInfo extraErrorInfo = input.getExtraErrorInfo();
        if (extraErrorInfo == null) {
            // 不存在扩展错误信息
            // 是否是网络错误
            int code = input.getCode();
            // Same 1000–1099 network range as the ResourceException path, but the message is taken
            // from the exception rather than from a status description.
            if (code >= 1000 && code <= 1099) {
                ex = new NdUcSdkException("UC/NETWORK_ERROR", input.getMessage(), input);
            } else {
                ex = new NdUcSdkException(input);
            }
        } else {
            // 存在扩展错误信息
            ex = new NdUcSdkException(extraErrorInfo.getCode(), input.getMessage(), input);
        }

        return ex;
    }

    public static NdUcSdkException daoException2NdUcSdkException(Exception input) {
        if (input instanceof DaoException) {
            return daoException2NdUcSdkException((DaoException) input);
        }
        return new NdUcSdkException(input);
    }
}
