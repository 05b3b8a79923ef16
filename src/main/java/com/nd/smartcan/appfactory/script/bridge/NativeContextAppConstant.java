/*
 * Holds the string keys for values handed to an H5 or React light-app page before it is shown:
 * bundle and data paths, component id, config and the light-app type. LIGHT_TYPE_H5 and
 * LIGHT_TYPE_REACT are the two values defined for the LIGHT_TYPE key.
 */
package com.nd.smartcan.appfactory.script.bridge;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 页面内部(information级别的设定，影响某个页面展示之前的初始化)
 * h5，react页面都可使用
 *
 */

public class NativeContextAppConstant {

    //页面地址
    public static final String BUNDLE_PATH= "bundle_path";

    //公共地址存放目录
    public static final String PUBLIC_DATA_PATH= "public_data_path";

    //私有地址存放目录
    public static final String PRIVATE_DATA_PATH = "private_data_path";

    //组件Id
    public static final String COMPONENT_ID="component_id";

    public static final String CONFIG = "config";

    //轻量级应用类型
    public static final String LIGHT_TYPE="light_type";

    public static final String LIGHT_TYPE_H5 = "h5";

    public static final String LIGHT_TYPE_REACT = "react";

    /**
     * 本字段已被弃用.
     * 数据存储路径
     */
    @Deprecated
    public static final String DATA_PATH= "data_path";
    /**
     * 本字段已弃用。
     * 容器类型
     */
    @Deprecated
    public static final String CONTAINER_TYPE= "container_type";

    public NativeContextAppConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
