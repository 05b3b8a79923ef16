package com.nd.android.weiboui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the microblog square's bar: the items of the page's categories as the page server gives them,
 * kept only when they lead somewhere (a component page or a web page).
 */
public final class PageCategoryUtils {

    private PageCategoryUtils() {
    }

    /** The items of all the page's categories, in order, each with its target type. */
    public static List<PageCategoryItem> getPageCategoryItems(PageInfo pageInfo) {
        List<PageCategoryItem> items = new ArrayList<>();
        if (pageInfo == null || pageInfo.getCategories() == null) {
            return items;
        }
        for (PageCategory category : pageInfo.getCategories()) {
            if (category != null && category.getItemInfos() != null) {
                for (PageCategoryItem item : category.getItemInfos()) {
                    if (item != null) {
                        item.setTargetType(PageCategoryItem.TargetType.getTargetType(item.getType()));
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /** The items that lead somewhere: a component page or a web page with its address. */
    public static List<PageCategoryItem> filterPageCategoryItems(Context context, List<PageCategoryItem> items) {
        List<PageCategoryItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (PageCategoryItem item : items) {
            PageCategoryItem.TargetType type = item.getTargetType() != null ? item.getTargetType()
                    : PageCategoryItem.TargetType.getTargetType(item.getType());
            if (type != PageCategoryItem.TargetType.NONE && !TextUtils.isEmpty(item.getTargetUri())) {
                item.setTargetType(type);
                result.add(item);
            }
        }
        return result;
    }

    /** The entries shown while the page server gave none: none are configured, so the bar stays hidden. */
    public static List<PageCategoryItem> getDefaultPageCategoryItems(Context context) {
        return new ArrayList<>();
    }
}
