/*
 * Dialog that lists strings as tappable rows in a full-width vertical LinearLayout. Tapping a row
 * reports its index and text to whichever listener is set at that moment.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 选项对话框：一列文字，点一项回调它的位置与文字
 */
public class SelectDialog extends Dialog {

    public interface OnClickItemListener {
        void onClickItem(int position, String itemText);
    }

    private final LinearLayout mItems;
    private OnClickItemListener mListener;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width makes the rows span the dialog, and the height wraps the rows.
        setContentView(mItems, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public void setItemText(String[] items) {
        // Earlier rows are removed first, so each call replaces the whole list. items must not be
        // null; an empty array leaves the dialog blank.
        mItems.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // The index is copied to a final local so each row's click reports its own position.
            final int position = i;
            final TextView item = (TextView) getLayoutInflater().inflate(R.layout.starapp_life_select_dialog_item,
                    mItems, false);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set before or after the
                    // rows; with none set, a tap does nothing.
                    if (mListener != null) {
                        mListener.onClickItem(position, item.getText().toString());
                    }
                }
            });
            mItems.addView(item);
        }
    }
}
