/*
 * Describes one electronic currency balance of the wallet, read from JSON by Jackson and passed
 * between Android components as a Parcelable. Jackson fills the fields through @JsonProperty, and
 * two field constructors build partial items directly. writeToParcel and the Parcel constructor
 * copy every field out and back, so they must use the same fields in the same order with the same
 * types, because a Parcel stores no field names. Amounts, prefixes and units are kept as strings,
 * and only exchange_rate and expire_date are numeric.
 */
package com.nd.sdp.star.wallet.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmoneyBalanceItem implements Parcelable {

    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;
    @JsonProperty("type")
    private String type;
    @JsonProperty("balance")
    private String balance;
    @JsonProperty("balance_freeze")
    private String balance_freeze;
    @JsonProperty("prefix")
    private String prefix;
    @JsonProperty("is_activity")
    private boolean is_activity;
    @JsonProperty("cash")
    private String cash;
    @JsonProperty("cash_prefix")
    private String cash_prefix;
    @JsonProperty("recharge_info")
    private String recharge_info;
    @JsonProperty("exchange_rate")
    private double exchange_rate;
    @JsonProperty("unit")
    private String unit;

    /**
     * The JSON flags withdraw_able, charge_able, double_able and display_able land in fields with
     * other names. They are read through getIsWithdrawAble, getIsChargeAble, getIsDouble and
     * getIsDisplay.
     */
    @JsonProperty("withdraw_able")
    private boolean mbWithdrawAble;
    @JsonProperty("charge_able")
    private boolean mbChargeAble;
    @JsonProperty("double_able")
    private boolean mbIsDouble;
    @JsonProperty("display_able")
    private boolean mbIsDisplay;
    /**
     * Both picture URLs start as empty strings, so an item built without them holds "" rather than
     * null.
     */
    @JsonProperty("pic")
    private String mstrUrl = "";
    @JsonProperty("bg_pic")
    private String mstrBgnUrl = "";

    @JsonProperty("balance_expire")
    private String balance_expire;
    @JsonProperty("expire_date")
    private long expire_date;
    @JsonProperty("expire_help_url")
    private String expire_help_url;

    /**
     * Jackson uses this no-argument constructor to create the object before it fills the annotated
     * fields.
     */
    public EmoneyBalanceItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any nonzero byte comes back
     * as true. A new field must be added at the same position in both methods, or every later
     * field would read shifted data.
     */
    public EmoneyBalanceItem(Parcel in) {
        name = in.readString();
        code = in.readString();
        type = in.readString();
        balance = in.readString();
        balance_freeze = in.readString();
        prefix = in.readString();
        is_activity = in.readByte() != 0;
        cash = in.readString();
        cash_prefix = in.readString();
        recharge_info = in.readString();
        exchange_rate = in.readDouble();
        unit = in.readString();
        mbWithdrawAble = in.readByte() != 0;
        mbChargeAble = in.readByte() != 0;
        mbIsDouble = in.readByte() != 0;
        mbIsDisplay = in.readByte() != 0;
        mstrUrl = in.readString();
        mstrBgnUrl = in.readString();

        balance_expire = in.readString();
        expire_date = in.readLong();
        expire_help_url = in.readString();
    }

    /**
     * Builds a partial item from six values. Every other field keeps its default: null strings,
     * false flags, 0 for the rate and date, and "" for both picture URLs.
     */
    public EmoneyBalanceItem(String name, String code, String type, String balance,
                             String prefix, String unit) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.balance = balance;
        this.prefix = prefix;
        this.unit = unit;
    }

    /**
     * The pic argument goes to mstrUrl and isDouble goes to mbIsDouble. The name, type and cash
     * fields stay null, and the background URL stays "".
     */
    public EmoneyBalanceItem(String code, String balance,
                             String balance_freeze, String prefix, String unit, String pic, boolean isDouble) {
        this.code = code;
        this.balance = balance;
        this.balance_freeze = balance_freeze;
        this.prefix = prefix;
        this.unit = unit;
        this.mstrUrl = pic;
        this.mbIsDouble = isDouble;
    }

    public boolean getIsDouble() {
        return mbIsDouble;
    }

    public boolean getIsDisplay() {
        return mbIsDisplay;
    }

    public boolean getIsWithdrawAble() {
        return mbWithdrawAble;
    }

    public boolean getIsChargeAble() {
        return mbChargeAble;
    }

    public String getBgnUrl() {
        return mstrBgnUrl;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCashPrefix() {
        return cash_prefix;
    }

    public void setCashPrefix(String cash_prefix) {
        this.cash_prefix = cash_prefix;
    }

    public String getRechargeInfo() {
        return recharge_info;
    }

    public void setRechargeInfo(String recharge_info) {
        this.recharge_info = recharge_info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    /**
     * Returns the URL read from the JSON key "pic".
     */
    public String getMstrUrl() {
        return mstrUrl;
    }

    public void setMstrUrl(String mstrUrl) {
        this.mstrUrl = mstrUrl;
    }

    public String getBalance_freeze() {
        return balance_freeze;
    }

    public void setBalance_freeze(String balance_freeze) {
        this.balance_freeze = balance_freeze;
    }


    /**
     * Reads the is_activity field, whose setter is named setIs_activity.
     */
    public boolean isActivity() {
        return is_activity;
    }

    public void setIs_activity(boolean is_activity) {
        this.is_activity = is_activity;
    }

    public String getBalance_expire() {
        return balance_expire;
    }

    public void setBalance_expire(String balance_expire) {
        this.balance_expire = balance_expire;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public String getExpire_help_url() {
        return expire_help_url;
    }

    public void setExpire_help_url(String expire_help_url) {
        this.expire_help_url = expire_help_url;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.balance);
        dest.writeString(this.balance_freeze);
        dest.writeString(this.prefix);
        // Each boolean is written as one byte, 1 for true and 0 for false, which matches the
        // readByte() != 0 checks in the Parcel constructor.
        dest.writeByte(this.is_activity ? (byte) 1 : (byte) 0);
        dest.writeString(this.cash);
        dest.writeString(this.cash_prefix);
        dest.writeString(this.recharge_info);
        dest.writeDouble(this.exchange_rate);
        dest.writeString(this.unit);
        dest.writeByte(this.mbWithdrawAble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mbChargeAble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mbIsDouble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mbIsDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.mstrUrl);
        dest.writeString(this.mstrBgnUrl);

        // The expiry fields come last both here and in the Parcel constructor, and they must stay
        // at the same positions in each.
        dest.writeString(this.balance_expire);
        dest.writeLong(this.expire_date);
        dest.writeString(this.expire_help_url);
    }

    /**
     * Android looks up this public static field by name to rebuild items. createFromParcel hands
     * the Parcel to the Parcel constructor, and newArray supplies typed arrays when a list of
     * items is unpacked.
     */
    public static final Creator<EmoneyBalanceItem> CREATOR = new Creator<EmoneyBalanceItem>() {
        @Override
        public EmoneyBalanceItem createFromParcel(Parcel source) {
            return new EmoneyBalanceItem(source);
        }

        @Override
        public EmoneyBalanceItem[] newArray(int size) {
            return new EmoneyBalanceItem[size];
        }
    };
}
