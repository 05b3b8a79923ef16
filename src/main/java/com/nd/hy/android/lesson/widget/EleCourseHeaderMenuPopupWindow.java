/*
 * A PopupWindow whose content is a white vertical LinearLayout holding one TextView row per
 * EleCourseHeaderMenuItem. initPop stores the items and the listener and builds the rows,
 * notifyDataSetChanged rebuilds them from the same list, and showPopupWindow anchors the window
 * under a view. Calls must go in that order: initPop before the other two, since the rows are
 * built from the items it stores. A tap on a row passes that item's type to the listener.
 */
package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.lesson.model.EleCourseHeaderMenuItem;

import java.util.List;

/**
 * The study page's header menu: a drop-down list of its entries (share, download, quit...) below the header; a tap
 * reports the entry's type.
 */
public class EleCourseHeaderMenuPopupWindow extends PopupWindow {

    /**
     * Receives the type of the tapped entry; nothing in this class dismisses the window after a
     * tap.
     */
    public interface PopMenuListener {
        void onClick(int type);
    }

    private final Context mContext;
    private final LinearLayout mList;
    private List<EleCourseHeaderMenuItem> mItems;
    private PopMenuListener mListener;

    public EleCourseHeaderMenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(0xFFFFFFFF);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with the non-null transparent background set below, let
        // the back key and a tap outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void initPop(List<EleCourseHeaderMenuItem> items, PopMenuListener listener, int selected) {
        mItems = items;
        mListener = listener;
        notifyDataSetChanged();
    }

    /** Shows the entries again (an entry's icon or name changed). */
    public void notifyDataSetChanged() {
        // Old rows are removed first, so calling this again replaces the entries rather than
        // adding a second set.
        mList.removeAllViews();
        // The list is the one initPop stored, held rather than copied, so changes made to it show
        // after the next call.
        for (final EleCourseHeaderMenuItem item : mItems) {
            TextView entry = new TextView(mContext);
            entry.setText(item.getItemName());
            entry.setGravity(Gravity.CENTER_VERTICAL);
            // These paddings are raw pixels, not dp.
            entry.setPadding(32, 24, 48, 24);
            entry.setCompoundDrawablePadding(16);
            // The icon goes at the left; an image resource id of 0 gives the row no icon.
            entry.setCompoundDrawablesWithIntrinsicBounds(item.getImgResId(), 0, 0, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at tap time, so a listener set by a later initPop is the
                    // one notified.
                    mListener.onClick(item.getType());
                }
            });
            mList.addView(entry);
        }
    }

    /** Opens the menu below the header, at its end. */
    public void showPopupWindow(View header) {
        // Gravity.END lines up the window's end edge with the header's end edge; zero offsets put
        // it directly below the header.
        showAsDropDown(header, 0, 0, Gravity.END);
    }
}
