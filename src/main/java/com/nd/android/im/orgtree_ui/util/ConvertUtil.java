/*
 * Maps three kinds of organization record (OrgInfo, public Org and OrgNodeInfo) into
 * OrgTreeNodeInfo display items, one per input element and in input order. Each method builds and
 * returns a new list, which is empty when the input is null or empty, and no state is shared
 * between calls. The fifth constructor argument is true for items built from OrgInfo and Org and
 * false for items built from OrgNodeInfo.
 */
package com.nd.android.im.orgtree_ui.util;

import com.nd.android.im.orgtree_ui.bean.OrgTreeNodeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {

    private ConvertUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * List<OrgInfo> 转 List<OrgTreeNodeInfo>
     * @param orgInfoList 部门信息集合
     * @return 显示部门信息集合
     */
    public static List<OrgTreeNodeInfo> convertFromOrgInfoList(List<OrgInfo> orgInfoList) {
        // A fresh list is returned even for null input, so callers can iterate without a null
        // check.
        List<OrgTreeNodeInfo> newOrgInfoList = new ArrayList<>();
        if (orgInfoList == null || orgInfoList.size() == 0) {
            return newOrgInfoList;
        }
        OrgTreeNodeInfo info;
        for (OrgInfo orgInfo : orgInfoList) {
            // The org id fills both the first and the third constructor arguments, whereas node
            // entries pass their node id first and the owning org id third.
            info = new OrgTreeNodeInfo(orgInfo.getOrgId(),
                    orgInfo.getOrgName(),
                    orgInfo.getOrgId(),
                    orgInfo.getUserAmount(),
                    true);
            info.setNodeType(orgInfo.getNodeType());
            info.setJoinType(orgInfo.getPersonJoinType());
            info.setOrgCode(orgInfo.getOrgCode());
            newOrgInfoList.add(info);
        }
        return newOrgInfoList;
    }

    /**
     * List<Org> 转 List<OrgTreeNodeInfo>
     * @param orgInfoList 部门信息集合
     * @return 显示部门信息集合
     */
    public static List<OrgTreeNodeInfo> convertFromOrgPublicInfoList(List<Org> orgInfoList) {
        List<OrgTreeNodeInfo> newOrgInfoList = new ArrayList<>();
        if (orgInfoList == null || orgInfoList.size() == 0) {
            return newOrgInfoList;
        }
        OrgTreeNodeInfo info;
        for (Org orgInfo : orgInfoList) {
            // Org supplies no user count on this path, so 0 is passed.
            info = new OrgTreeNodeInfo(orgInfo.getOrgId(),
                    orgInfo.getOrgName(),
                    orgInfo.getOrgId(),
                    0, //userAmount默认填0
                    true);
            info.setNodeType(orgInfo.getNodeType());
            // Type name and both area-code levels are copied only on this path;
            // convertFromOrgInfoList does not set them.
            info.setTypeName(orgInfo.getTypeName());
            info.setAreaCodeLevelOne(orgInfo.getAreaCodeLevelOne());
            info.setAreaCodeLevelTwo(orgInfo.getAreaCodeLevelTwo());
            info.setJoinType(orgInfo.getPersonJoinType());
            info.setOrgCode(orgInfo.getOrgCode());
            newOrgInfoList.add(info);
        }
        return newOrgInfoList;
    }

    /**
     * List<OrgNodeInfo> 转 List<OrgTreeNodeInfo>
     * @param orgInfoList 部门信息集合
     * @return 显示部门信息集合
     */
    public static List<OrgTreeNodeInfo> convertFromOrgNodeInfoList(List<OrgNodeInfo> orgInfoList) {
        List<OrgTreeNodeInfo> newOrgInfoList = new ArrayList<>();
        if (orgInfoList == null || orgInfoList.size() == 0) {
            return newOrgInfoList;
        }
        OrgTreeNodeInfo info;
        for (OrgNodeInfo orgInfo : orgInfoList) {
            // Only id, name, org id and user amount are copied; node type, join type and org code
            // are not set for these entries.
            info = new OrgTreeNodeInfo(orgInfo.getNodeId(),
                    orgInfo.getNodeName(),
                    orgInfo.getOrgId(),
                    orgInfo.getUserAmount(),
                    false);
            newOrgInfoList.add(info);
        }
        return newOrgInfoList;
    }


}
