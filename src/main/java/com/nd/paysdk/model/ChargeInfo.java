/*
 * Holds a charge request that Gson maps from JSON. Each field takes the value of the key named in
 * its @SerializedName, and each getter returns that value unchanged. Every value, including Amount
 * and TimeExpire, is kept as a String, so parsing numbers or times is up to the reader. There are
 * no setters, and a key absent from the JSON leaves its field null.
 */
package com.nd.paysdk.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class ChargeInfo {
    /**
     * Gson matches these keys case-sensitively, so a JSON key "payParams" would leave this field
     * null.
     */
    @SerializedName("PayParams")
    private String PayParams;

    @SerializedName("PublicKey")
    private String PublicKey;

    @SerializedName("Sign")
    private String Sign;

    @SerializedName("Channel")
    private String Channel;

    @SerializedName("OrderNo")
    private String OrderNo;

    @SerializedName("Amount")
    private String Amount;

    @SerializedName("ClientIp")
    private String ClientIp;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("Body")
    private String Body;

    @SerializedName("TimeExpire")
    private String TimeExpire;

    @SerializedName("Remark")
    private String Remark;

    @SerializedName("Component")
    private String Component;

    public ChargeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPayParams() {
        return PayParams;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public String getSign() {
        return Sign;
    }

    public String getChannel() {
        return Channel;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getAmount() {
        return Amount;
    }

    public String getClientIp() {
        return ClientIp;
    }

    public String getSubject() {
        return Subject;
    }

    public String getBody() {
        return Body;
    }

    public String getTimeExpire() {
        return TimeExpire;
    }

    public String getRemark() {
        return Remark;
    }

    public String getComponent() { return Component; }

}
