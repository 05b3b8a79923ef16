// Stand-in for the maker's wheel library (com.nd.social.wheelview): a wheel adapter of text items, each a
// centred text view (the item the wheel stands on in the selected colour), or a view of a given layout.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    protected Context context;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSize = 16;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemResource;
    private int currentIndex = -1;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of an item. */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResource != 0 ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : new TextView(context);
        }
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(getItemText(index));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(index == currentIndex ? selectedTextColor : textColor);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    @Override
    public void setCurrentIndex(int currentItem) {
        currentIndex = currentItem;
    }
}
