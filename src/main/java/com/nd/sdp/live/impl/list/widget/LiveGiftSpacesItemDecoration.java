/*
 * Supplies one shared divider to every item of a RecyclerView through the Y_DividerItemDecoration
 * base, built once with setBottomSideLine and the color9 resource.
 */
package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.impl.base.recycleview.Y_Divider;
import com.nd.sdp.live.impl.base.recycleview.Y_DividerBuilder;
import com.nd.sdp.live.impl.base.recycleview.Y_DividerItemDecoration;

/**
 * 直播礼物列表分割线
 */

public class LiveGiftSpacesItemDecoration extends Y_DividerItemDecoration {
    /**
     * Built once in the constructor and handed out for every position, so all items share this one
     * instance.
     */
    Y_Divider divider;
    public LiveGiftSpacesItemDecoration(Context context) {
        super(context);
        divider = new Y_DividerBuilder()
                .setBottomSideLine(true, context.getResources().getColor(R.color.color9), 1, 15, 0)
                .create();
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The position is ignored, so each item gets the same divider.
        return divider;
    }
}
