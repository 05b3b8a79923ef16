/*
 * A cycle-list row with no extra behaviour; it keeps RemindCycleItemBase's title handling and is
 * selected through the group's normal click handling.
 */
package com.nd.android.im.remindview.view.remindCycleItem;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 重复周期列表中的普通项
 *
 */
public class RemindCycleItemNormal extends RemindCycleItemBase {


    public RemindCycleItemNormal(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
