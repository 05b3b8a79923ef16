/*
 * The logged-in account: its id directly, and its full info, either cached or fetched, which may
 * fail with ResourceException.
 */
package com.nd.uc.account;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 当前登录的账户
 */
public interface CurrentAccount {

    long getAccountId();

    /**
     * @param isUseCache 是否使用缓存
     */
    AccountInfo getAccountInfo(boolean isUseCache) throws ResourceException;
}
