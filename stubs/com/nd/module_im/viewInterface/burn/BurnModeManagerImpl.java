/*
 * Stands in for the IM module's burn-mode manager (com.nd.module_im.viewInterface.burn), absent
 * from the sources: the burn-after-reading switch of a one-to-one chat, kept per signed-in user
 * and contact (key "burn_UID_CONTACT", the key the long-click menus read).
 */
package com.nd.module_im.viewInterface.burn;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.tumblr.remember.Remember;

import java.util.Locale;

import rx.functions.Action0;

public class BurnModeManagerImpl implements ChatViewInfo {
    private final String mContactId;
    private final BurnModeHost mHost;

    public BurnModeManagerImpl(String contactId, BurnModeHost host) {
        mContactId = contactId;
        mHost = host;
    }

    private String getKey() {
        return String.format(Locale.CHINA, "burn_%d_%s", IMGlobalVariable.getCurrentUid(), mContactId);
    }

    @Override
    public boolean isBurnMode() {
        return Remember.getBoolean(getKey(), false);
    }

    @Override
    public Action0 getSwitchBurnAction() {
        return new Action0() {
            @Override
            public void call() {
                boolean burnMode = !isBurnMode();
                Remember.putBoolean(getKey(), burnMode);
                if (mHost != null) {
                    mHost.onBurnModeChanged(burnMode);
                }
            }
        };
    }
}
