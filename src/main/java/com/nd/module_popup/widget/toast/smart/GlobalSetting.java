/*
 * Stores a single dismiss-on-leave flag, false until set, which dismissOnLeave writes before
 * returning this instance for chaining.
 */
package com.nd.module_popup.widget.toast.smart;

public class GlobalSetting implements IGlobalSetting {

    private boolean mDismissOnLeave;

    public GlobalSetting() {

    }

    @Override
    public IGlobalSetting dismissOnLeave(boolean enable) {
        mDismissOnLeave = enable;
        return this;
    }

    public boolean isDismissOnLeave() {
        return mDismissOnLeave;
    }
}
