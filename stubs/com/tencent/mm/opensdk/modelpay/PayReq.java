// Stand-in for the WeChat SDK (com.tencent.mm.opensdk): a payment request (type 5) with the fields of the
// prepaid order. WeChat pay is a billing service that is not rebuilt.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
