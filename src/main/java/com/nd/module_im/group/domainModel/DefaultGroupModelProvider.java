/*
 * Maps a locally cached group to a domain model by its tag, with plain, department and recommend
 * groups each getting their own class. It returns null when the group is not cached or its tag
 * matches none of the three, which lets GroupModelFactory try other providers.
 */
package com.nd.module_im.group.domainModel;

import android.support.annotation.Nullable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class DefaultGroupModelProvider implements  IGroupModelProvider {
    @Nullable
    @Override
    public IGroupModel getModel(long gid){
        IGroupModel model = null;
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group!=null){
            if (group.getTag() == GroupTag.GROUP.getValue()){
                model = new NormalGroupModel(group);
            } else if (group.getTag() == GroupTag.DEPARTMENT.getValue()){
                model = new DepartmentGroupModel(group);
            } else if (group.getTag() == GroupTag.RECOMMEND.getValue()){
                model = new RecommendGroupModel(group);
            }
        }

        return model;
   }
}
