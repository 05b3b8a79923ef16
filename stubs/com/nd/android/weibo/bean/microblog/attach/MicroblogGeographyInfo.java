/*
 * Stand-in for the microblog SDK's bean: where a microblog was posted from: coordinates and the place
 * (JSON: address, addname)
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogGeographyInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("latitude")
    private String latitude;

    @JsonProperty("longtitude")
    private String longtitude;

    @JsonProperty("geo_ext_info")
    private GeoExtInfo geoExtInfo;

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public GeoExtInfo getGeoExtInfo() {
        return geoExtInfo;
    }

    /** the place: its address and name */
    public static class GeoExtInfo implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("address")
        private String address;

        @JsonProperty("addname")
        private String addName;

        public String getAddress() {
            return address;
        }

        public String getAddName() {
            return addName;
        }
    }
}
