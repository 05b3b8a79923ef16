package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An error report: the error, the resource and request it happened on, the device's state, the device and the
 * app; saved until it is reported.
 */
public class UploadErrorMessage extends Model {

    @JsonProperty("error")
    public ErrorMessage errorMessage;

    @JsonProperty("resource")
    public ResourceMessage resourceMessage;

    @JsonProperty("request")
    public RequestMessage requestMessage;

    @JsonProperty("device_state")
    public DeviceStateMessage deviceStateMessage;

    @JsonProperty("device")
    public DeviceMessage deviceMessage;

    @JsonProperty("app")
    public AppMessage appMessage;

    public static Builder builder() {
        return new Builder();
    }

    /** Builds an error report part by part. */
    public static class Builder {
        private final UploadErrorMessage mMessage = new UploadErrorMessage();

        public Builder errorMessage(ErrorMessage errorMessage) {
            mMessage.errorMessage = errorMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            mMessage.resourceMessage = resourceMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            mMessage.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return mMessage;
        }
    }
}
