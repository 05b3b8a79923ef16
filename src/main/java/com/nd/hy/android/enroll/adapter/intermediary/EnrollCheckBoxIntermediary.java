/*
 * Supplies the rows of a checkbox option list to RecyclerViewHeaderFooterAdapter, using one layout
 * and a single view type. Items come from setItems. Each holder binds an option's text and checked
 * state and writes the user's toggles straight back into that EnrollCbItem. The item list itself
 * therefore carries the selections, read back through getItems. When isJustShow is set, the boxes
 * are shown disabled.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.model.EnrollCbItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单多选框中介器
 */

public class EnrollCheckBoxIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollCheckBoxIntermediary.ViewHolder> {

    private Context mContext;
    private List<EnrollCbItem> items;
    private LayoutInflater mLayoutInflater;
    //是否显示填写结果
    private boolean isJustShow;

    public EnrollCheckBoxIntermediary(Context context, boolean isJustShow) {
        mContext = context;
        this.isJustShow=isJustShow;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Starts empty so getItemCount is 0 before setItems; setItems stores the given reference,
        // so later changes to that list show through here.
        items = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_cb_change, viewGroup, false));
    }


    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populate(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same checkbox layout, so a single type 0 is enough.
        return 0;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EnrollCbItem getItem(int position) {
        return items.get(position);
    }


    public List<EnrollCbItem> getItems() {
        return items;
    }

    public void setItems(List<EnrollCbItem> items) {
        this.items = items;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBox = ((CheckBox) itemView.findViewById(R.id.e_enroll_cb));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populate(final EnrollCbItem enrollCbItem) {
            mCheckBox.setText(enrollCbItem.getValue());
            // The old listener is detached before setChecked, so a recycled holder does not write
            // this item's checked state into the item it showed before.
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(enrollCbItem.isSelected());
            //如果是显示填写结果，checkbox就不可编辑
            if(isJustShow){
                // Enabled is never set back to true here; that holds because isJustShow is fixed
                // in the constructor for the intermediary's whole life.
                mCheckBox.setEnabled(false);
            }
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the toggle straight into the bound item; no adapter refresh follows,
                    // since the item list is what callers read as the result.
                    enrollCbItem.setSelected(isChecked);
                }
            });

        }
    }

}
