/*
 * Mutable holder of a result code and a set of resource names; the static helpers test a code
 * without needing an instance.
 */
package com.nd.social.rbac.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * 资源查询结果。结果码：0 已按权限过滤，1 未启用权限控制，2 游客
 */
public class RbacResult {

    public static final int CODE_FILTERED = 0;
    public static final int CODE_DISABLED = 1;
    public static final int CODE_GUEST = 2;

    private int mResultCode;
    /**
     * Starts as an empty set, but any set passed to setResultResources replaces it, including
     * null.
     */
    private Set<String> mResultResources = new HashSet<>();

    /**
     * 结果是否受权限控制（即已按当前用户的权限过滤）
     */
    public static boolean isEnable(int resultCode) {
        // Only CODE_FILTERED counts as enabled; CODE_DISABLED, CODE_GUEST and any other value give
        // false.
        return resultCode == CODE_FILTERED;
    }

    public static boolean isGuest(int resultCode) {
        return resultCode == CODE_GUEST;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public Set<String> getResultResources() {
        return mResultResources;
    }

    public void setResultResources(Set<String> resultResources) {
        mResultResources = resultResources;
    }
}
