/*
 * Builds and drives a horizontal row of footer actions for one microblog entry. The constructor
 * styles the supplied container, then reads the ordered action names from BottomMenuManager and
 * creates one FooterItem2 for each accepted name, adding its view with equal weight plus separator
 * views. bindMicroblog pushes a microblog to every item and shows or hides the forward item by the
 * current forward setting, while bindMicroblogExceptPraise and bindForwardOnly refresh only some
 * items. The praise and up-step items are kept in fields, with their 1-based positions, so callers
 * can reach them directly.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组建化微博底部工具条控制类
 */
public class FooterBar {
    /** 具体微博的回调 */
    public interface FooterCallback {
        void onPraiseCountChanged(int oldValue, int newValue);

        boolean isFooterEnabled();
        /**
         * When this returns true, a click on the container removes the click listener of every
         * item.
         */
        boolean isInteractionLocked();
    }

    /** 要展示的 action 的个数 */
    public int itemCount = 0;
    /** 赞的位置下标 */
    private int praiseIndex = 0;
    /**
     * 1-based position of the up-step item among the added items; stays 0 if the configuration has
     * no "top_tread" entry.
     */
    private int upStepIndex = 0;

    /**
     * Stays null unless the menu configuration contains "praise"; the same holds for upStepView
     * with "top_tread".
     */
    private FooterItemPraiseView praiseView = null;
    private FooterItemUpStepView upStepView = null;

    /**
     * Set only by bindMicroblog, so it is null until the first bind, and the container click
     * handler treats that like an invalid microblog.
     */
    protected MicroblogInfoExt microblog;
    /** 展示容器 */
    protected LinearLayout container;
    /** 微博的回调 */
    protected FooterCallback bridge;
    /** 从上层保持该ViewConfig的引用 */
    protected ViewConfig viewConfig;
    /** 上下文 */
    protected Context context;
    /** 各个 Footer Item 的代理 */
    protected List<FooterItem2> itemProxies = new ArrayList<FooterItem2>();

    /**
     * @param footerContainerLl item的容器
     */
    public FooterBar(final Context context, final LinearLayout footerContainerLl, final FooterCallback bridge, final ViewConfig viewConfig) {
        super();

        this.context = context;
        this.container = footerContainerLl;
        this.bridge = bridge;
        this.viewConfig = viewConfig;

        // Must run after the fields above are assigned, because buildItems reads viewConfig and
        // bridge and hands bridge to some items.
        initViews();
    }

    public int getPraiseIndex() {
        return praiseIndex;
    }

