// Stand-in for the maker's pop menu library (com.nd.module_popmenu), absent from the sources: a menu over a blurred
// screen. Rebuilt as a plain dialog listing the entries (icon and title); a tap closes it and runs the entry.
package com.nd.module_popmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popmenu.model.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BlurPopMenu extends Dialog {
    private final List<PopMenuItem> mItems = new ArrayList<>();
    private final LinearLayout mList;

    public BlurPopMenu(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    public void bindMenuItems(List<PopMenuItem> items) {
        mItems.clear();
        mList.removeAllViews();
        if (items == null) {
            return;
        }
        mItems.addAll(items);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (final PopMenuItem item : items) {
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setPadding(pad, pad, pad, pad);
            if (item.getIconRes() != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                view.setCompoundDrawablePadding(pad / 2);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (item.getAction() != null) {
                        item.getAction().run();
                    }
                }
            });
            mList.addView(view);
        }
    }

    public List<PopMenuItem> getMenuItems() {
        return mItems;
    }

    /** Shows the menu near (x, y) of the activity's window. */
    public void showWithBlur(Activity activity, int x, int y) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = x;
            lp.y = y;
            window.setAttributes(lp);
        }
        show();
    }
}
