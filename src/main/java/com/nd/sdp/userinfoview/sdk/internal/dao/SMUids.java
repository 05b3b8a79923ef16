/*
 * Jackson writes the fields out under snake_case names. All fields are final and set once in the
 * constructor, and the lists and the map are stored as passed.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * 用户资料查询的请求体
 */
class SMUids {

    @JsonProperty("user_ids")
    final List<String> mUids;
    @JsonProperty("item_ids")
    final List<String> mItemIds;
    @JsonProperty("ext_params")
    final Map<String, String> mExtParams;
    @JsonProperty("timestamp")
    final long mTimestamp;

    SMUids(List<String> uids, List<String> itemIds, Map<String, String> extParams, long timestamp) {
        mUids = uids;
        mItemIds = itemIds;
        mExtParams = extParams;
        mTimestamp = timestamp;
    }
}
