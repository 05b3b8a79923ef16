package com.nd.android.im.orgtree_ui;

import java.util.Map;

/** The org tree's settings as the hosting app gives them ({@link OrgTreeConfig} asks them). */
public interface IOrgConfigProvider {
    boolean isOrgCodeVisible();

    boolean isOrgUserNameNeedRealName();

    boolean isOrgUserCellClickSupportConfig();

    boolean isSupportIncrement();

    boolean isRootUserVisible();

    Map<String, String> getUserInfoConfigParam();
}
