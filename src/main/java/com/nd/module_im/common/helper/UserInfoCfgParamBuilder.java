/*
 * Builds the string map of query parameters for a user configuration request. Every map contains
 * type=IM. appendUid and appendVOrgId add suid and v_org_id and return the builder for chaining.
 * defaultBuilder fills these from the current user and, when one is available, the virtual
 * organization.
 */
package com.nd.module_im.common.helper;

import android.support.annotation.Keep;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.IMGlobalVariable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求用户配置信息参数
 */
@Keep
public class UserInfoCfgParamBuilder {

    /**
     * build returns this same mutable map rather than a copy, so appends made after build still
     * change it.
     */
    private Map<String, String> mParam;

    @SuppressWarnings("RedundantStringConstructorCall")
    public UserInfoCfgParamBuilder() {
        mParam = new HashMap<>();
        mParam.put("type", "IM");
    }

    /**
     * 添加用户 uid
     *
     * @param uuid uuid
     * @return UserInfoCfgParamBuilder
     */
    public UserInfoCfgParamBuilder appendUid(String uuid) {
        // HashMap.put replaces an earlier suid, so calling this again keeps only the last value.
        mParam.put("suid", uuid);
        return this;
    }

    /**
     * 添加扩展的机构id
     *
     * @param orgId orgId
     * @return UserInfoCfgParamBuilder
     */
    public UserInfoCfgParamBuilder appendVOrgId(String orgId) {
        // Passing null stores null under v_org_id, because HashMap accepts null values.
        mParam.put("v_org_id", orgId);
        return this;
    }

    public Map<String, String> build() {
        return mParam;
    }

    /**
     * 默认容器
     */
    public static UserInfoCfgParamBuilder defaultBuilder() {
        UserInfoCfgParamBuilder builder = new UserInfoCfgParamBuilder()
                .appendUid(IMGlobalVariable.getCurrentUri());
        // v_org_id is added only when the organization adapter reports it available. The + ""
        // turns the id into its string form.
        if (OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isVOrgAvailable()) {
            builder.appendVOrgId(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getVOrgId() + "");
        }
        return  builder;
    }

}
