// Stand-in for the failure report context of the maker's e-learning UC client library (absent from the sources):
// the component that sent a failed request, its ClientResource and the failure.
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.smartcan.core.restful.ClientResource;

public class UploadContext {

    private final String mComponentName;
    private final ClientResource mClientResource;
    private final Exception mException;

    private UploadContext(Builder builder) {
        mComponentName = builder.mComponentName;
        mClientResource = builder.mClientResource;
        mException = builder.mException;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public ClientResource getClientResource() {
        return mClientResource;
    }

    public Exception getException() {
        return mException;
    }

    public static class Builder {
        private String mComponentName;
        private ClientResource mClientResource;
        private Exception mException;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setClientResource(ClientResource clientResource) {
            mClientResource = clientResource;
            return this;
        }

        public Builder setException(Exception exception) {
            mException = exception;
            return this;
        }

        public UploadContext build() {
            return new UploadContext(this);
        }
    }
}
