// Stand-in for the failure report of the maker's e-learning UC client library (absent from the sources; its error
// collection server is not rebuilt): a failed request's component, method, URL, status and failure go to the log.
package com.nd.sdp.android.uc.client.rest.upload;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Response;

public class ExceptionUploader {

    private static final String TAG = "UcClientError";

    private final UploadContext mContext;
    private final NetworkRequest mRequest;
    private final Response mResult;

    ExceptionUploader(UploadContext context, NetworkRequest request, Response result) {
        mContext = context;
        mRequest = request;
        mResult = result;
    }

    public void upload() {
        StringBuilder text = new StringBuilder(String.valueOf(mContext.getComponentName()));
        if (mRequest != null) {
            text.append(' ').append(mRequest.getMethodName()).append(' ').append(mRequest.getUrl());
        }
        Exception exception = mContext.getException();
        if (exception instanceof ResourceException) {
            text.append(" status ").append(((ResourceException) exception).getStatus().getCode());
        } else if (mResult != null) {
            text.append(" status ").append(mResult.getStatus());
        }
        Log.w(TAG, text.toString(), exception);
    }
}
