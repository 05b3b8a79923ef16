package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * Where a microblog is posted from: coordinates, the city's code, the address and the place's name.
 */
public class GeoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    public String cityCode;
    public String address;
    public String title;
}
