// Stand-in for the IM plugin service contracts (com.nd.module_im.plugin.service, absent from the sources): a
// plugin's extra settings on a friend's detail page; registered with IMPluginManager, no page of this app
// asks one anything.
package com.nd.module_im.plugin.service;

public interface IFriendDetailExtraSettingService {
}
