/*
 * A serializable Jackson bean for one delivery address: recipient, mobile, street address, the
 * country, province, city and county names, and a default marker. Each field maps to the
 * snake_case key in its annotation. Renaming a Java field therefore leaves the wire format
 * unchanged, but changing an annotation value breaks it. Values are held as received, and nothing
 * here validates or combines them.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiptAddressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("consignee")
    private String consignee;

    @JsonProperty("mobile")
    private String mobile;

    /**
     * This is the street-level part only. The region names are held in separate fields.
     */
    @JsonProperty("address")
    private String address;

    @JsonProperty("country_name")
    private String countryName;

    @JsonProperty("province_name")
    private String provinceName;

    @JsonProperty("city_name")
    private String cityName;

    @JsonProperty("county_name")
    private String countyName;

    /**
     * The marker is kept as the raw int. The class gives particular values no meaning, and an
     * absent key leaves 0.
     */
    @JsonProperty("is_default")
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
