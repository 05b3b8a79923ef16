// Stands in for the e-learning download SDK's choice of where the download service runs.
package com.nd.sdp.ele.android.download.core.service;

public enum ServiceType {
    LOCAL,
    REMOTE
}
