/*
 * Holds organization login helpers. They fetch the logged-in account's parent node paths, record
 * the selected organization, pick the first ORG node in a path, add organization login parameters
 * to a request map, and split a "name@org" login string into name and organization code.
 * getLoginName and getOrgCode apply the same split test, so they agree on which inputs get split.
 */
package com.nd.sdp.uc.auth;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.LoginResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgUtil {

    private static final String TAG = "OrgUtil";

    private static final char DOT  = '.' ;

    private static final char SEPARATOR_ACCOUNT = '@';

    public OrgUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<NodePath> getUserNodePath() throws OrgException, DaoException {
        LoginResult loginResult = UCAuthenticationManager.getInstance().getLoginResult(1);
        if (loginResult == null) {
            // Without a login result there is no account id to look up. A non-numeric account id
            // makes Long.parseLong throw NumberFormatException.
            throw new IllegalArgumentException("LoginResult can not be null now!");
        }

        return Org.getIOrgManager().getParentNodePaths(Long.parseLong(loginResult.getAccountId()));
    }

    public static void setOrgUserId(long uid, long orgId) throws OrgException {
        // Records orgId as the selected organization for uid under the fixed component key.
        Org.getIOrgManager().setBizSelected("com.nd.sdp.uc_component", uid, orgId);
    }
    /**
     * Scans from the start of the path and returns the id of the first node whose type is exactly
     * "ORG". A null or empty path, or a path with no ORG node, returns 0.
     */
    public static long getLastOrgNodeId(NodePath path){
        long id = 0 ;
        if(path != null && path.getPath() != null && path.getPath().size() > 0){
            for(int i = 0 ;i < path.getPath().size() ; i++){
                NodeInfo node = path.getPath().get(i);
                if("ORG".equals(node.getNodeType())){
                    id = node.getNodeId();
                    break;
                }
            }
        }
        return id ;
    }

    public static Map<String, Object> addOrgLoginInfo(Map<String, Object> params, String orgCode, boolean isLoginPage) {
        int ucLoginScene = UCAuthenticationManager.getInstance().getUcLoginScene();
        Map<String, Object> newParams = params;
        // A null map is replaced by a new HashMap. Otherwise the caller's own map is modified and
        // returned.
        if (newParams == null) {
            newParams = new HashMap<>();
        }
        // An empty org code falls back to the component property. The key is added only if the
        // code is still non-empty.
        if (TextUtils.isEmpty(orgCode)) {
            orgCode = UcComponentUtils.getPropertyOrgName();
        }
        if (!TextUtils.isEmpty(orgCode)) {
            newParams.put("org_code", orgCode);
        }
        // The is_org_login flag is set only in login scene 0, and then only when this is the login
        // page or the page config enables it.
        if (ucLoginScene == 0
                && (isLoginPage || UcComponentUtils.getLoginPageConfig().getPropertyBool("is_org_login", false))) {
            newParams.put("is_org_login", true);
            long orgNodeId = StringUtils.parseStringToLong(UcComponentUtils.getProperty("org_node_id", ""), -1);
            // A missing or unparsable org_node_id property parses to the default -1, and "0" gives
            // 0. Both are skipped, so node_id is sent only for ids of 1 or more.
            if (orgNodeId >= 1) {
                newParams.put("node_id", orgNodeId);
            }
        }
        return newParams;
    }

    public static String getLoginName(String loginName) {
        String resultLoginName = loginName;
        if(!TextUtils.isEmpty(loginName)) {
            int sprIndex = loginName.lastIndexOf(SEPARATOR_ACCOUNT);
            if(sprIndex >= 1) {
                int dotIndex = loginName.lastIndexOf(DOT);
                if(sprIndex > dotIndex) {
                    resultLoginName = loginName.substring(0, sprIndex);
                }
            }
        }
        return resultLoginName;
    }

    public static String getOrgCode(String loginName, String orgCode) {
        String resultOrgCode = orgCode;
        if(!TextUtils.isEmpty(loginName)) {
            int sprIndex = loginName.lastIndexOf(SEPARATOR_ACCOUNT);
            if(sprIndex >= 1) {
                int dotIndex = loginName.lastIndexOf(DOT);
                if(sprIndex > dotIndex) {
                    resultOrgCode = loginName.substring(sprIndex+1, loginName.length());
                }
            }
        }
        return resultOrgCode;
    }
}
