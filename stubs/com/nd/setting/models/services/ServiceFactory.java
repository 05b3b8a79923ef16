// Stand-in for the settings module's service factory (com.nd.setting.models.services), absent from the
// sources. There is no page or shortcut configuration server here: a fetch fails, and the pages built into the
// component are shown (SettingPageHelper falls back to them for the root page).
package com.nd.setting.models.services;

import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.models.bean.ShortcutInfo;

public enum ServiceFactory {
    INSTANCE;

    private final IPageConfigService mPageConfigService = new IPageConfigService() {
        @Override
        public SettingPage fetchSettingPage(long uid, SettingPageIdentifier identifier, boolean ignoreCache) throws Exception {
            throw new IllegalStateException("No setting page configuration service is available for page "
                    + identifier.getName());
        }
    };

    private final IShortcutService mShortcutService = new IShortcutService() {
        @Override
        public ShortcutInfo fetchShortcutInfo(long uid, String role, boolean ignoreCache) throws Exception {
            throw new IllegalStateException("No shortcut configuration service is available for role " + role);
        }
    };

    public IShortcutService getShortcutService() {
        return mShortcutService;
    }

    public IPageConfigService getPageConfigService() {
        return mPageConfigService;
    }
}
