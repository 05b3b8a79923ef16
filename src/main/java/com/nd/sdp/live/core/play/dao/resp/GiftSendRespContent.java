/*
 * Holds the details of a gift-send response found under "content": two status strings, two boolean
 * flags, payment fields, a long amount, a message and an order id, each mapped by its snake_case
 * JSON key. Jackson fills it from the response, and it can also travel through an Android Parcel
 * as a nested part of GiftSendResp. writeToParcel and the Parcel constructor walk the nine fields
 * in one fixed order, so any field that is added or moved must change in both.
 */
package com.nd.sdp.live.core.play.dao.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftSendRespContent extends BaseEntity {
    /**
     * to_open : true
     * payment_channel : ""
     * pay_type : ""
     * exempt : true
     * quick_pay : 200
     * message : 123
     * order_id : 122345
     */

    @JsonProperty(value = "status_code")
    private String status_code;
    /**
     * Read alongside status_code; both are kept as raw strings and are not parsed here.
     */
    @JsonProperty(value = "code")
    private String code;
    @JsonProperty(value = "to_open")
    private boolean to_open;
    @JsonProperty(value = "payment_channel")
    private String payment_channel;
    @JsonProperty(value = "pay_type")
    private String pay_type;
    @JsonProperty(value = "exempt")
    private boolean exempt;
    /**
     * Stays 0 when the key is absent from the JSON, because the field is a primitive long.
     */
    @JsonProperty(value = "quick_pay")
    private long quick_pay;
    @JsonProperty(value = "message")
    private String message;
    @JsonProperty(value = "order_id")
    private String order_id;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isTo_open() {
        return to_open;
    }

    public void setTo_open(boolean to_open) {
        this.to_open = to_open;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public boolean isExempt() {
        return exempt;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }

    public long getQuick_pay() {
        return quick_pay;
    }

    public void setQuick_pay(long quick_pay) {
        this.quick_pay = quick_pay;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_code);
        dest.writeString(this.code);
        // Each flag is packed as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.to_open ? (byte) 1 : (byte) 0);
        dest.writeString(this.payment_channel);
        dest.writeString(this.pay_type);
        dest.writeByte(this.exempt ? (byte) 1 : (byte) 0);
        // Sits between the second flag and the two trailing strings; the reader must call readLong
        // at the same position, or every later field shifts.
        dest.writeLong(this.quick_pay);
        dest.writeString(this.message);
        dest.writeString(this.order_id);
    }

    public GiftSendRespContent() {
    }

    /**
     * Rebuilds the object field by field in write order; reading out of order would assign one
     * field's bytes to another.
     */
    protected GiftSendRespContent(Parcel in) {
        this.status_code = in.readString();
        this.code = in.readString();
        this.to_open = in.readByte() != 0;
        this.payment_channel = in.readString();
        this.pay_type = in.readString();
        this.exempt = in.readByte() != 0;
        this.quick_pay = in.readLong();
        this.message = in.readString();
        this.order_id = in.readString();
    }

    /**
     * GiftSendResp's readParcelable call uses this through the class's own loader to rebuild the
     * nested content.
     */
    public static final Parcelable.Creator<GiftSendRespContent> CREATOR = new Parcelable.Creator<GiftSendRespContent>() {
        @Override
        public GiftSendRespContent createFromParcel(Parcel source) {
            return new GiftSendRespContent(source);
        }

        @Override
        public GiftSendRespContent[] newArray(int size) {
            return new GiftSendRespContent[size];
        }
    };
}
