// Stand-in for the settings module's global helper (com.nd.setting.guide), absent from the sources:
// the signed-in user as the settings pages see it.
package com.nd.setting.guide;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public enum GlobalHelper {
    INSTANCE;

    public long getUid() {
        return AppFactory.instance().getUid();
    }

    public boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }
}
