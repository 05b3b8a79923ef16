// Stand-in for com.nd.android.im.orgtree_adapter.IOrgCfgProvider of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.orgtree_adapter;

import java.util.Map;

public interface IOrgCfgProvider {
    boolean isOrgCodeVisible();

    boolean isRootUserVisible();

    boolean isSupportVOrg();

    boolean isOrgUserNameNeedRealName();

    boolean isOrgUserCellClickSupportConfig();

    boolean isSupportIncrement();

    boolean isVOrgOrgMergeShow();

    Map<String, String> getUserInfoConfigParam();
}
