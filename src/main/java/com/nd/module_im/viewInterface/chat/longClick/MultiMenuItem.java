/*
 * Describes one entry of the multi-select menu: its ordering priority, icon, title, event name,
 * and the confirmation dialog text. isSupport decides whether the entry applies to a message by
 * comparing its supported-type string against the message type that MessageForwardHelper reports.
 * The values are set once in the constructor and only read afterwards.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.text.TextUtils;

import com.nd.module_im.im.forward.MessageForwardHelper;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MultiMenuItem {

    private int mPriority;
    private int mIconResId;
    private int mTitleResId;
    private String mEventName;
    private String mSupportType;
    private String mDialogTitle;
    private String mDialogContent;


    public MultiMenuItem(int priority, int iconResId, int titleResId, String eventName, String supportType,
                         String dialogTitle, String dialogContent) {
        mPriority = priority;
        mIconResId = iconResId;
        mTitleResId = titleResId;
        mEventName = eventName;
        mSupportType = supportType;
        mDialogTitle = dialogTitle;
        mDialogContent = dialogContent;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public String getEventName() {
        return mEventName;
    }

    public boolean isSupport(ISDPMessage message) {
        //默认全部支持
        if (TextUtils.isEmpty(mSupportType) || mSupportType.contains("all")) {
            return true;
        }

        // The type check is a substring search. For example, if the supported types are
        // "image,file" and the message type is "image", the result is true.
        String mimeType = MessageForwardHelper.getInstance().getMessageType(message);
        return mSupportType.contains(mimeType);
    }

    public String getDialogTitle() {
        return mDialogTitle;
    }

    public String getDialogContent() {
        return mDialogContent;
    }
}
