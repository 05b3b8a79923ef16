/*
 * A guest current user whose account type is always "guest"; every other behaviour, including the
 * unsupported-operation exceptions, comes from CurrentUser.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 游客
 */
public class GuestUser extends CurrentUser {

    /**
     * 构造方法
     *
     * @param id 当前用户ID
     */
    public GuestUser(long id) {
        super(id);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAccountType() {
        return "guest";
    }
}
