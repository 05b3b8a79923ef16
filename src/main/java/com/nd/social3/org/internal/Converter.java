/*
 * Builds this module's user and node beans from account-client objects (User, Organization,
 * OrgNode) and from the internal OrgInfoInternal and OrgNodeInfoInternal beans. Each converter
 * reads getters plus string-keyed extension maps through safeGet. It then coerces loosely typed
 * values with safeParseLong, saveParseInteger and convertToString, which fall back to 0, the given
 * default or null instead of throwing. Node converters default the order value to 1000; for
 * account-client objects an Integer "order" or older "seq" extension entry overrides it. The list
 * helpers map each element through the single-item converters in input order, and every method is
 * static, so no state or call order is shared.
 */
package com.nd.social3.org.internal;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.OrgRelation;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.NodeItemInternal;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据转换器
 *
 */
final class Converter {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the private constructor only blocks
     * instantiation of this static-only class.
     */
    private Converter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whitespace-only counts as empty, so "  " trims to "" and returns true; null returns true
     * without calling trim.
     */
    static boolean isEmpty(String s) {
        return (s == null) || "".equals(s.trim());
    }

    /**
     * Exact negation of isEmpty, so " a " is not empty.
     */
    static boolean isNotEmpty(String s) {
        return (s != null) && !"".equals(s.trim());
    }

    /**
     * 人员信息转换
     */
    static UserInfoInternal user2UserInfo(User user) throws DaoException {
        // A null user maps to null rather than throwing, which lets users2UserInfos keep null
        // entries.
        if (user == null) {
            return null;
        }

        Map<String, Object> extInfo = user.getOrgExInfo();
        // A missing org extension map becomes an empty one, so the lookups below read null instead
        // of failing.
        extInfo = extInfo == null ? new HashMap<String, Object>() : extInfo;

        // The HashMap copy keeps the later put of "realm" out of the user's own extension map; the
        // copy is also handed to the result as its variables.
        Map<String, Object> variables = new HashMap<String, Object>(extInfo); //拷贝扩展信息

        String realName = (String) safeGet(variables, "real_name");//真实姓名
        String realNameShort = (String) safeGet(variables, "real_name_short");//姓名简写
        String realNameFull = (String) safeGet(variables, "real_name_full");//姓名全称
        // Unlike the other fields, the country code is read from the user's additional properties,
        // not the org extension map.
        String uid_Short = (String) safeGet(user.getAdditionalProperties(), "country_code");//国际电话前缀
        String mobile = (String) safeGet(variables, "mobile");//手机
        String email = (String) safeGet(variables, "email");//邮箱
        String tel = (String) safeGet(variables, "telephone");//办公电话
        // A null, empty or whitespace-only telephone falls back to "phone"; e.g. telephone " "
        // with phone "123" gives "123".
        if (isEmpty(tel)) {//没有telephone时取phone
            tel = (String) safeGet(variables, "phone");//办公电话
        }
        String passport = (String) safeGet(variables, "passport");//证件号
        String id_card = (String) safeGet(variables, "identity_number");//身份证
        // convertToString accepts any type, so a numeric code such as 1001 becomes "1001" instead
        // of failing a String cast.
        String user_code = convertToString(safeGet(variables, "org_user_code"));//企业编码
        Object objGenter = safeGet(variables, "gender");//性别
        int gender;
        // Absent gender gives 0; a parseable value like "2" or 2 gives 2, and anything else, such
        // as "male", also gives 0.
        if (objGenter == null) {
            gender = 0;
        } else {
            gender = saveParseInteger(objGenter, 0);
        }

        //组织信息
        List<NodeItem> orgs = new ArrayList();
        // A missing or non-numeric node_id parses to 0, and that 0 is what selects the branch
        // below.
        long orgId = safeParseLong(safeGet(variables, "node_id"));//组织ID
        // Only a zero department id together with a known organization yields an ORG item keyed by
        // the org id. For example, node_id absent and org 42 gives item 42 named by org_full_name.
        // Any non-zero node_id, or a null organization, yields a DEPT item, which can carry id 0.
        if (user.getOrganization() != null && orgId == 0) {//无部门ID时用机构信息组装
            orgId = user.getOrganization().getOrgId();
            String organization_name = (String) safeGet(variables, "org_full_name");
            NodeItemInternal org_info = new NodeItemInternal(orgId, organization_name, "ORG", true, orgId, 100000);
            orgs.add(org_info);
        } else {//用部门信息组装
            String organization_name = (String) safeGet(variables, "node_name");//部门名称
            NodeItemInternal org_info = new NodeItemInternal(orgId, organization_name, "DEPT", false, orgId, 100000);
            orgs.add(org_info);
        }

        //域扩展信息
        if (user.getRealmExInfo() != null) {
            // Stored under the "realm" key of the copied variables, replacing any org extension
            // entry of that name.
            variables.put("realm", new HashMap(user.getRealmExInfo()));
        }

        return new UserInfoInternal(user.getUid(), realName, realNameShort, realNameFull, user.getNickName(), user.getNickNameShort(), user.getNickNameFull(),
                user_code, uid_Short, mobile, email, tel, passport, id_card, null, gender, orgs, variables);
    }

