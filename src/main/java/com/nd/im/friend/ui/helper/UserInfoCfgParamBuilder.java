/*
 * Collects string parameters for user-info view requests into one map that starts with type set to
 * IM. defaultBuilder adds the current user's uri under suid and, when isVOrgAvailable is true, the
 * org id under v_org_id. build returns the internal map itself, so later append calls change a map
 * already handed out.
 */
package com.nd.im.friend.ui.helper;

import android.support.annotation.Keep;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@Keep
public class UserInfoCfgParamBuilder {
    private Map<String, String> mParam = new HashMap<>();

    public UserInfoCfgParamBuilder() {
        mParam.put("type", "IM");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserInfoCfgParamBuilder appendUid(String uid) {
        // put overwrites, so appending a key twice keeps only the last value.
        mParam.put("suid", uid);
        return this;
    }

    public UserInfoCfgParamBuilder appendVOrgId(String v_org_id) {
        mParam.put("v_org_id", v_org_id);
        return this;
    }

    public Map<String, String> build() {
        return mParam;
    }

    public static UserInfoCfgParamBuilder defaultBuilder() {
        UserInfoCfgParamBuilder builder = new UserInfoCfgParamBuilder();
        builder.appendUid(UCProxy.getCurrentUser().getUri());
        if (OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable()) {
            // Concatenating with "" turns the id into its decimal string; for example, 42 becomes
            // "42".
            builder.appendVOrgId(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getVOrgId() + "");
        }
        return builder;
    }
}