    private void initViews() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container click does nothing else. If the microblog is null, is invalid, or
                // the bridge reports a lock, each item's listener is replaced with null, so later
                // taps on those items run no action.
                if (microblog == null || WeiboUiUtils.isInvalidMicroblog(microblog)
                        || bridge != null && bridge.isInteractionLocked()) {
                    // 将各项的点击监听置为 null
                    for (FooterItem2 itemProxy : itemProxies) {
                        itemProxy.setOnClickListener(null);
                    }
                    return;
                }
            }
        });

        // The container must already carry layout params (for example, from an inflated layout);
        // only the height of that existing object is changed here.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);

        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        buildItems();
    }

    /**
     * 初始化微博的 ui 元素
     */
    public final void bindMicroblog(final MicroblogInfoExt microblogInfoExt) {
        // Stored before the items bind, so the container click check sees the new microblog.
        this.microblog = microblogInfoExt;
        for (FooterItem2 proxy : itemProxies) {
            proxy.bindMicroblog(microblogInfoExt);

            // Only the forward item's visibility is synced. The check runs after the item's own
            // bind, so it overrides whatever visibility the bind left: a visible item is hidden
            // when forwarding is off, and a hidden one is shown when forwarding is on.
            if (proxy instanceof FooterItemForwardView) {
                if (proxy.getItemView().getVisibility() == View.VISIBLE) {
                    if (!BottomMenuManager.isNeedForwardFunction()) {
                        proxy.getItemView().setVisibility(View.GONE);
                    }
                } else {
                    if (BottomMenuManager.isNeedForwardFunction()) {
                        proxy.getItemView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Does not update the microblog field, so the container click check keeps using the microblog
     * from the last bindMicroblog, and the praise count shown stays as it was.
     */
    public final void bindMicroblogExceptPraise(final MicroblogInfoExt bindMicroblogExt) {
        for (FooterItem2 proxy : itemProxies) {
            if (!(proxy instanceof FooterItemPraiseView)) {
                proxy.bindMicroblog(bindMicroblogExt);
            }
        }
    }

    /**
     * Stops at the first forward item found, even if the configuration listed "forward" more than
     * once.
     */
    public final void bindForwardOnly(final MicroblogInfoExt bindMicroblogExt) {
        for (FooterItem2 proxy : itemProxies) {
            if (proxy instanceof FooterItemForwardView) {
                proxy.bindMicroblog(bindMicroblogExt);
                break;
            }
        }
    }

    private void buildItems() {
        FooterItem2 footerItemProxy = null;
        // 按底部菜单配置组装各项
        List<String> actionList = BottomMenuManager.getWeiboBottomMenuItems();

        // Reset here so the count, and the praise and up-step positions derived from it, start
        // from 0.
        itemCount = 0;

        // One params object is shared by all item views: width 0 with weight 1 splits the row
        // equally among the items, and each separator takes its fixed 1 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;

        int actionListSize = actionList.size();
        for (int i = 0; i < actionListSize; i++) {
            String footerItem = actionList.get(i);

            // Each name yields at most one item. "forward", "favorite" and "share" also need their
            // flags, or the name yields no item. Only "top_tread" is matched ignoring case, and
            // unknown names are skipped.
            if ("forward".equals(footerItem) && viewConfig.isNeedForward) {
                footerItemProxy = new FooterItemForwardView(context);
                footerItemProxy.setCallback(bridge);
            } else if ("favorite".equals(footerItem) && BottomMenuManager.isNeedFavoriteFunction()) {
                footerItemProxy = new FooterItemFavoriteView(context);
            } else if ("comment".equals(footerItem)) {
                footerItemProxy = new FooterItemCommentView(context);
            } else if ("praise".equals(footerItem)) {
                footerItemProxy = new FooterItemPraiseView(context);
                footerItemProxy.setCallback(bridge);
                praiseView = (FooterItemPraiseView) footerItemProxy;

                // Computed before itemCount is incremented, so it is 1-based. For names
                // ["comment","praise"], comment raises itemCount to 1, and praise gets praiseIndex
                // 2.
                praiseIndex = itemCount + 1;
            } else if ("reward".equals(footerItem)) {
                footerItemProxy = new FooterItemRewardView(context);
            } else if ("share".equals(footerItem) && BottomMenuManager.isNeedShareFunction() && viewConfig.isNeedShare) {
                footerItemProxy = new FooterItemShareView(context);
            } else if ("top_tread".equalsIgnoreCase(footerItem)) {
                footerItemProxy = new FooterItemUpStepView(context);
                footerItemProxy.setCallback(bridge);
                upStepView = (FooterItemUpStepView) footerItemProxy;
                upStepIndex = itemCount + 1;
            }

            // A separator follows an item unless its name was the last entry in the list. Example:
            // for ["comment","praise","share"] with share disabled, the row is comment, separator,
            // praise, separator, because praise came from index 1 < 2.
            if (footerItemProxy != null) {
                footerItemProxy.setViewConfig(viewConfig);
                itemProxies.add(footerItemProxy);

                container.addView(footerItemProxy.getItemView(), lp);
                if (i < (actionListSize - 1)) {
                    addBreakLine(container);
                }
                itemCount++;
            }
            // Cleared so that a name which builds nothing does not re-add the previous item on the
            // next pass.
            footerItemProxy = null;
        }
    }

    /**
     * 对各个Action之间做分隔
     */
    private void addBreakLine(final LinearLayout containerLl) {
        View breakLine = new View(context);
        breakLine.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);

        // A 1 px wide vertical separator whose height comes from a dimension resource, not from
        // the row height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, context.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height));
        containerLl.addView(breakLine, lp);
    }

    public int getItemCount() {
        return itemCount;
    }

    public FooterItemPraiseView getPraiseView() {
        return praiseView;
    }

    public FooterItemUpStepView getUpStepView() {
        return upStepView;
    }

    public int getUpStepIndex() {
        return upStepIndex;
    }
}
