// Stand-in for the settings module's page configuration service (com.nd.setting.models.services), absent
// from the sources: the setting pages a server configures for a user.
package com.nd.setting.models.services;

import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;

public interface IPageConfigService {
    SettingPage fetchSettingPage(long uid, SettingPageIdentifier identifier, boolean ignoreCache) throws Exception;
}
