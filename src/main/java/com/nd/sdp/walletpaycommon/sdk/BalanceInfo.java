/*
 * Holds one balance entry, filled from JSON by Jackson through the @JsonProperty names or by the
 * convenience constructors, and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order and with the same
 * types, or the fields read back shift into the wrong slots. CREATOR is the hook Android uses to
 * rebuild instances from a Parcel. CurrenciesBalanceInfo relies on the display flag here to filter
 * its list.
 */
package com.nd.sdp.walletpaycommon.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 余额信息
 *
 */
public class BalanceInfo implements Parcelable {
    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator<BalanceInfo> CREATOR = new Creator<BalanceInfo>() {
        @Override
        public BalanceInfo createFromParcel(Parcel in) {
            return new BalanceInfo(in);
        }

        @Override
        public BalanceInfo[] newArray(int size) {
            return new BalanceInfo[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 余额图标主Url
     */
    @JsonProperty("pic")
    private String mstrUrl = "";

    /**
     * 余额背景图标
     */
    @JsonProperty("bg_pic")
    private String mstrBgnUrl = "";

    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 标识
     */
    @JsonProperty("code")
    private String code;

    /**
     * 类型
     */
    @JsonProperty("type")
    private String type;

    /**
     * 金额
     */
    @JsonProperty("balance")
    private String balance;

    /**
     * 冻结的余额
     */
    @JsonProperty("balance_freeze")
    private String balance_freeze;

    /**
     * 金额的前缀，如点赞币等
     */
    @JsonProperty("prefix")
    private String prefix;

    /**
     * 购买是否有活动
     */
    @JsonProperty("is_activity")
    private boolean is_activity;

    /**
     * 对应的现金
     */
    @JsonProperty("cash")
    private String cash;

    /**
     * 对应的现金prefix
     */
    @JsonProperty("cash_prefix")
    private String cash_prefix;

    /**
     * 充值信息
     */
    @JsonProperty("recharge_info")
    private String recharge_info;

    /**
     * 兑换比率
     */
    @JsonProperty("exchange_rate")
    private double exchange_rate;

    /**
     * 余额单位
     */
    @JsonProperty("unit")
    private String unit;

    /**
     * 是否可提现
     */
    @JsonProperty("withdraw_able")
    private boolean mbWithdrawAble;

    /**
     * 是否可购买
     */
    @JsonProperty("charge_able")
    private boolean mbChargeAble;

    /**
     * 是否有第二种余额,仅零钱有
     */
    @JsonProperty("double_able")
    private boolean mbIsDouble;

    /**
     * 余额是否显示
     */
    @JsonProperty("display_able")
    private boolean mbIsDisplay;
    /**
     * 是否有即将过期的金额
     */
    @JsonProperty("balance_expire")
    private String balance_expire;
    /**
     * 下一个过期时间
     */
    @JsonProperty("expire_date")
    private long expire_date;
    /**
     * 帮助提示中的链接
     */
    @JsonProperty("expire_help_url")
    private String expire_help_url;

    /**
     * Jackson's default deserialization needs a no-argument constructor. Fields keep their
     * defaults: the two URL fields are "", other strings null, booleans false, and numbers 0.
     */
    public BalanceInfo() {

    }

    /**
     * Only the six given fields are set. balance_freeze stays null, both URLs stay "", and all
     * flags stay false, including the display flag.
     */
    public BalanceInfo(String name, String code, String type, String balance,
            String prefix, String unit) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.balance = balance;
        this.prefix = prefix;
        this.unit = unit;
    }

    /**
     * name and type stay null, and mstrBgnUrl keeps its "" default.
     */
    public BalanceInfo(String code, String balance, String balance_freeze, String prefix,
            String unit, String balanceUrl, boolean bIsDouble) {
        this.code = code;
        this.balance = balance;
        this.balance_freeze = balance_freeze;
        this.prefix = prefix;
        this.unit = unit;
        this.mstrUrl = balanceUrl;
        this.mbIsDouble = bIsDouble;
    }

    /**
     * The read order is six strings, a byte, three strings, a double, a string, four bytes, three
     * strings, a long and a string. This mirrors writeToParcel, so any new field must be added at
     * the same position in both.
     */
    public BalanceInfo(Parcel in) {
        name = in.readString();
        code = in.readString();
        type = in.readString();
        balance = in.readString();
        balance_freeze = in.readString();
        prefix = in.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        this.is_activity = in.readByte() != 0;
        this.cash = in.readString();
        this.cash_prefix = in.readString();
        this.recharge_info = in.readString();
        this.exchange_rate = in.readDouble();
        this.unit = in.readString();
        this.mbWithdrawAble = in.readByte() != 0;
        this.mbChargeAble = in.readByte() != 0;
        this.mbIsDouble = in.readByte() != 0;
        this.mbIsDisplay = in.readByte() != 0;
        // A null written by writeString reads back as null, so the "" defaults for the URLs do not
        // survive a null value.
        this.mstrUrl = in.readString();
        this.mstrBgnUrl = in.readString();
        this.balance_expire = in.readString();
        this.expire_date = in.readLong();
        this.expire_help_url = in.readString();

    }

    /**
     * The amount is kept as the string received and is not parsed here.
     */
    public String getBalance() {
        return this.balance;
    }

    public String getBalance_expire() {
        return this.balance_expire;
    }

    public String getBalance_freeze() {
        return this.balance_freeze;
    }

    public String getBgnUrl() {
        return this.mstrBgnUrl;
    }

    public String getCash() {
        return this.cash;
    }

    public String getCashPrefix() {
        return this.cash_prefix;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * This is 0.0 when the JSON had no "exchange_rate".
     */
    public double getExchangeRate() {
        return this.exchange_rate;
    }

    /**
     * This is 0 when the JSON had no "expire_date".
     */
    public long getExpire_date() {
        return this.expire_date;
    }

    public String getExpire_help_url() {
        return this.expire_help_url;
    }

    /**
     * These four flags and mstrBgnUrl have no setters. They are set only by JSON, by the Parcel
     * constructor, or in the case of mbIsDouble by the seven-argument constructor.
     */
    public boolean getIsChargeAble() {
        return mbChargeAble;
    }

    /**
     * The display flag defaults to false, so an entry without "display_able" is dropped by
     * CurrenciesBalanceInfo.getDisplayItems.
     */
    public boolean getIsDisplay() {
        return mbIsDisplay;
    }

    public boolean getIsDouble() {
        return this.mbIsDouble;
    }

    public boolean getIsWithdrawAble() {
        return this.mbWithdrawAble;
    }

    public String getMstrUrl() {
        return this.mstrUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getRechargeInfo() {
        return this.recharge_info;
    }

    public String getType() {
        return this.type;
    }

    public String getUnit() {
        return this.unit;
    }

    public boolean isActivity() {
        return this.is_activity;
    }

    public void setBalance(String str) {
        this.balance = str;
    }

    public void setBalance_expire(String bale_expir) {
        this.balance_expire = bale_expir;
    }

    public void setBalance_freeze(String str) {
        this.balance_freeze = str;
    }

    public void setCash(String str) {
        this.cash = str;
    }

    public void setCashPrefix(String str) {
        this.cash_prefix = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setExchangeRate(double rate) {
        this.exchange_rate = rate;
    }

    public void setExpire_date(long expirdate) {
        this.expire_date = expirdate;
    }

    public void setExpire_help_url(String url) {
        this.expire_help_url = url;
    }

    /**
     * Besides JSON and the Parcel constructor, this setter is the only way to change the activity
     * flag.
     */
    public void setIs_activity(boolean b) {
        this.is_activity = b;
    }

    public void setMstrUrl(String url) {
        this.mstrUrl = url;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPrefix(String str) {
        this.prefix = str;
    }

    public void setRechargeInfo(String str) {
        this.recharge_info = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUnit(String str) {
        this.unit = str;
    }

    /**
     * flags is ignored. Every field is written in the fixed order that the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.balance);
        dest.writeString(this.balance_freeze);
        dest.writeString(this.prefix);
        // A boolean is written as 1 for true and 0 for false.
        dest.writeByte((byte) (is_activity ? 1 : 0));
        dest.writeString(this.cash);
        dest.writeString(this.cash_prefix);
        dest.writeString(this.recharge_info);
        dest.writeDouble(this.exchange_rate);
        dest.writeString(this.unit);
        dest.writeByte((byte) (this.mbWithdrawAble ? 1 : 0));
        dest.writeByte((byte) (this.mbChargeAble ? 1 : 0));
        dest.writeByte((byte) (this.mbIsDouble ? 1 : 0));
        dest.writeByte((byte) (this.mbIsDisplay ? 1 : 0));
        dest.writeString(this.mstrUrl);
        dest.writeString(this.mstrBgnUrl);
        dest.writeString(this.balance_expire);
        dest.writeLong(this.expire_date);
        dest.writeString(this.expire_help_url);
    }

}
