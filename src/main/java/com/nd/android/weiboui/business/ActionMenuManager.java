/*
 * Reads the configured "more actions" item names from an IConfigBean into a static list, and
 * records whether a favorite item was configured. It then combines that list with per-post state
 * to build the localized labels of a post's action menu. initActionMenuItems must run first,
 * because buildActionMenuList only walks the stored list and depends on the flag that
 * initialization sets. All state is static and shared by every caller, alongside the single
 * INSTANCE.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多操作项业务逻辑
 *
 */
public enum ActionMenuManager {
    INSTANCE;

    /**
     * 微博配置的底部更多操作项
     */
    private static List<String> mActionMenuItems = new ArrayList<String>();

    /**
     * Set when any configured item contains "favorite". It is never reset to false, even when
     * initActionMenuItems later runs with a config that lacks the item.
     */
    private static boolean isFavoriteBottomMenuConfig = false;

    ActionMenuManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化微博更多操作项
     *
     * @param propertyBase 配置bean
     */
    public void initActionMenuItems(IConfigBean propertyBase) {
        if (null != propertyBase) {
            // A non-null config replaces the previous list, while a null config leaves the list
            // untouched. Entries keep config order, and empty or duplicate entries are skipped.
            mActionMenuItems.clear();
            String key = "weiboMoreActionMenuItemGroup";
            String value = "weiboMoreActionMenuItem";
            int count = propertyBase.getGroupItemCount(key);
            for (int i = 0; i < count; i++) {
                String menuItem = propertyBase.getProperty(key, i, value);
                if (!TextUtils.isEmpty(menuItem) && !mActionMenuItems.contains(menuItem)) {
                    // Substring match, so a name such as "my_favorite" also sets the flag.
                    // buildActionMenuList, however, treats only an exact "favorite" (ignoring
                    // case) as the favorite entry.
                    if (menuItem.contains("favorite")) {
                        isFavoriteBottomMenuConfig = true;
                    }

                    mActionMenuItems.add(menuItem);
                }
            }
        }
    }

    /**
     * 获取微博配置的更多操作项markid列表
     *
     * @return 更多操作项列表
     */
    public static List<String> getActionMenuItems() {
        return mActionMenuItems;
    }

    /**
     * 构建微博item操作选项
     *
     * @param context   Context
     * @param weiboInfo 微博信息扩展
     * @return 返回微博可用的更多操作项
     */
    public static String[] buildActionMenuList(final Context context, final MicroblogInfoExt weiboInfo,
                                               boolean canCallPraise, boolean translated) {
        boolean isMy = false;
        // Owning the post decides below whether "delete" or "report" is offered.
        if (weiboInfo.getUid() == WeiboConfig.getCurrentUid()) {
            isMy = true;
        }

        List<String> actionItems = new ArrayList<String>();
        // Only "favorite" and "callTop" entries produce labels; any other configured name is
        // ignored here. getFavoriteInfo must be non-null whenever the favorite branch is taken.
        for (String item : getActionMenuItems()) {
            if ("favorite".equalsIgnoreCase(item) && isFavoriteBottomMenuConfig()) {
                FavoriteInfo favoriteInfo = weiboInfo.getFavoriteInfo();
                if (favoriteInfo.isFavorite()) {
                    actionItems.add(context.getString(R.string.weibo_cancel_collect));
                } else {
                    actionItems.add(context.getString(R.string.weibo_collect));
                }
            } else if (canCallPraise && "callTop".equalsIgnoreCase(item)) {
                actionItems.add(context.getString(R.string.weibo_call_praise));
            }
        }

        // Delete or report is always appended after the configured items, so the returned array is
        // never empty.
        if (isMy) {
            actionItems.add(context.getString(R.string.weibo_delete_weibo));
        } else {
            actionItems.add(context.getString(R.string.weibo_report_weibo));
        }

        // 翻译
        if (WeiboUiUtils.isTranslationAvailable()) {
            if (translated) {
                actionItems.add(context.getString(R.string.weibo_dialog_translate_disable));
            } else {
                actionItems.add(context.getString(R.string.weibo_dialog_translate_enable));
            }
        }

        // Example: a post by another user, with favorite configured but not yet collected,
        // call-praise off, and translation available but not applied, gives [collect, report,
        // translate-enable] labels in that order.
        String[] actions = new String[actionItems.size()];
        actionItems.toArray(actions);
        return actions;
    }

    public static boolean isFavoriteBottomMenuConfig() {
        // Both the config flag and the runtime favorite capability from BottomMenuManager must
        // hold.
        return isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction();
    }

}
