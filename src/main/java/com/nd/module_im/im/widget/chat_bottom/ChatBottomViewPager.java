/*
 * Lays out bottom bar functions as rows of four equal-width cells, each a label with the
 * function's icon above it. setBottomMenuData copies the list, throws away the old rows and builds
 * new ones. Only functions that are BottomFunctionBase get a cell. The bound conversation is only
 * stored and returned here.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunctionBase;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The functions of the chat's bottom bar (picture, small video...), four in a row, each with its
 * icon and label; a tap runs the function.
 */
public class ChatBottomViewPager extends LinearLayout {
    private static final int COLUMNS = 4;
    /**
     * Copy of the last list given; the caller's list is not kept.
     */
    private final List<IBottomFunction> mFunctions = new ArrayList<IBottomFunction>();
    private IConversation mConversation;

    public ChatBottomViewPager(Context context) {
        this(context, null);
    }

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindConversation(IConversation conversation) {
        mConversation = conversation;
    }

    public IConversation getConversation() {
        return mConversation;
    }

    public void setBottomMenuData(List<IBottomFunction> functions) {
        mFunctions.clear();
        if (functions != null) {
            mFunctions.addAll(functions);
        }
        removeAllViews();
        LinearLayout row = null;
        int column = 0;
        for (IBottomFunction function : mFunctions) {
            // Other functions stay in the list but get no cell and take no column.
            if (!(function instanceof BottomFunctionBase)) {
                continue;
            }
            // A new row starts for the first cell and after every fourth. For example, 6 functions
            // give a row of 4 and a row of 2, and the last row keeps two empty quarters because
            // its weight sum stays 4.
            if (row == null || column == COLUMNS) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                column = 0;
            }
            // Width 0 with weight 1 gives each cell a quarter of the row.
            row.addView(createItem((BottomFunctionBase) function), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            column++;
        }
    }

    private View createItem(final BottomFunctionBase function) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        // 16 pixels above and below, not scaled by density.
        item.setPadding(0, 16, 0, 16);
        item.setText(function.getLabel(getContext()));
        item.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function gets the context of the tapped view.
                function.onClick(v.getContext());
            }
        });
        return item;
    }
}
