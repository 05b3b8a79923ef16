/*
 * Posts one flower send to several receivers: the item type goes into the path, postData is the
 * request body, and the server's answer comes back as plain text.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends flowers of a type to several users at once; answers the server's text.
 */
public class MulSendFlowerDao extends LoggableRestDao<String> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/flower/mul_send/${item_type_id}";
    }

    /**
     * itemTypeId is a String here, unlike the int the rank DAO takes, and goes into the path as
     * given.
     */
    public String mulSendFlower(String itemTypeId, SendFlowerPostData postData) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeId);
        return super.post(getResourceUri(), postData, params, String.class);
    }
}
