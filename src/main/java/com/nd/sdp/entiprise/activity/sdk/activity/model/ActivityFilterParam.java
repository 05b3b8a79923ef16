/*
 * Collects activity list filters and turns them into one condition string joined by " and ": dates
 * first, then the type, then up to four area conditions. paramsToString rebuilds the string from
 * the current fields on each call. The setters, clearAreaIds and addFilterParams can therefore run
 * in any order before it.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.text.TextUtils;

public class ActivityFilterParam {

    private String beginDate;
    private String endDate;

    private String typeId;

    private String area0Id;
    private String area1Id;
    private String area2Id;
    private String area3Id;

    public void clearAreaIds() {
        area0Id = null;
        area1Id = null;
        area2Id = null;
        area3Id = null;
    }

    /**
     * Copies only the begin date, end date and type id from the argument, which must be non-null;
     * the area ids stay as they are.
     */
    public void addFilterParams(ActivityFilterParam activityFilterParam) {
        setBeginDate(activityFilterParam.getBeginDate());
        setEndDate(activityFilterParam.getEndDate());
        setTypeId(activityFilterParam.getTypeId());
    }

    private static final String FILTER_AND = " and ";

    public String paramsToString() {
        StringBuilder filterString = new StringBuilder();

        getDateParams(filterString);
        getTypeParams(filterString);
        getAreaParams(filterString);

        // Each part ends with " and ", so the trimmed string may end in "and", and that word is
        // cut off. For example, typeId "(1,2)" alone gives "type_id in (1,2) and", which becomes
        // "type_id in (1,2)". With nothing set, the result is empty.
        String filter = filterString.toString().trim();

        if (filter.endsWith(FILTER_AND.trim())) {
            filter = filter.substring(0, filter.length() - 3).trim();
        }

        return filter;
    }

    private void getTypeParams(StringBuilder filterString) {

        if (!TextUtils.isEmpty(typeId)) {
            filterString.append("type_id in ").append(typeId).append(FILTER_AND);
        }
    }

    /**
     * Area ids are appended as given, with no field name or operator, so each must already be a
     * complete condition; area3Id gets no trailing " and".
     */
    private void getAreaParams(StringBuilder filterString) {

        if (!TextUtils.isEmpty(area0Id)) {
            filterString.append(area0Id).append(FILTER_AND);
        }
        if (!TextUtils.isEmpty(area1Id)) {
            filterString.append(area1Id).append(FILTER_AND);
        }
        if (!TextUtils.isEmpty(area2Id)) {
            filterString.append(area2Id).append(FILTER_AND);
        }
        if (!TextUtils.isEmpty(area3Id)) {
            filterString.append(area3Id);
        }
    }

    /**
     * Adds "begin_date le" before beginDate and "end_date gt" before endDate, inserting the date
     * values without quoting.
     */
    private void getDateParams(StringBuilder filterString) {

        if (!TextUtils.isEmpty(beginDate)) {
            filterString.append("begin_date le ").append(beginDate).append(FILTER_AND);
        }
        if (!TextUtils.isEmpty(endDate)) {
            filterString.append("end_date gt ").append(endDate).append(FILTER_AND);
        }
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getArea0Id() {
        return area0Id;
    }

    public void setArea0Id(String area0Id) {
        this.area0Id = area0Id;
    }

    public String getArea1Id() {
        return area1Id;
    }

    public void setArea1Id(String area1Id) {
        this.area1Id = area1Id;
    }

    public String getArea2Id() {
        return area2Id;
    }

    public void setArea2Id(String area2Id) {
        this.area2Id = area2Id;
    }

    public String getArea3Id() {
        return area3Id;
    }

    public void setArea3Id(String area3Id) {
        this.area3Id = area3Id;
    }
}
