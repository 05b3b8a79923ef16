/*
 * Request body for a paged resource search, which ChannelManager.queryResource sends. It can be
 * built with the full constructor, or with the no-arg constructor plus setters. There are no
 * getters, so Jackson reads the private fields through their annotations when writing the
 * snake_case keys.
 */
package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResourceQuery {

    // 排序方式
    @JsonProperty("sort_type")
    private int sortType;
    @JsonProperty("page_size")
    private int pageSize;
    @JsonProperty("page_no")
    private int pageNo;
    /**
     * Both lists are stored by reference, not copied, so later changes the caller makes to them
     * show up in the query. Null is accepted here.
     */
    @JsonProperty("group_names")
    private List<String> groupNames;
    @JsonProperty("create_users")
    private List<Long> createUsers;

    public ResourceQuery(int sortType, int pageSize, int pageNo, List<String> groupNames, List<Long> createUsers) {
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.groupNames = groupNames;
        this.createUsers = createUsers;
    }

    /**
     * Leaves the three ints at 0 and both lists null until the setters run.
     */
    public ResourceQuery() {
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public void setCreateUsers(List<Long> createUsers) {
        this.createUsers = createUsers;
    }
}
