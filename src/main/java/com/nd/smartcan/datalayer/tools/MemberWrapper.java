/*
 * Process-wide holder of the current member implementation, which another module installs through
 * setImplement. Its getters return an empty id and false while no implementation is set.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.smartcan.datalayer.interfaces.IMember;

/**
 * 当前成员的入口，实现由账号模块设置
 */
public final class MemberWrapper {

    private static final MemberWrapper INSTANCE = new MemberWrapper();

    /**
     * Volatile so that an implementation set on one thread is seen by readers on other threads.
     */
    private volatile IMember mImplement;

    private MemberWrapper() {
    }

    public static MemberWrapper instance() {
        return INSTANCE;
    }

    public void setImplement(IMember implement) {
        mImplement = implement;
    }

    /**
     * @return 当前成员 id，未设置实现或未登录时为空串
     */
    public String getId() {
        IMember member = mImplement;
        String id = member == null ? null : member.getId();
        return id == null ? "" : id;
    }

    public boolean isLogin() {
        IMember member = mImplement;
        return member != null && member.isLogin();
    }
}
