/*
 * Binds UcBoundAccountsActivity to the migrated account API. Each background call gets the current
 * user from NdUc, unbinds the given account by open id, app id and plat type when one is passed,
 * and returns the user's bound list for the base page to show.
 */
package com.nd.sdp.uc.ui.activity;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.ThirdAccount;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.List;

/**
 * Lists the third-party accounts bound to the current user (migrated UC); tapping one unbinds it.
 */
public class UcThirdAccountsActivity extends UcBoundAccountsActivity<ThirdAccount> {

    @Override
    protected List<ThirdAccount> unbindAndList(ThirdAccount unbind) throws Exception {
        ICurrentUser user = NdUc.getIAuthenticationManager().getCurrentUser();
        if (unbind != null) {
            user.unbindThirdAccount(unbind.getOpenId(), unbind.getAppId(), unbind.getPlatType());
        }
        return user.getBoundThirdAccounts();
    }

    @Override
    protected String label(ThirdAccount account) {
        // The row text is the platform type and open id separated by two spaces.
        return account.getPlatType() + "  " + account.getOpenId();
    }
}
