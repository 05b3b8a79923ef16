package com.nd.paysdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The charge JSON handed to the pay SDK: a result code, a message and the charge itself.
 */
public class ChargeData {
    @SerializedName("Code")
    private int Code;

    @SerializedName("Msg")
    private String Msg;

    @SerializedName("Data")
    private ChargeInfo Data;

    public String getMsg() {
        return Msg;
    }

    public ChargeInfo getChargeInfo() {
        return Data;
    }

    /**
     * A charge can be paid only when the server answered without error code and named an order
     * and a channel.
     */
    public boolean valid() {
        return Code == 0 && Data != null && Data.getOrderNo() != null && Data.getChannel() != null;
    }
}
