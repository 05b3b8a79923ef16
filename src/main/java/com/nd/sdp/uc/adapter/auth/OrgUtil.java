/*
 * Organisation helpers for login: they record the selected organisation node with the Org manager,
 * pick an ORG-typed node from a node path, assemble organisation login parameters from arguments
 * and component configuration, and split login names of the form name@org into their two parts.
 */
package com.nd.sdp.uc.adapter.auth;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.UcComponentConst;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织工具类
 */
public class OrgUtil {

    private static final String TAG = OrgUtil.class.getSimpleName();
    private static final char SEPARATOR_ACCOUNT = '@';
    private static final char DOT = '.';

    public OrgUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置“选择业务模块”
     *
     * @param orgId  机构ID
     * @param nodeId 节点ID
     * @throws OrgException 设置失败时，抛出该异常
     */
    public static void setOrgUserId(long orgId, long nodeId) throws OrgException {
        // Every call registers the selection under the same fixed component key.
        Org.getIOrgManager().setBizSelected("com.nd.sdp.component.adaptercomponent", orgId, nodeId);
    }

    /**
     * 获取可设置的组织节点ID<br>
     * 从该路径中选择第一个组织节点ID
     *
     * @param nodePath 节点路径
     * @return 有 则返回ID，否则返回0
     */
    public static long getLastOrgNodeId(NodePath nodePath) {
        long nodeId = 0L;
        if (nodePath == null
                || nodePath.getPath() == null
                || nodePath.getPath().isEmpty()) {
            return nodeId;
        }
        // Scanning starts at index 0 and stops at the first node typed ORG, so a path with several
        // ORG nodes yields the earliest one.
        for (int i = 0; i < nodePath.getPath().size(); i++) {
            NodeInfo ni = (NodeInfo) nodePath.getPath().get(i);
            if ("ORG".equals(ni.getNodeType())) {
                nodeId = ni.getNodeId();
                return nodeId;
            }
        }
        return nodeId;
    }


    public static Map<String, Object> addOrgLoginInfo(Map<String, Object> result, String orgCode, boolean isOrgLogin) {
        final int loginScene = UcComponentUtils.getUcLoginScene();

        if (result == null) {
            result = new HashMap<>();
        }
        // An empty orgCode falls back to the configured organisation name; if that is empty too,
        // org_code is left out.
        if (TextUtils.isEmpty(orgCode)) {
            orgCode = UcComponentUtils.getPropertyOrgName();
        }
        if (!TextUtils.isEmpty(orgCode)) {
            result.put("org_code", orgCode);
        }
        // Organisation login is flagged only in the organisation authentication scene, and then
        // either by the argument or by the login page's is_org_login setting.
        if (loginScene == UcComponentConst.UC_MAF_AUTHENTICATION_TYPE_ORG
                && (isOrgLogin || UcComponentUtils.getLoginPageConfig().getPropertyBool("is_org_login", false))) {
            result.put("is_org_login", true);

            final String org_node_id = UcComponentUtils.getProperty("org_node_id", "");
            // A missing or unparsable org_node_id becomes -1, and 0 is also rejected, so node_id
            // is added only for positive ids.
            long nodeId = StringUtils.parseStringToLong(org_node_id, -1L);
            if (nodeId >= 1) {
                result.put("node_id", nodeId);
            }
        }

        return result;
    }

    /**
     * 如果最后一个@之后没有.，返回@之前的字符串，否则原样返回
     *
     * @param name 登录名
     * @return 去掉组织部分后的登录名
     */
    public static String getLoginName(String name) {
        String loginName = name;
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(SEPARATOR_ACCOUNT);
            if (index >= 1) {
                int dotIndex = name.lastIndexOf(DOT);
                if (index > dotIndex) {
                    loginName = name.substring(0, index);
                }
            }
        }
        return loginName;

    }

    public static String getOrgCode(String name, String defaultName) {

        String orgCode = defaultName;
        if (!TextUtils.isEmpty(name)) {
            // Mirrors getLoginName: "alice@corp" gives "corp", "alice@" gives an empty string, and
            // names with a dot after the last @ or with no @ give defaultName.
            int index = name.lastIndexOf(SEPARATOR_ACCOUNT);
            if (index >= 1) {
                int dotIndex = name.lastIndexOf(DOT);
                if (index > dotIndex) {
                    orgCode = name.substring(index + 1, name.length());

                }
            }
        }

        return orgCode;
    }

}
