/*
 * Plain holder for a permission explanation: an information-security text, a settings explanation
 * and the list of per-permission items. Each getter returns what its setter stored and null until
 * then. The list is kept by reference, so later changes to the caller's list show up here.
 */
package com.nd.component.permission;

import java.util.List;

/**
 * 权限说明（信息安全说明、设置说明与各权限项）
 */
public class PermissionData {

    private String mStrInformationSecurity;
    private String mStrPermissionSettingExplain;
    private List<PermissionItem> mPermissionItems;

    public String getStrInformationSecurity() {
        return mStrInformationSecurity;
    }

    public void setStrInformationSecurity(String strInformationSecurity) {
        mStrInformationSecurity = strInformationSecurity;
    }

    public String getStrPermissionSettingExplain() {
        return mStrPermissionSettingExplain;
    }

    public void setStrPermissionSettingExplain(String strPermissionSettingExplain) {
        mStrPermissionSettingExplain = strPermissionSettingExplain;
    }

    public List<PermissionItem> getPermissionItems() {
        return mPermissionItems;
    }

    public void setPermissionItems(List<PermissionItem> permissionItems) {
        mPermissionItems = permissionItems;
    }
}
