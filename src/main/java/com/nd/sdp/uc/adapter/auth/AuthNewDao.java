/*
 * Factory handed to the account client's DAO factory: every user DAO it makes is a new AuthUserDao
 * regardless of the namespace flag, while organisation-node DAOs are refused with
 * UnsupportedOperationException.
 */
package com.nd.sdp.uc.adapter.auth;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;

public class AuthNewDao implements UCDaoFactory.NewDao {

    public AuthNewDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserDao newUserDao(boolean isPersonNameSpace) {
        return new AuthUserDao();
    }

    @Override
    public OrgNodeDao newOrgNodeDao(boolean isPersonNameSpace) {
        throw AuthUtil.newUnsupportedOperationException();
    }
}
