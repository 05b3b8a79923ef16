/*
 * The logged-in member, by whom the data layer keeps caches apart.
 */
package com.nd.smartcan.datalayer.interfaces;

/**
 * 当前成员（登录用户）：数据层按成员隔离缓存
 */
public interface IMember {

    boolean isLogin();

    /**
     * @return 成员序号，未登录时为空串
     */
    String memberSeq();

    String getId();
}
