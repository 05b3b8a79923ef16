/*
 * Holds a goods ID and an int SMS-reminder flag, set once in the constructor; Jackson's
 * JsonProperty annotations map them to the goods_id and is_sms_remind keys.
 */
package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SmsRemindNew {

    /**
     * 商品ID
     */
    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("is_sms_remind")
    private int isSmsRemind;
    public SmsRemindNew(String goodsId, int isSmsRemind) {
        super();
        this.goodsId = goodsId;
        this.isSmsRemind = isSmsRemind;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


}
