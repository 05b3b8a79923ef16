/*
 * Builds the request body for creating an order and signs it with an MD5 digest. The constructor
 * takes the currency, channel, commodity id and count. It also fills in the app factory uid, the
 * device IP address and a random UUID token, then checks the input. Jackson writes the fields
 * under their @JsonProperty names.
 */
package com.nd.android.im.remind.sdk.payment;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.utils.NetworkUtils;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@Keep
public class CreateOrderParam {

    @JsonProperty("uid")
    private String mUid = "" + AppFactory.instance().getUid();

    @JsonProperty("currency")
    private String mCurrency;

    @JsonProperty("channel")
    private String mChannel;

    @JsonProperty("commodity_id")
    private int mCommodityId;

    @JsonProperty("commodity_count")
    private int mCommodityCount;

    /**
     * 签名
     */
    @JsonProperty("sign")
    private String mSign;

    /**
     * 固定为2
     */
    @JsonProperty("pay_source")
    private final int mPaySource = 2;

    @JsonProperty("token")
    private final String mToken = UUID.randomUUID().toString();

    @JsonProperty("client_ip")
    private String mIp;

    @JsonProperty("extra")
    private String mExtra;

    public CreateOrderParam(@NonNull String pCurrency, @NonNull String pChannel, int pCommodityId, int pCommodityCount) {
        mCurrency = pCurrency;
        mChannel = pChannel;
        mCommodityId = pCommodityId;
        mCommodityCount = pCommodityCount;
        // Needs BusinessConfig to hold a context before any order is built; an empty result aborts
        // construction below.
        mIp = NetworkUtils.getIPAddress(BusinessConfig.getInstance().getContext());

        //依次拼接参数, 进行md5计算
        String md5Param = mUid + mCurrency + mChannel + mCommodityId + mCommodityCount + mIp;
        if (mCommodityId <= 0) {
            throw new IllegalArgumentException("commodity id can't be " + mCommodityId);
        }
        if (mCommodityCount <= 0) {
            throw new IllegalArgumentException("commodity count can't be " + mCommodityCount);
        }
        if (TextUtils.isEmpty(mIp)) {
            throw new IllegalArgumentException("can't get ip address");
        }

        try {
            // If MD5 is unavailable, the trace is printed and mSign stays null, so the object is
            // still built, just without a sign.
            mSign = MD5ArithmeticUtils.getMd5(md5Param);
        } catch (NoSuchAlgorithmException pE) {
            pE.printStackTrace();
        }

    }

}
