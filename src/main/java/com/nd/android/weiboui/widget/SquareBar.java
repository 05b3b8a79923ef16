/*
 * Builds a horizontal row of tappable entries from page category items, each entry a TextView
 * taking an equal share of the width. setPageCategoryItems rebuilds the whole row on every call,
 * and a tap goes through open to either a web view or the app's page router, depending on the
 * item's target type.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of entries at the top of the microblog square: one button an entry, side by side; a tap opens the
 * entry's component page or web page.
 */
public class SquareBar extends LinearLayout {

    private List<PageCategoryItem> pageCategoryItems = new ArrayList<>();

    public SquareBar(Context context) {
        this(context, null);
    }

    public SquareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public List<PageCategoryItem> getPageCategoryItems() {
        return pageCategoryItems;
    }

    /** Shows the entries (the tips of their unread counts when {@code showTips}). */
    public void setPageCategoryItems(List<PageCategoryItem> items, boolean showTips) {
        // Copies the list so later changes to the caller's list do not change the shown entries;
        // null gives an empty bar.
        pageCategoryItems = items == null ? new ArrayList<PageCategoryItem>() : new ArrayList<>(items);
        // Clears the previous entries first, so repeated calls replace the row rather than append
        // to it.
        removeAllViews();
        int padding = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        for (final PageCategoryItem item : pageCategoryItems) {
            TextView entry = new TextView(getContext());
            String name = item.getItemName();
            // A count shows only when showTips is set and the count is positive: name "News" with
            // 3 gives "News (3)", with 0 just "News".
            if (showTips && item.getMsgCount() > 0) {
                name = name + " (" + item.getMsgCount() + ")";
            }
            entry.setText(name);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(padding, padding, padding, padding);
            entry.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
            // Zero width with weight 1 splits the row evenly, so four entries each take a quarter.
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void open(PageCategoryItem item) {
        // An item without a target does nothing when tapped.
        if (TextUtils.isEmpty(item.getTargetUri())) {
            return;
        }
        if (item.getTargetType() == PageCategoryItem.TargetType.WEB) {
            WeiboActivityUtils.openWebView(getContext(), item.getTargetUri());
        } else {
            AppFactory.instance().goPage(getContext(), item.getTargetUri());
        }
    }
}
