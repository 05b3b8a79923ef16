/*
 * Turns stored areas into id-and-name items for the address picker, keeping the input order.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An area as the address picker lists it.
 */
public class AreaItemInfo implements Serializable {

    private String id;
    private String name;

    public AreaItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A null input gives an empty list, not null, so callers can iterate without a check.
     */
    public static ArrayList<AreaItemInfo> convert2DataList(List<DBAreaInfo> areas) {
        ArrayList<AreaItemInfo> items = new ArrayList<>();
        if (areas != null) {
            for (DBAreaInfo area : areas) {
                items.add(new AreaItemInfo(area.getId(), area.getName()));
            }
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
