/*
 * Service-loaded provider that builds a customer-service group model for a group id. It looks the
 * group up only through MyGroups' local lookup and returns a CServiceGroupModel when the group's
 * tag equals the AI-service tag value. Unknown groups and groups with another tag give null.
 */
package com.nd.sdp.im.customerservice;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.domainModel.IGroupModelProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

@Keep
@Service(IGroupModelProvider.class)
public class CServiceGroupModelProvider implements IGroupModelProvider {
    public CServiceGroupModelProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public IGroupModel getModel(long pGid) {
        Group res = MyGroups.getInstance().getLocalGroupByGid(pGid);
        if(res != null && res.getTag() == GroupTag.AiService.getValue()){
            return new CServiceGroupModel(res);
        }else{
            return null;
        }
    }
}
