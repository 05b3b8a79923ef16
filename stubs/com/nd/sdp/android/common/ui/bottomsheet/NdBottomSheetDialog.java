// Stand-in for the common UI SDK's bottom sheet dialog (not in the first commit), written from its callers: a
// bottom sheet listing the items of a menu resource (an optional title above); a tapped item goes to the listener
// and closes the sheet.
package com.nd.sdp.android.common.ui.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;

public class NdBottomSheetDialog extends BottomSheetDialog {

    private OnMenuItemClickListener mListener;

    private NdBottomSheetDialog(NdBottomSheetBuilder builder) {
        super(builder.mContext);
        Context context = builder.mContext;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (builder.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(builder.mTitle);
            title.setPadding(padding, padding, padding, padding);
            list.addView(title);
        }
        MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(builder.mMenuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(item);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setCanceledOnTouchOutside(builder.mCanCancelOutside);
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public static class NdBottomSheetBuilder {
        private final Context mContext;
        private final int mMenuRes;
        private String mTitle;
        private boolean mCanCancelOutside;

        public NdBottomSheetBuilder(Context context, int menuRes) {
            mContext = context;
            mMenuRes = menuRes;
        }

        public NdBottomSheetBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** Only ListNoIcon is used: rows of text. */
        public NdBottomSheetBuilder setStyle(NdBottomSheetConstant.Style style) {
            return this;
        }

        public NdBottomSheetBuilder setCanCancelOutside(boolean canCancelOutside) {
            mCanCancelOutside = canCancelOutside;
            return this;
        }

        public NdBottomSheetDialog create() {
            return new NdBottomSheetDialog(this);
        }
    }
}
