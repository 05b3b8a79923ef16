/*
 * Single row in the reminder-duration list: shows an item's title and passes taps on the label
 * back to that item, with this row as the argument.
 */
package com.nd.android.im.remindview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.remindview.remindItem.durationItem.IDurationItem;
import com.nd.app.factory.zjyx.R;

public class RemindDurationItemView extends LinearLayout {
    private TextView mTvLabel;
    private IDurationItem mItem;

    public RemindDurationItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_remind_duration_item,this,true);
        mTvLabel = (TextView) findViewById(R.id.tvLabel);
    }

    /**
     * Must be called before the label can be tapped. The click handler reads mItem when the tap
     * happens, so a later call here redirects taps to the new item.
     */
    public void setDuration(IDurationItem pItem){
        this.mItem = pItem;
        mTvLabel.setText(pItem.getTitle());
        mTvLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.onClick(RemindDurationItemView.this);
            }
        });
    }

    public IDurationItem getItem(){
        return mItem;
    }
}
