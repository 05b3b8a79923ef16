// Stands in for the e-learning download SDK's constants.
package com.nd.sdp.ele.android.download.core.base;

public class Constants {
    public static final String EXCEPTION_REPOSITORY_ERROR = "repository error";
}
