// Stand-in for the failure report factory of the maker's e-learning UC client library (absent from the sources):
// the report of one failed request.
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.android.smartcan.network.NetworkRequest;

import retrofit.client.Response;

public final class ExceptionBuilderFactory {

    private ExceptionBuilderFactory() {
    }

    public static ExceptionUploader build(UploadContext context, NetworkRequest request, Response result) {
        return new ExceptionUploader(context, request, result);
    }
}
