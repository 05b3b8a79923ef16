/*
 * Builds the page category entries for the square page and adjusts them. getCmpItems turns three
 * fixed component entries into items, keeping only those whose component is registered;
 * getPageCategoryItems takes items from a PageInfo configuration and skips square-list targets.
 * Both attach a target action from TargetActionFactory and give each kept item a what value
 * counting up from 576 in kept order. appendScopeParams then adds scope query parameters to the
 * hot page item, which findHotPageItem finds by exact URI match.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.TargetActionFactory;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class WeiboSquareCategoryUtil {

    /**
     * One candidate entry: a string resource for the label, the component key used for the
     * availability check, and the URI to open.
     */
    private static class CmpEntry {

        public int nameResId;
        public String cmpKey;
        public String cmpUri;

        public CmpEntry(int nameResId, String cmpKey, String cmpUri) {
            this.nameResId = nameResId;
            this.cmpKey = cmpKey;
            this.cmpUri = cmpUri;
        }
    }

    /**
     * 获取版块对应的组件入口
     * @param context Context
     * @return List<PageCategoryItem>
     */
    public static List<PageCategoryItem> getCmpItems(Context context) {
        List<CmpEntry> cmpList = new ArrayList<>();
        // 论坛版〉热门版
        cmpList.add(new CmpEntry(
                R.string.weibo_square_module_forum,
                "com.nd.social.forum",
                "cmp://com.nd.social.forum/forumHotSectionList"));
        // 新闻版〉新闻版首页
        cmpList.add(new CmpEntry(
                R.string.weibo_square_module_news,
                "com.nd.social.news",
                "cmp://com.nd.social.news/newsHomePage"));
        // 活动版〉活动列表
        cmpList.add(new CmpEntry(
                R.string.weibo_square_module_action,
                "com.nd.social.activity",
                "cmp://com.nd.social.activity/actList"));

        int size = cmpList.size();
        List<PageCategoryItem> result = new ArrayList<>(size);

        // Counts only kept entries, so what values stay contiguous: if the forum component is
        // missing, news gets 576 and activity 577.
        int i = 0;
        for (CmpEntry cmp : cmpList) {
            if (isCmpAvailable(cmp.cmpKey)) { // 先检测组件是否可用
                PageCategoryItem pageItem = new PageCategoryItem();
                pageItem.setItemName(context.getResources().getString(cmp.nameResId));
                pageItem.setTargetType(PageCategoryItem.TargetType.CMP);
                pageItem.setWhat(576 + (i++));
                pageItem.setItemId(cmp.cmpKey);
                pageItem.setTargetUri(cmp.cmpUri);

                // The action built from the URI is stored in the item's extra object slot.
                Object exterObj = TargetActionFactory.createAction(cmp.cmpUri);
                pageItem.setExtObj(exterObj);

                result.add(pageItem);
            }
        }
        return result;
    }

    /**
     * 获取版块对应的组件入口
     *
     * <p>
     *     跳过微博广场列表的入口
     * </p>
     *
     * @param model 页面配置
     * @return List<PageCategoryItem>
     */
    public static List<PageCategoryItem> getPageCategoryItems(PageInfo model) {
        // Returns null for a null model or a null category list, and an empty list when no item
        // survives the filter.
        List<PageCategoryItem> result = null;
        if (model != null) {
            List<PageCategory> meCategories = model.getCategories();
            if (meCategories != null) {
                result = new ArrayList<PageCategoryItem>();
                int size = meCategories.size();
                // i counts kept items across all categories, so what values continue from one
                // category to the next.
                int i = 0;
                for (int i1 = 0; i1 < size; i1++) {
                    List<PageCategoryItem> meItemInfos = meCategories.get(i1).getItemInfos();
                    if (meItemInfos != null) {
                        int itemSize = meItemInfos.size();
                        for (int j = 0; j < itemSize; j++) {
                            PageCategoryItem meItemInfo = meItemInfos.get(j);
                            // Items with a null URI are kept; any URI containing /weiboSquareList
                            // anywhere is skipped.
                            if (meItemInfo.getTargetUri() == null
                                    || meItemInfo.getTargetUri().indexOf("/weiboSquareList") == -1) {
                                // Kept items are changed in place, so the model's own objects
                                // receive the new action, target type and what value.
                                meItemInfo.setExtObj(TargetActionFactory.createAction(meItemInfo.getTargetUri()));
                                meItemInfo.setTargetType(
                                        PageCategoryItem.TargetType.getTargetType(
                                        meItemInfo.getType()));
                                meItemInfo.setWhat(576 + (i++));
                                result.add(meItemInfo);
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

    /**
     * 检测cmp组件是否可用
     * @param key cmp key
     * @return boolean
     */
    public static boolean isCmpAvailable(String key) {
        // Empty keys are never available; otherwise the key must resolve to a component in
        // AppFactory.
        return !TextUtils.isEmpty(key)
                && AppFactory.instance().getComponent(key) != null;
    }

    /**
     * 获取cmp入口Key
     * <p>cmpKey组成：cmp://[cmpKey]/[path]</p>
     * @param uri cmpUri
     * @return cmpKey
     */
    public static String getCmpKey(String uri) {
        String cmpUri = uri.toLowerCase();
        int index = cmpUri.indexOf("cmp://") + "cmp://".length();
        int end = cmpUri.indexOf('/', index);
        return cmpUri.substring(index, end);
    }

    /**
     * 根据scope属性，拼接URI后缀
     * <p>该方法只会向热门版块URI后面拼接参数</p>
     * @param scope 微博可见范围的model
     * @param items 返回list对象
     * @return list对象
     */
    public static List<PageCategoryItem> appendScopeParams(MicroblogScope scope, List<PageCategoryItem> items) {
        // Only a scope whose branch is 17 changes anything; the same list instance is returned in
        // every case.
        if (scope != null && scope.branch == 17 && items != null) {
            PageCategoryItem item = findHotPageItem(items);
            if (item != null) {
                // The item is edited in place; afterwards its URI no longer equals the hot page
                // URI exactly, so a second call finds no item and adds nothing.
                StringBuilder sb = new StringBuilder(item.getTargetUri());
                sb.append("?").append("scope_type").append("=").append(scope.scopeType);
                sb.append("&").append("scope_id").append("=").append(scope.scopeId);
                item.setTargetUri(sb.toString());
            }
        }
        return items;
    }

    /**
     * 找到热门微博版块的item
     * @param items 返回list对象
     * @return PageCategoryItem
     */
    public static PageCategoryItem findHotPageItem(List<PageCategoryItem> items) {
        // Returns the first item whose URI equals the hot page URI exactly, including case and
        // with no query string, or null.
        PageCategoryItem item = null;
        if (items != null && !items.isEmpty()) {
            for (PageCategoryItem cand : items) {
                if ("cmp://com.nd.social.weibo/weiboHotPage".equals(cand.getTargetUri())) {
                    item = cand;
                    break;
                }
            }
        }
        return item;
    }

}
