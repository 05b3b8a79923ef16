/*
 * Describes one statically declared data provider: its name, its implementing class name, its
 * filter names and the id of the component that owns it. The name, class and filter list are fixed
 * at construction; only the component id can be set later.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 组件静态声明的数据提供者：名字、实现类、过滤名列表及所属组件
 */
public class ProviderInfo {

    private final String mProviderName;
    private final String mProviderClass;
    /**
     * Stored as passed, without a copy.
     */
    private final List<String> mFilterList;
    /**
     * Null until setComId is called.
     */
    private String mComId;

    public ProviderInfo(String providerName, String providerClass, List<String> filterList) {
        mProviderName = providerName;
        mProviderClass = providerClass;
        mFilterList = filterList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getProviderClass() {
        return mProviderClass;
    }

    public List<String> getFilterList() {
        return mFilterList;
    }

    public String getComId() {
        return mComId;
    }

    public void setComId(String comId) {
        mComId = comId;
    }

    @Override
    public String toString() {
        // Example: "{users, com.x.UserProvider, [a, b], com.x}"; fields that were never set print
        // as null.
        return "{" + mProviderName + ", " + mProviderClass + ", " + mFilterList + ", " + mComId + "}";
    }
}
