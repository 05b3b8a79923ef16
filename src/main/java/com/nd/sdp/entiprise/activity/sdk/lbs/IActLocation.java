package com.nd.sdp.entiprise.activity.sdk.lbs;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;

@SuppressLint("SupportAnnotationUsage")
public interface IActLocation {
    /**
     * 定位结果的纬度, 取值范围：{-90.0, 90.0}
     * @return 纬度;
     */
    @Size(min = -90, max = 90)
    double getLatitude();

    /**
     * 定位结果的经度, 取值范围：{-180.0, 180.0}
     * @return 经度;
     */
    @Size(min = -180, max = 180)
    double getLongitude();

    /**
     * 定位结果的详细地址, 比如orgName:某某楼;orgDesc:组织描述; areaName:某某区域
     * @return 详细地址;
     */
    @NonNull
    String getAddress();

    /**
     * 获取当前所属的所有行政区域, 从大到小排列，如：某国=》某省=》某市=》某区=》某道路
     * @return 对象所属的所有行政区域;
     */
    @NonNull
    Area[] getCurrentAdministrativeRegions();
}
