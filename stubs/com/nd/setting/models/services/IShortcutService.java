// Stand-in for the settings module's shortcut service (com.nd.setting.models.services), absent from
// the sources: the shortcuts a server configures for a user's role.
package com.nd.setting.models.services;

import com.nd.setting.models.bean.ShortcutInfo;

public interface IShortcutService {
    ShortcutInfo fetchShortcutInfo(long uid, String role, boolean ignoreCache) throws Exception;
}
