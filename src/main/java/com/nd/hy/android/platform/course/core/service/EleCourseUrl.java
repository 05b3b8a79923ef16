/*
 * Holds the user-data service base URL in an enum singleton; initUrl fills it once through
 * SdpConfigUtil, which writes it back through setUserDataUrl.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.utils.SdpConfigUtil;

public enum EleCourseUrl {

    INSTANCE;
    private boolean hasInit = false;
    private String userDataUrl;

    EleCourseUrl(){
    }

    /**userData 地址**/
    public String getUserDataUrl() {
        return userDataUrl;
    }

    public  void setUserDataUrl(String userDataUrl) {
        this.userDataUrl = userDataUrl;
    }

    /**
     * Setting false makes the next initUrl read the configuration again.
     */
    public void setHasInit(boolean hasInit){
        this.hasInit = hasInit;
    }

    public void initUrl() {

        if (! hasInit) {
            SdpConfigUtil.initUrl();
            hasInit = true;
        }

    }
}
