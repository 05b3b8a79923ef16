/*
 * Turns a user id into display text through the user center and lets a view subscribe to
 * user-cache changes for that id. loadText walks a fixed fallback chain that ends at the id
 * itself. addObserver and removeObserver are paired through a view tag that holds the registered
 * observer.
 */
package com.nd.sdp.android.common.ui.uctextview.textloader;

import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

/*package*/ class UcUserTextLoader implements TextLoader {

    /**
     * uc缓存改变数据提供者名称
     */
    private static final String PROVIDER_NAME_UC_USERCACHEUPDATED = "com.nd.sdp.uc.usercacheupdated";

    /**
     * Key looked up in the user's org extra info map.
     */
    private static final String REAL_NAME = "real_name";

    private static final String ORG_USER_CODE = "org_user_code";

    private IKvDataProvider mUcUserCacheUpdatedProvider;

    @Override
    public CharSequence loadText(long id) throws Exception {
        CharSequence userName;

        try {
            // A DaoException from this lookup yields the id as text; any other exception
            // propagates to the caller.
            User user = UCManager.getInstance().getUserById(id, null);

            userName = user.getUcNickName();

            // The order is UC nickname, then real_name, then org_user_code, then the id. For
            // example, id 42 with no name data gives "42".
            if (TextUtils.isEmpty(userName)) {
                userName = MapHelper.getStringValueByKey(user.getOrgExInfo(), REAL_NAME, null);
            }

            if (TextUtils.isEmpty(userName)) {
                userName = MapHelper.getStringValueByKey(user.getOrgExInfo(), ORG_USER_CODE, null);
            }

            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(id);
            }

        } catch (DaoException e) {

            userName = String.valueOf(id);
        }

        return userName;
    }

    @Override
    public void addObserver(View view, long id, IKvDataObserver observer) {
        if (getUcUserCacheUpdatedProvider() != null) {
            getUcUserCacheUpdatedProvider().addObserver(String.valueOf(id), observer);
        }

        // The tag is set even when there is no provider, so removeObserver later finds it but
        // skips the unregister call.
        view.setTag(R.id.sdp_common_text_textview_user_observer_tag, observer);
    }

    @Override
    public void removeObserver(View view) {
        Object observerObj = view.getTag(R.id.sdp_common_text_textview_user_observer_tag);

        // The tag stays set after removal; the next addObserver overwrites it.
        if (observerObj instanceof IKvDataObserver && getUcUserCacheUpdatedProvider() != null) {
            getUcUserCacheUpdatedProvider().removeObserver((IKvDataObserver) observerObj);
        }
    }

    private IKvDataProvider getUcUserCacheUpdatedProvider() {
        if (mUcUserCacheUpdatedProvider == null) {
            mUcUserCacheUpdatedProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(PROVIDER_NAME_UC_USERCACHEUPDATED);
        }

        return mUcUserCacheUpdatedProvider;
    }

}
