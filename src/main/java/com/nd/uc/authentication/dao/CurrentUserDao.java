/*
 * Local store for the signed-in user: save writes it, get reads it back, and delete removes it by
 * uid.
 */
package com.nd.uc.authentication.dao;

import com.nd.uc.authentication.CurrentUser;

/**
 * 当前用户的本地存储
 */
public interface CurrentUserDao {

    void save(CurrentUser currentUser);

    /**
     * @return 保存的当前用户，没有时为null
     */
    CurrentUser get();

    void delete(long uid);
}
