// Stand-in for com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse of the maker's SDK, absent from the
// sources: a page of entries and whether it is the last one.
package com.nd.android.im.filecollection.sdk.basicService;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

import java.util.List;

public class EntitiesResponse {
    private final List<ICSEntity> mData;
    private final boolean mEnd;

    public EntitiesResponse(List<ICSEntity> pData, boolean pEnd) {
        mData = pData;
        mEnd = pEnd;
    }

    public List<ICSEntity> getData() {
        return mData;
    }

    /** True when no page follows this one. */
    public boolean isEnd() {
        return mEnd;
    }
}
