/*
 * Read-only view of a user bound to an account: its ids, status flags, and creation and update
 * times.
 */
package com.nd.social3.org;

import java.util.Date;

/**
 * 账号下的一个用户
 */
public interface AccountUser {

    long getAuthId();

    long getUid();

    boolean isActivated();

    boolean isDeleted();

    Date getCreateTime();

    Date getUpdateTime();

    long getAccountId();
}
