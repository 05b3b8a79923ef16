/*
 * Builds a vertical list of TextViews, one per SortItem name, as the window's content. A tap
 * closes the window and reports the index and the item.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.constant.sort.SortItem;

import java.util.List;

/**
 * The sort and filter choices of a question list as a drop-down; a choice is told to the listener.
 */
public class QuestionSortPopupWindow extends PopupWindow {

    public interface PopMenuListener {
        void onClick(int position, SortItem sortItem);
    }

    public QuestionSortPopupWindow(Context context, final List<SortItem> items, final PopMenuListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so that each click handler keeps its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i).getItemName());
            // The padding is in raw pixels, not dp, so rows look smaller on denser screens.
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes before the callback and also when the listener is null.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(position, items.get(position));
                    }
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so a tap outside the window closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
