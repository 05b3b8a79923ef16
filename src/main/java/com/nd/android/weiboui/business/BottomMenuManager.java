/*
 * Parses the configured bottom action bar items of a post into a static list and static flags, and
 * falls back to a fixed default set when nothing usable is configured. The flags are combined with
 * component properties and runtime checks to decide whether share, favorite and forward apply, and
 * which object types are counted. initWeiboBottomMenuItems must run before the getters give
 * meaningful answers. ActionMenuManager relies on isNeedFavoriteFunction from here.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.WeiboSquareCategoryUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

/**
 * 微博底部操作项管理类，保存底部操作项配置
 *
 */
public enum BottomMenuManager {
    INSTANCE;

    /**
     * 微博底部操作项：评论、转发、分享等markItem列表
     */
    private static List<String> sWeiboBottomMenuItems = new ArrayList<String>();

    /**
     * 是否为默认的底部操作项配置
     */
    private static boolean sIsDefaultBottomMenuItems = false;

    /**
     * Each flag records that a matching item was configured. None is reset when items are re-read,
     * so flags from an earlier config persist.
     */
    private static boolean isShareBottomMenuConfig = false;
    private static boolean isPraiseBottomMenuConfig = false;
    private static boolean isUpStepBottomMenuConfig = false;
    private static boolean isCommentBottomMenuConfig = false;
    private static boolean isForwardBottomMenuConfig = false;

    BottomMenuManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取微博详情底部操作布局
     *
     * @param propertyBase 配置bean
     */
    public void initWeiboBottomMenuItems(IConfigBean propertyBase) {
        // A non-null config replaces the list. With a null config the existing list is kept and
        // only the empty check below applies.
        if (null != propertyBase) {
            sWeiboBottomMenuItems.clear();
            String key = "weiboBottomMenuItemGroup";
            String value = "weiboBottomMenuItem";
            int count = propertyBase.getGroupItemCount(key);
            for (int i = 0; i < count; i++) {
                String menuItem = propertyBase.getProperty(key, i, value);
                if (!TextUtils.isEmpty(menuItem) && !sWeiboBottomMenuItems.contains(menuItem)) {
                    // Checks run in this order using substring matching, so one item sets at most
                    // one flag; for example, "share_comment" counts only as share.
                    if (menuItem.contains("share")) {
                        isShareBottomMenuConfig = true;
                    } else if (menuItem.contains("comment")) {
                        isCommentBottomMenuConfig = true;
                    } else if (menuItem.contains("forward")) {
                        isForwardBottomMenuConfig = true;
                    } else if (menuItem.contains("praise")) {
                        // Praise and top_tread exclude each other: whichever appears first wins,
                        // and the later one is skipped entirely by continue, so it never enters
                        // the list.
                        if (isUpStepBottomMenuConfig) {
                            continue;
                        }
                        isPraiseBottomMenuConfig = true;
                    } else if (menuItem.contains("top_tread")) {
                        if (isPraiseBottomMenuConfig) {
                            continue;
                        }
                        isUpStepBottomMenuConfig = true;
                    }

                    sWeiboBottomMenuItems.add(menuItem);
                }
            }
        }

        // An empty result, including when every entry was empty or skipped, switches to the
        // defaults.
        if (sWeiboBottomMenuItems.isEmpty()) {
            initBottomMenuByDefault();
        }
    }

    /**
     * 配置默认的信息项
     */
    private void initBottomMenuByDefault() {
        // The default set is favorite, forward, comment, praise, with flags only for the last
        // three. sIsDefaultBottomMenuItems is never cleared, so after defaults have been used, a
        // later real config still reports default.
        sIsDefaultBottomMenuItems = true;
        sWeiboBottomMenuItems.add("favorite");

        sWeiboBottomMenuItems.add("forward");
        isForwardBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("comment");
        isCommentBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("praise");
        isPraiseBottomMenuConfig = true;
    }

