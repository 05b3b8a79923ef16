/*
 * Adapts a smartcan ResourceException to the proxy layer's ProxyException. The original is kept
 * both as the cause and as a field, so the status code, message and extra error code are read from
 * it on demand.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public class ResourceExceptionWrapper extends ProxyException {
    private ResourceException mException;

    /**
     * Package-private, so only code in this package, such as AppFactoryDao, can create it.
     */
    ResourceExceptionWrapper(ResourceException pException) {
        super(pException);
        mException = pException;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCode() {
        return mException.getStatus().getCode();
    }

    @Override
    public String getMessage() {
        return mException.getMessage();
    }

    @Override
    public String getErrorCode() {
        ExtraErrorInfo errorInfo = mException.getExtraErrorInfo();

        // Null when the response carried no extra error info.
        return errorInfo != null ? errorInfo.getCode() : null;
    }
}
