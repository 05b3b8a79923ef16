package com.nd.hy.elearnig.certificate.sdk.module;

import java.util.List;

/**
 * The areas of the address picker as the module ships them (assets initctfdata/area_info.json): their version and
 * the areas (provinces without a parent, their cities and districts).
 */
public class AreaInfoResult {

    private int version;
    private List<DBAreaInfo> items;

    public int getVersion() {
        return version;
    }

    public List<DBAreaInfo> getItems() {
        return items;
    }
}
