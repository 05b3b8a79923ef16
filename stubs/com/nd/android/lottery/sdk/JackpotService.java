/*
 * Stand-in for the lottery SDK's jackpot service (com.nd.android.lottery.sdk): claiming a won prize on the
 * lottery server and giving the mailing address of a prize that is posted.
 */
package com.nd.android.lottery.sdk;

import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class JackpotService {

    /**
     * Claims the prize of a lottery record (for a record with optional prizes, the one chosen):
     * POST {server}/turns/{turn}/records/{record}/actions/pick {cate_id, prize_id}; answers the prize.
     */
    public Prize pickPrize(long turnId, long recordId, long cateId, long prizeId) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("cate_id", cateId);
        body.put("prize_id", prizeId);
        return dao().post(serverUrl() + "/turns/" + turnId + "/records/" + recordId + "/actions/pick", body, null,
                Prize.class);
    }

    /** The address a won prize is posted to: PUT {server}/records/{record}/delivery {address}. */
    public DeliveryInfo submitDeliveryAddress(long recordId, AddressInfo addressInfo) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("address", addressInfo.getFullAddress());
        return dao().put(serverUrl() + "/records/" + recordId + "/delivery", body, null, DeliveryInfo.class);
    }

    private static String serverUrl() throws DaoException {
        String url = LotteryManager.INSTANCE.getServerUrl();
        if (url == null) {
            throw new DaoException(0, "the lottery server is not configured");
        }
        return url;
    }

    private static RestDao<Object> dao() {
        return new RestDao<Object>() {
            @Override
            protected String getResourceUri() {
                return LotteryManager.INSTANCE.getServerUrl();
            }
        };
    }
}
