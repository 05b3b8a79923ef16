/*
 * Stand-in for the maker's SDK bean: where a comment was written: longitude, latitude, city and address
 */
package com.nd.android.cmtirt.bean.geo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

public class CmtIrtGeography implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("longtitude")
    private String longtitude;

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("city")
    private String city;

    @JsonProperty("address")
    private String address;

    @JsonIgnore
    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    @JsonIgnore
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @JsonIgnore
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @JsonIgnore
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
