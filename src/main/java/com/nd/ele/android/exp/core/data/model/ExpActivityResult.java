/*
 * Immutable pairing of a request UUID with the returned Intent data, so each result can be matched
 * to the request that asked for it.
 */
package com.nd.ele.android.exp.core.data.model;

import android.content.Intent;

import java.util.UUID;

/**
 * 代为打开的页面（选图、看图）返回的结果，按请求的标识交回
 */
public class ExpActivityResult {

    private final UUID mId;
    private final Intent mData;

    public ExpActivityResult(UUID id, Intent data) {
        mId = id;
        mData = data;
    }

    public UUID getId() {
        return mId;
    }

    public Intent getData() {
        return mData;
    }
}
