/*
 * Root bean that holds one free-form extension object beside any fields a subclass adds, and sets
 * how Jackson treats unknown JSON keys.
 */
package com.nd.sdp.android.ndvotesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching property instead of failing on
 * them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * 扩展数据
     */
    private Object mExtObject;

    public BaseBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取扩展数据
     *
     * @return Object
     */
    public Object getExtObject() {
        return mExtObject;
    }

    /**
     * 设置扩展属性
     *
     * @param extObject 扩展属性
     */
    public void setExtObject(Object extObject) {
        // Any object is accepted. Because the bean is Serializable, Java serialization of it
        // throws if the stored object is not serializable.
        mExtObject = extObject;
    }
}
