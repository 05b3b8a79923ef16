/*
 * Result of sending a premium barrage message, read by Jackson from the num, max_num and
 * business_id keys. Unknown keys are ignored because of the class annotation. It is the response
 * type returned by the POST in LiveVipDanmakuSendDao, and its setters allow the values to be
 * changed after parsing.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 发送高级弹幕消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipDanmakuSendResp extends MarsNetEntity {
    // 当前剩余高级弹幕数量
    @JsonProperty( "num" )
    private long num;

    // 当前最大高级弹幕数量
    @JsonProperty( "max_num" )
    private long max_num;


    // 业务id，如聊天室id，直播id
    @JsonProperty( "business_id" )
    private long business_id;

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getMax_num() {
        return max_num;
    }

    public void setMax_num(long max_num) {
        this.max_num = max_num;
    }

    /**
     * business_id is a long here, while LiveVipDanmakuSendDao keeps the business id as a String
     * for building its URI.
     */
    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    public LiveVipDanmakuSendResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
