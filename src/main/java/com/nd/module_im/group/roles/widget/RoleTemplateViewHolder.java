/*
 * Holds a role template row's label and radio button and fills them through bind; getItemView
 * returns the row's root view.
 */
package com.nd.module_im.group.roles.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * A role template row: its name and whether it is the chosen one.
 */
public class RoleTemplateViewHolder extends RecyclerView.ViewHolder {

    private final TextView mName;
    private final RadioButton mChoose;

    public RoleTemplateViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.tv_label);
        mChoose = (RadioButton) itemView.findViewById(R.id.rb_choose);
    }

    /**
     * Both views are set on every bind, so a recycled row never keeps the previous row's check
     * state.
     */
    public void bind(String name, boolean selected) {
        mName.setText(name);
        mChoose.setChecked(selected);
    }

    public View getItemView() {
        return itemView;
    }
}
