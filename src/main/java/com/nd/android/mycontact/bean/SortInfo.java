package com.nd.android.mycontact.bean;

/**
 * One sort rule of the org tree: the value key, its type (STRING, INT or DATE) and the direction.
 */
public class SortInfo {

    private final String key;
    private final String type;
    private final boolean asc;

    public SortInfo(String key, String type, boolean asc) {
        this.key = key;
        this.type = type;
        this.asc = asc;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public boolean isAsc() {
        return asc;
    }
}
