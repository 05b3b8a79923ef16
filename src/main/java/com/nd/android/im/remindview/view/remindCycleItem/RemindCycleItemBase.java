/*
 * A cycle-list row whose item is an ICycleItem. Setting the item also sets the row title from the
 * item's string resource id, resolved through the view's Context.
 */
package com.nd.android.im.remindview.view.remindCycleItem;

import android.content.Context;

import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.view.radio.CustomRadioButtonView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 重复周期列表中的基本项
 *
 */
public class RemindCycleItemBase extends CustomRadioButtonView<ICycleItem> {

    public RemindCycleItemBase(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setItem(ICycleItem pItem) {
        super.setItem(pItem);
        setTitle(getContext().getString(pItem.getTitle()));
    }
}