    /**
     * 获取微博底部操作项
     *
     * @return 返回操作项
     */
    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    /**
     * 是否是默认的底部操作项配置
     *
     * @return true, 则没有配置读AppFactory.xml
     */
    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }

    /**
     * 是否底部操作添加微博分享项
     *
     * @return true:AppFactory.xml已经添加了微博分享项
     */
    public static boolean isWeiboShareBottomMenuConfig() {
        return isShareBottomMenuConfig;
    }

    public static boolean isNeedShareFunction() {
        //1.配置层
        boolean isNeedShare = false;
        //2.能力层（能分享结果）
        boolean canShare = false;

        // A non-empty configured share web URL is the config condition. The runtime share check
        // runs only when that condition holds, and both must be true.
        isNeedShare = !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL);

        if (isNeedShare) {
            Context context = AppFactory.instance()
                    .getIApfApplication()
                    .getApplicationContext();

            // Uses the application context from AppFactory, not one passed in by a caller.
            canShare = SocialShareUtils.showShareBtnAble(context);
        }

        if (isNeedShare && canShare) {
            return true;
        }

        return false;
    }

    /**
     * 是否有收藏功能
     * 配置了组织id时，收藏功能屏蔽
     * 没有收藏能力时，也屏蔽
     *
     * @return true:支持收藏
     */
    public static boolean isNeedFavoriteFunction() {
        // Favorite is on only when no organization ids are configured and the component with that
        // id is available.
        if (!WeiboConfig.hasOrgIds() && WeiboSquareCategoryUtil.isCmpAvailable("com.nd.social.collection")) {
            return true;
        }

        return false;
    }

    /**
     * 点赞（好赞或者拍一下展示二者之一）配置不为空

     * @return true，配置有点赞按钮
     */
    public static boolean isWeiboPraiseBottomMenuConfig() {
        return isPraiseBottomMenuConfig;
    }

    public static boolean isWeiboUpStepBottomMenuConfig() {
        return isUpStepBottomMenuConfig;
    }

    /**
     * 是否配置了评论项
     * @return true:AppFactory.xml中配置了评论项，否则false
     */
    public static boolean isWeiboCommentBottomMenuConfig() {
        return isCommentBottomMenuConfig;
    }

    /**
     * 是否配置了微博转发项，该方法不能单独用作判断，需结合isDefaultBottomMenuItems判断，二者取其一即可
     *
     * @return true:配置了，微博转发功能
     */
    private static boolean isWeiboForwardBottomMenuConfig() {
        return isForwardBottomMenuConfig;
    }

    /**
     * 是否需要微博转发功能
     * 隐藏发博按钮、是否可以发博、是否隐藏转发按钮、底部因配置显示转发按钮
     * @return true:有转发功能
     */
    public static boolean isNeedForwardFunction() {
        boolean isEnable = false;
        // Forward first needs the compose button shown and posting allowed. After that, the
        // retweet-hide property decides for the default menu, and the configured forward item
        // decides for a custom menu. Example: a custom menu without forward gives false even when
        // posting is allowed.
        if (!WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE && WeiboUiUtils.canPostWeibo()) {
            isEnable = true;
        }

        if (isDefaultBottomMenuItems()) {
            isEnable = isEnable && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            isEnable = isEnable && isWeiboForwardBottomMenuConfig();
        }

        return isEnable;
    }

    /**
     * 是否显示转发选项
     *
     * @return true:有转发
     */
    public static boolean isToShowForwardItem() {
        boolean isEnable = false;
        // Makes the same default-versus-custom choice as isNeedForwardFunction but skips the
        // posting checks.
        if (isDefaultBottomMenuItems()) {
            isEnable = !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            isEnable = isWeiboForwardBottomMenuConfig();
        }
        return isEnable;
    }

    /**
     * 获取统计的全部底部操作项
     *
     * @return 统计对象类型列表
     */
    public static List<String> getAllCountObjectType() {
        // Comment and praise are always counted. For example, with share configured and usable and
        // top_tread configured, the result is [comment, praise, share, tread].
        List<String> list = new ArrayList<String>();

        list.add("comment");

        list.add("praise");

        if (isWeiboShareBottomMenuConfig() && isNeedShareFunction()) {
            list.add("share");
        }

        if (isWeiboUpStepBottomMenuConfig()) {
            list.add("tread");
        }
        return list;
    }
}
