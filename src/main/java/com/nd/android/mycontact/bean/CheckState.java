package com.nd.android.mycontact.bean;

/**
 * State of a check box in the selection tree; disable means it can not be changed.
 */
public enum CheckState {
    check,
    uncheck,
    soncheck,
    disable
}
