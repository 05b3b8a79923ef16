/*
 * Mutable holder for one page's badge state: its type, its message text and whether it is visible.
 * A new instance starts as type NOT_MSG with no message and not visible. Setters accept any value,
 * including null.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 页面角标状态（红点、数字）
 */
public class BadgetStatus {

    private ProtocolConstant.TYPE_BADGET mType = ProtocolConstant.TYPE_BADGET.NOT_MSG;
    /**
     * Text shown with the badge; null until set.
     */
    private String mMessage;
    private boolean mIsVisible;

    public BadgetStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProtocolConstant.TYPE_BADGET getType() {
        return mType;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        mType = type;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }
}
