package com.nd.hy.android.elearning.paycomponent.module;

/**
 * Which view a refresh is for: the unit of the goods and the hash code of the page that placed the pay
 * views.
 */
public class ElPayTargetDate {

    private final String unitId;
    private final int targetHashCode;

    public ElPayTargetDate(String unitId, int targetHashCode) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }
}