    /**
     * 机构信息转换
     */
    static NodeInfoInternal organization2NodeInfo(Organization org) {

        Map<String, Object> map_ext = new HashMap<>();//机构扩展信息
        int seq = 1000; //默认值1000
        String realName = "";//企业全称
        if (org.getOrgExinfo() != null) {
            map_ext.putAll(org.getOrgExinfo());
            Map<String, Object> extInfo = org.getOrgExinfo();
            //order
            Object objectOrder = extInfo.get("order");
            // Order resolution: an Integer "order" wins, else an Integer "seq", else 1000; e.g.
            // order "5" as a String is ignored, and then seq 3 gives 3.
            if (objectOrder instanceof Integer) {
                seq = (int) objectOrder;
            } else { //old
                Object objectSeq = extInfo.get("seq");
                if (objectSeq instanceof Integer) {
                    seq = (int) objectSeq;
                }
            }
            // With no extension map realName stays ""; with one it takes org_full_name, which is
            // null when that key is absent.
            realName = (String) org.getOrgExinfo().get("org_full_name");
        }

        // Organizations get parent id 0 in the third argument, while departments from
        // orgNode2NodeInfo point at their organization there.
        return new NodeInfoInternal(org.getOrgId(), 0, 0, org.getOrgId(), realName, org.getOrgName(),
                null, null, map_ext, seq, "ORG", "ORG", 1);

    }

    /**
     * Tolerates a null map, so callers can pass possibly absent extension or property maps
     * directly.
     */
    private static Object safeGet(Map<String, Object> extra, String key) {
        return extra == null ? null : extra.get(key);
    }

    /**
     * 将对象转换成字符串类型
     */
    private static String convertToString(Object object) {
        return object == null ? null : object.toString();
    }

    /**
     * 将对象转换为long类型
     */
    private static long safeParseLong(Object object) {
        // Going through String.valueOf makes Long 7, Integer 7 and "7" all give 7; "7.5" or "x"
        // throw NumberFormatException, which is swallowed and leaves 0.
        long result = 0L;
        if (object != null) {
            try {
                result = Long.parseLong(String.valueOf(object));
            } catch (NumberFormatException ignored) {

            }
        }
        return result;
    }


    /**
     * 成员节点类型转换
     */
    static NodeInfoInternal orgNode2NodeInfo(OrgNode orgNode) {

        // Short and full names come from additional properties, while the order value comes from
        // the node extension map.
        String nodeNameShort = (String) safeGet(orgNode.getAdditionalProperties(), "node_name_short");//部门名称简写
        String nodeNameFull = (String) safeGet(orgNode.getAdditionalProperties(), "node_name_full");//部门名称全称

        int seq = 1000; //默认值1000
        Map<String, Object> map_ext = new HashMap<>();//部门扩展信息
        if (orgNode.getNodeExInfo() != null) {
            //order
            Object objectOrder = orgNode.getNodeExInfo().get("order");
            // Same order precedence as organization2NodeInfo: Integer "order", then Integer "seq",
            // then 1000.
            if (objectOrder instanceof Integer) {
                seq = (int) objectOrder;
            } else { //old
                Object objectSeq = orgNode.getNodeExInfo().get("seq");
                if (objectSeq instanceof Integer) {
                    seq = (int) objectSeq;
                }
            }
            map_ext.putAll(orgNode.getNodeExInfo());
        }

        // A parent id of 0 or less marks a top-level department, which is re-parented to its
        // organization; e.g. parentId 0 with orgId 42 gives 42, and parentId 7 stays 7.
        long parentId = orgNode.getParentId() > 0 ? orgNode.getParentId() : orgNode.getOrgId();//一级部门父节点设置为机构ID
        return new NodeInfoInternal(orgNode.getNodeId(), 0, parentId, orgNode.getNodeId(), orgNode.getNodeName(), null,
                nodeNameShort, nodeNameFull, map_ext, seq, "DEPT", "", 0);

    }

