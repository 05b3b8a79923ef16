/*
 * Maps the JSON body of the activity list request, a total under "count" and ActivityModule
 * entries under "items", and reports whether the body holds anything.
 */
package com.nd.sdp.entiprise.activity.sdk.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 类功能：/activitys GET请求 返回结果
 */
public class ActResultGetActs extends ActAbsCollectionResult {
    private @JsonProperty("count")
    int count;

    /**
     * contentAs makes Jackson build each element as an ActivityModule.
     */
    private @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
    List<ActivityModule> list;

    public ActResultGetActs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public @JsonProperty("count")
    int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    public List<ActivityModule> getList() {
        return list;
    }

    public void setList(List<ActivityModule> list) {
        this.list = list;
    }

    @Override
    public boolean hasData() {
        // Either signal is enough. Count 0 with two items gives true, and so does count 5 with a
        // null list. Only a count of 0 or less together with a null or empty list gives false.
        return this.count > 0 || (null != this.list && !this.list.isEmpty());
    }
}
