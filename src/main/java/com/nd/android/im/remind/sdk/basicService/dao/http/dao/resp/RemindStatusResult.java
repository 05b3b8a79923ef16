/*
 * Wraps the "items" array of a remind status response as a list of RemindHistory entries, which
 * RemindHttpServiceImpl.getRemindHistory hands on to its caller.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒状态结果
 */
public class RemindStatusResult {
    @JsonProperty("items")
    private List<RemindHistory> mRemindHistories;

    public RemindStatusResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new list on every call: an empty list when "items" was absent or null, otherwise a
     * shallow copy, so changing the returned list leaves this object's field untouched.
     */
    public List<RemindHistory> getRemindHistories() {
        if (mRemindHistories == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mRemindHistories);
    }
}