    /**
     * 将OrgNodeInfoInternal列表对象转换为NodeInfoInternal列表对象
     */

    static List<NodeInfo> orgNodeList2NodeInfoList(List<OrgNodeInfoInternal> list) {
        List<NodeInfo> nodeInfoList = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (!CollectionUtils.isEmpty(list)) {
            for (OrgNodeInfoInternal orgNodeInfo : list) {
                // Resolves to the OrgNodeInfoInternal overload because of the element type, not
                // the OrgNode one.
                nodeInfoList.add(orgNode2NodeInfo(orgNodeInfo));
            }
        }
        return nodeInfoList;
    }

    static NodeInfo orgNode2NodeInfo(OrgNodeInfoInternal input) {

        Map<String, Object> map_ext;//部门扩展信息
        if (input.getExtInfo() == null) {
            map_ext = new HashMap<>();
        } else {
            map_ext = input.getExtInfo();
        }

        long sequence;
        // The order comes from the seq string: null or "" gives 1000, and "15" gives 15.
        if (TextUtils.isEmpty(input.getSeq())) {
            sequence = 1000;
        } else {
            sequence = Long.valueOf(input.getSeq());
        }

        return new NodeInfoInternal(input.getNodeId(), 0, input.getParentId(), input.getNodeId(), input.getNodeName(), input.getNodeName(),
                input.getNodeNamePy(), input.getNodeNamePinyin(), map_ext, sequence, input.getNodeType(), "", 0);
    }


    /**
     * 将OrgInfoInternal列表对象转换为(机构)NodeInfoInternal列表对象
     */

    static List<NodeInfo> orgList2NodeInfoList(List<OrgInfoInternal> list) {
        List<NodeInfo> orgInfoList = new ArrayList<>();
        // Null or empty input yields an empty list; an element whose conversion failed in
        // org2NodeInfo appears as a null entry.
        if (!CollectionUtils.isEmpty(list)) {
            for (OrgInfoInternal orgInfo : list) {
                orgInfoList.add(org2NodeInfo(orgInfo));
            }
        }
        return orgInfoList;
    }

    static NodeInfo org2NodeInfo(OrgInfoInternal input) {

        NodeInfo nodeInfo;
        List<? extends OrgRelation> orgRelation = input.getOrgRelation();
        long parentId = 0;

        //当获取机构时存在父机构
        if (!CollectionUtils.isEmpty(orgRelation)) {
            // Only the first relation's parent is used; without relations the parent id stays 0.
            parentId = orgRelation.get(0).getParentId();
        }

        Map<String, Object> map_ext;//机构扩展信息
        if (input.getExtInfo() == null) {
            map_ext = new HashMap<>();
        } else {
            map_ext = input.getExtInfo();
        }

        // Any exception while building the node is logged and turned into a null result instead of
        // propagating; the order value is fixed at 1000 here, whatever the extension map holds.
        try {
            nodeInfo = new NodeInfoInternal(input.getOrgId(), 0, parentId, input.getOrgId(), input.getOrgName(), input.getOrgName(),
                    input.getOrgNamePy(), input.getOrgNamePinyin(), map_ext, 1000, input.getNodeType(), "", 1);
        } catch (Exception e) {

            Log.w("aaa", e);

            nodeInfo = null;
        }
        return nodeInfo;
    }

    /**
     * 对象类型转换成整型
     */
    private static int saveParseInteger(Object integer, int defaultValue) {
        // Same string round trip as safeParseLong: Integer 3 or "3" gives 3, while Double 3.0
        // becomes "3.0" and falls back to defaultValue.
        if (integer != null) {
            try {
                return Integer.parseInt(String.valueOf(integer));
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    /**
     * 人员列表对象转换
     */
    static List<UserInfoInternal> users2UserInfos(List<User> users) throws DaoException {

        List<UserInfoInternal> userInfos = new ArrayList();

        // Each user is converted in order, and a null user stays a null entry, so indexes line up
        // with the input.
        for (User user : users) {
            UserInfoInternal userInfoInternal = user2UserInfo(user);
            userInfos.add(userInfoInternal);
        }

        return userInfos;
    }

    /**
     * 成员节点列表转换
     */
    static List<NodeInfoInternal> orgNodes2NodeInfos(List<OrgNode> orgNodes) {
        List<NodeInfoInternal> newNodes = new ArrayList();
        // Maps each OrgNode through the OrgNode overload, one output per input in the same order.
        for (OrgNode node : orgNodes) {
            NodeInfoInternal NodeInfoInternal = orgNode2NodeInfo(node);
            newNodes.add(NodeInfoInternal);
        }
        return newNodes;
    }
}
