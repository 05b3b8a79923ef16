/*
 * Shows and edits the cycle (repeat rule) of a reminder as one row of the settings screen. Tapping
 * the row opens RemindCustomCycleActivity for a result and passes it the current bean. Picks come
 * back through a listener that the constructor registers with the shared CycleSelectListenerProxy
 * and that onDestroy unregisters, so every instance must be destroyed. setData keeps the starting
 * cycle so that isChanged can compare the current pick against it.
 */
package com.nd.android.im.remindview.remindItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remindview.activity.remindActivity.RemindCustomCycleActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.remindItem.remindMethodItem.CycleSelectListenerProxy;
import com.nd.app.factory.zjyx.R;

import java.io.Serializable;
import java.util.List;

public class RemindSettingItem_Cycle extends RemindSettingItemBase implements Serializable, IChangable {
    private ICycleItem mCycleItem;
    /**
     * A pick goes into mRemind at once as well as into mCycleItem, so the bean already holds the
     * choice before bindParam runs.
     */
    private OnCycleSelectListener mCycleSelectListener = new OnCycleSelectListener(){
        @Override
        public void onCycleSelect(ICycleItem pItem) {
            RemindSettingItem_Cycle.this.setCycleItem(pItem);
            mRemind.setCycleItem(pItem);
        }
    };
    /**
     * The bean's cycle item as captured in setData, used only as the baseline for isChanged.
     */
    private ICycleItem mOriginItem;

    RemindSettingItem_Cycle(Context pContext) {
        super(pContext);
        CycleSelectListenerProxy.registerListener(mCycleSelectListener);
        mView.setLabel(R.string.im_remind_view_cycle);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The cast requires the row's view to sit in an Activity context. The result for
                // request code 2002 goes to that Activity's onActivityResult, not to this item.
                Activity context = (Activity) getView().getContext();
                Intent intent = new Intent(context, RemindCustomCycleActivity.class);
                intent.putExtra("KEY_REMIND", mRemind);
                context.startActivityForResult(intent, 2002);
            }
        });
    }

    private void setCycleItem(ICycleItem pItem) {
        mCycleItem = pItem;
        Context context = mView.getContext();
        // pItem must be non-null because getContent is called on it directly, including when
        // setData passes the bean's cycle item.
        mView.setContent(mCycleItem.getContent(context));
    }

    @Override
    public boolean bindParam() {
        mRemind.setCycleItem(mCycleItem);
        return true;
    }

    @Override
    public boolean isChanged() {
        // Relies on the ICycleItem equals implementation to tell a new pick from the one captured
        // in setData.
        return !mCycleItem.equals(mOriginItem);
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        super.setData(pRemind);
        mOriginItem = pRemind.getCycleItem();
        setCycleItem(pRemind.getCycleItem());
    }

    @Override
    public void setEditable(boolean pEditable) {
        // 这里检查如果是通过短信或电话提醒 那么不能修改
        if(pEditable){
            // When any delivery type is SMS or phone, the row is forced read-only even though
            // pEditable is true. The first match returns early, which skips the final call.
            List<String> remindType = mRemind.getRemindType();
            for(String type : remindType){
                if(RemindType.SMS.getValue().equals(type) ||
                        RemindType.PHONE.getValue().equals(type)){
                    super.setEditable(false);
                    return;
                }
            }
        }
        super.setEditable(pEditable);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removes this item from the shared proxy so it no longer receives cycle picks after the
        // screen is gone.
        CycleSelectListenerProxy.unregisterListener(mCycleSelectListener);
    }
}
