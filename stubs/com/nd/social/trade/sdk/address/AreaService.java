/*
 * Stand-in for the address SDK's area service (com.nd.social.trade.sdk.address): the location of a mobile number
 * on the address server (GET {server}/mobiles/{number}/location); no server address: null.
 */
package com.nd.social.trade.sdk.address;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.bean.MobileLocation;

import java.util.HashMap;
import java.util.Map;

public class AreaService {

    public MobileLocation getMobileLocation(String mobile) throws DaoException {
        final String serverUrl = AddressSdkManager.getInstance().getServerUrl();
        if (serverUrl == null || mobile == null || mobile.isEmpty()) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        return new RestDao<MobileLocation>() {
            @Override
            protected String getResourceUri() {
                return serverUrl;
            }
        }.get(serverUrl + "/mobiles/${mobile}/location", params, MobileLocation.class);
    }
}
