// Stand-in for the group-share plug-in's data providers (com.nd.anroid.im.groupshare.component.dataprovider),
// absent from the sources: the content service's name of a group's files, by the group's tag.
package com.nd.anroid.im.groupshare.component.dataprovider;

import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * "...ServiceNameTaker" (asked by the group file uploader with the group's tag): the department
 * groups' service name for a department group, the other groups' name else.
 */
public class GSServiceNameProvider extends GSBaseProvider {

    @Override
    public String getProviderName() {
        return COMPONENT_ID + ".ServiceNameTaker";
    }

    @Override
    public String getString(String pGroupTag) {
        if (String.valueOf(GroupTag.DEPARTMENT.getValue()).equals(pGroupTag)) {
            return GroupShareConfig.getInstance().getServiceNameDeptGroup();
        }
        return GroupShareConfig.getInstance().getServiceNameNormalGroup();
    }
}
