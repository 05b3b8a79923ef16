/*
 * Thin static wrappers over the UC authentication manager that switch the current token between
 * personal and organisation scope and read the personal user's node paths; SDK failures propagate
 * as NdUcSdkException.
 */
package com.nd.sdp.uc.adapter.auth;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.NodePath;

import java.util.List;

/**
 * UC工具类
 *
 */
public class NdUcUtil {

    public NdUcUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从人员token换成组织token
     */
    public static void exchangeTokenOfPerson2Org(long accountId) throws NdUcSdkException {
        // Here accountId goes in the fourth argument with 0 and empty strings elsewhere, whereas
        // the reverse exchange below passes it second along with the password and code.
        NdUc.getIAuthenticationManager().exchangeToken(1, 0L, "", accountId, "");
    }

    /**
     * 从组织token换成人员token
     */
    public static void exchangeTokenOfOrg2Person(long accountId, String password, String identifyCode) throws NdUcSdkException {
        NdUc.getIAuthenticationManager().exchangeToken(2, accountId, password, 0L, identifyCode);
    }

    public static List<NodePath> getNodePath() throws NdUcSdkException {
        return NdUc.getIAuthenticationManager().getPersonUser().getNodePaths();
    }
}
