/*
 * Assembles every emotion group, gives each one an order value, and returns them sorted in an
 * id-keyed map together with the count of built-in groups. getGroups parses asset configs and then
 * preset configs, numbering them from 1. It then appends the fixed recent group, plus a collection
 * group when the emotion mall is enabled. Next it parses sdcard configs, handling ids reported by
 * the default-package getter before the rest. Later groups have their orders offset by the
 * built-in count so that they sort after the built-ins, and ordinary sdcard groups also add their
 * database-stored position.
 */
package com.nd.android.sdp.im.common.emotion.library.getter.group;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.DefaultPackageGetterHelper;
import com.nd.android.sdp.im.common.emotion.library.IDefaultPackageGetter;
import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.android.sdp.im.common.emotion.library.getter.GroupGetterResult;
import com.nd.android.sdp.im.common.emotion.library.parser.DefaultGroupParser;
import com.nd.android.sdp.im.common.emotion.library.parser.IGroupParser;
import com.nd.android.sdp.im.common.emotion.library.parser.OrderedGroupParser;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetsConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.PresetConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsFilesStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.SdcardConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.PresetFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.SdcardFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderedGroupsGetter implements IGroupGetter {

    @Override
    public GroupGetterResult getGroups(Context pContext) {
        // Orders start at 1, which leaves 0 for the recent group added by getSysGroups, so that
        // group sorts ahead of every parsed group.
        int SYSTEM_EMOTION_GROUP_NUM = 1;//系统表情组初始从1开始
        ArrayList<OrderedGroup> orderedGroups = new ArrayList<>();

        // 解析系统表情配置
        IConfigsStragedy assetsConfigStargedy = new AssetsConfigsStragedy();
        String[] assetsSmileys = assetsConfigStargedy.getConfigs(pContext);
        // A null config list just skips this source, and a group that parses to null is dropped
        // without using up an order number.
        if (assetsSmileys != null) {
            for (String smiley : assetsSmileys) {
                IGroupParser groupParser = new OrderedGroupParser(new AssetsFileStragedy());
                IConfigFileStragedy assetFileStragedy = new AssetConfigFileStragedy(pContext,
                        smiley);
                OrderedGroup orderedGroup = groupParser.parse(pContext, smiley,
                        assetFileStragedy);
                if (orderedGroup != null) {
                    orderedGroup.setOrder(SYSTEM_EMOTION_GROUP_NUM++);
                    orderedGroups.add(orderedGroup);
                }
            }
        }
        // 解析预置表情配置
        IConfigsStragedy presetConfigStargedy = new PresetConfigsStragedy();
        // Preset groups continue the same counter, so two asset groups and one preset group get
        // orders 1, 2 and 3.
        String[] presetSmileys = presetConfigStargedy.getConfigs(pContext);
        if (presetSmileys != null) {
            for (String smiley : presetSmileys) {
                IGroupParser groupParser = new OrderedGroupParser(new PresetFileStragedy());
                IConfigFileStragedy presetFileStragedy = new PresetConfigFileStragedy(pContext,
                        smiley);
                OrderedGroup orderedGroup = groupParser.parse(pContext, smiley,
                        presetFileStragedy);
                if (orderedGroup != null) {
                    orderedGroup.setOrder(SYSTEM_EMOTION_GROUP_NUM++);
                    orderedGroups.add(orderedGroup);
                }
            }
        }
        // After both loops the counter is one past the last order used; resetting it to the group
        // count, 3 in that example, makes it the highest order taken.
        SYSTEM_EMOTION_GROUP_NUM = orderedGroups.size();

        //加上喜欢、最近两个固定的系统表情组
        if (EmotionGlobalParams.isNeedEmotionMall()) {
            // 喜欢 收藏表情 , 需要判断表情商城开关
            SYSTEM_EMOTION_GROUP_NUM += 2;
        } else {
            // 最近，需要判断表情商城开关
            SYSTEM_EMOTION_GROUP_NUM += 1;
        }
        // With the mall on, 3 + 2 gives a presetCount of 5: the collection group takes order 4 and
        // default packages start at 5. With the mall off the value is 4 and only the recent group
        // is added. presetCount leaves out default packages and sdcard groups.
        int presetCount = SYSTEM_EMOTION_GROUP_NUM;

        // 添加喜欢 最近两个表情
        orderedGroups.addAll(getSysGroups(pContext, SYSTEM_EMOTION_GROUP_NUM));

        // 解析用户自定义表情配置
        IConfigsStragedy configsStragedy = new SdcardConfigsStragedy();
        String[] smileys = configsStragedy.getConfigs(pContext);
        // A mutable copy is needed because default-package ids are removed from it below, and a
        // null config list becomes an empty list.
        List<String> smileyList = smileys != null ? new ArrayList<>(Arrays.asList(smileys))
                : new ArrayList<String>();

        //将默认包也当成自定义表情
        IDefaultPackageGetter defaultPackageGetter = DefaultPackageGetterHelper.getGetter();
        // Without a registered getter, no sdcard group is handled as a default package.
        if (defaultPackageGetter != null) {
            List<String> defaultIds = defaultPackageGetter.getDefaultPackageIds();
            if (defaultIds != null && !defaultIds.isEmpty()) {
                for (String defaultId : defaultIds) {
                    // A default id is used only if it also appears in the sdcard config list. It
                    // is removed so the ordinary loop does not parse it again, but remove drops
                    // only the first matching entry.
                    if (smileyList.contains(defaultId)) {
                        smileyList.remove(defaultId);
                        //校验没有问题的默认包才加入当前表情包
                        IGroupParser groupParser = new DefaultGroupParser(new SdcardFileStragedy
                                (pContext, defaultId));
                        IConfigFileStragedy customConfigsFileStragedy = new SdcardConfigsFilesStragedy(pContext, defaultId);
                        // Default packages go through DefaultGroupParser instead of
                        // OrderedGroupParser, and a null result leaves the package out.
                        OrderedGroup orderedGroup = groupParser.parse(pContext,
                                defaultId, customConfigsFileStragedy);
                        if (orderedGroup != null) {
                            // Each default package that parses takes the next fixed slot, 5 and
                            // then 6 in the example, which moves the offset for ordinary sdcard
                            // groups to 7.
                            orderedGroup.setOrder(SYSTEM_EMOTION_GROUP_NUM++);
                            orderedGroups.add(orderedGroup);
                        }
                    }
                }
            }
        }

        if (smileys != null) {
            for (String smiley : smileyList) {
                IGroupParser groupParser = new OrderedGroupParser(new SdcardFileStragedy
                        (pContext, smiley));
                IConfigFileStragedy customConfigsFileStragedy = new SdcardConfigsFilesStragedy(pContext, smiley);
                OrderedGroup orderedGroup = groupParser.parse(pContext, smiley,
                        customConfigsFileStragedy);
                if (orderedGroup != null) {
                    // The stored position is shifted by the current offset, so a group stored at
                    // position 2 gets order 9 in the example.
                    int order = EmotionDbOperator.getInstance().getOrderByGroupId(orderedGroup.getId()) + SYSTEM_EMOTION_GROUP_NUM;
                    orderedGroup.setOrder(order);
                    orderedGroups.add(orderedGroup);
                }
            }
        }
        // 排序
        Collections.sort(orderedGroups, new Comparator<OrderedGroup>() {
                    @Override
                    public int compare(OrderedGroup lhs, OrderedGroup rhs) {
                        // Equal orders fall back to creation time with the newer group first, so
                        // times 200 and 100 put the 200 group ahead. Different orders sort in
                        // ascending order.
                        if (lhs.getOrder() == rhs.getOrder()) {

                            if (0 == rhs.getCreateTime() - lhs.getCreateTime()) {
                                return 0;
                            } else if ((rhs.getCreateTime() - lhs.getCreateTime()) < 0) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                        return lhs.getOrder() - rhs.getOrder();
                    }
                }
        );

        // Insertion follows the sorted list. If two groups share an id, the later one replaces the
        // earlier value but keeps the earlier position.
        LinkedHashMap<String, OrderedGroup> groups = new LinkedHashMap<>();
        for (OrderedGroup orderedGroup : orderedGroups) {
            groups.put(orderedGroup.getId(), orderedGroup);
        }
        return new GroupGetterResult(groups, presetCount);
    }

    /**
     * Builds the fixed groups. Recent is always added with order 0. The collection group is added
     * only when the mall is on, with order baseSortValue - 1, the slot just before the first
     * default package.
     */
    private ArrayList<OrderedGroup> getSysGroups(Context context, int baseSortValue) {
        ArrayList<OrderedGroup> sysGroups = new ArrayList<>();
        if (EmotionGlobalParams.isNeedEmotionMall()) {
            //表情商城需要
            OrderedGroup collectionGroup = new OrderedGroup(new CollectionFileStrategy());
            collectionGroup.setGroupName(context.getString(R.string.emotion_i_like));
            collectionGroup.setSelectedImg("drawable://" + R.drawable
                    .emotion_view_tab_collections);
            collectionGroup.setId("u");
            collectionGroup.setType(8);
            collectionGroup.setThumbExt("png");
            collectionGroup.setOrder(baseSortValue - 1);
            sysGroups.add(collectionGroup);
        }

        //最近
        OrderedGroup recentGroup = new OrderedGroup(new AssetsFileStragedy());
        recentGroup.setGroupName(context.getString(R.string.emotion_recent));
        recentGroup.setSelectedImg("drawable://" + R.drawable.smiley_history_select);
        recentGroup.setId("recent");
        recentGroup.setThumbExt("png");
        recentGroup.setDirName("");
        recentGroup.setOrder(0);
        sysGroups.add(recentGroup);
        return sysGroups;
    }
}
