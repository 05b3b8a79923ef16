/*
 * Builds the display-ordered map of emotion groups. It parses group configs from assets, then
 * preset configs, adds the built-in recent group (and a collection group when the mall is
 * enabled), then parses sdcard packages, sorts everything and keys it by group id. The static
 * OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM is shared with the parser. It must be set in exactly
 * this sequence, because every parse reads it as the base for a group's order and may advance it.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class OrderedGroupsGetter implements IGroupGetter {

	public OrderedGroupsGetter(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public LinkedHashMap<String, OrderedGroup> getGroups(Context pContext) {
		// Starting the counter at 1 keeps order 0 free for the recent group; each asset or preset
		// group not yet in the database takes the next value, so two such groups get orders 1 and
		// 2.
		OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = 1;
		ArrayList<OrderedGroup> orderedGroups = new ArrayList<OrderedGroup>();
		 // 加载Assets里的表情
        IConfigsStragedy assetsConfigStargedy = new AssetsConfigsStragedy();
        String[] assetsSmileys = assetsConfigStargedy.getConfigs(pContext);
        if (assetsSmileys != null) {
        	for (String smiley : assetsSmileys) {
				// A new parser per config binds the file strategy for that source; a null result,
				// meaning no config stream or a read or parse error, is simply skipped.
				IGroupParser groupParser = new OrderedGroupParser(new AssetsFileStragedy());
				IConfigFileStragedy fileStragedy = new AssetConfigFileStragedy(pContext, smiley);
                OrderedGroup orderedGroup = groupParser.parse(pContext, smiley,fileStragedy);
                if(orderedGroup != null) {
                    orderedGroups.add(orderedGroup);
                }
			}
		}
        //加载本地表情配置
        IConfigsStragedy presetConfigStargedy = new PresetConfigsStragedy();
        String[] presetSmileys = presetConfigStargedy.getConfigs(pContext);
        if (presetSmileys != null) {
            for(String smiley : presetSmileys) {
                IGroupParser groupParser = new OrderedGroupParser(new PresetFileStragedy());
                IConfigFileStragedy fileStragedy = new PresetConfigFileStragedy(pContext, smiley);
                OrderedGroup orderedGroup = groupParser.parse(pContext, smiley,fileStragedy);
                if(orderedGroup != null) {
                    orderedGroups.add(orderedGroup);
                }
            }
        }
        // The counter is reset from the count of parsed groups plus the built-in slots: with 2
        // groups it becomes 4 when the mall is enabled (the collection group then takes 3) or 3
        // without it, so sdcard groups are ordered after these.
        OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM = orderedGroups.size();
        if (EmotionGlobalParams.isNeedEmotionMall()) {
        	OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 2;
        }else {
        	OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM += 1;
        }
        // Built-in groups are added before sorting, since their orders come from the counter value
        // just set.
        orderedGroups.addAll(getSysGroups(pContext));
        //加载Sdcard里的表情包
        IConfigsStragedy configsStragedy = new SdcardConfigsStragedy();
        String[] smileys = configsStragedy.getConfigs(pContext);
        if (smileys != null) {
        	for (String smiley : smileys) {
        		// New sdcard groups get orders counting up from the reset counter, while stored
        		// ones get their database order plus it.
        		IGroupParser groupParser = new OrderedGroupParser(new SdcardFileStragedy(pContext, smiley));
        		IConfigFileStragedy fileStragedy = new SdcardConfigsFilesStragedy(pContext, smiley);
        		OrderedGroup orderedGroup = groupParser.parse(pContext, smiley, fileStragedy);
                if(orderedGroup != null) {
                    orderedGroups.add(orderedGroup);
                }
        	}
        }
        // Sorts ascending by order; equal orders are broken by create time with the larger value
        // first, e.g. two groups at order 4 with times 100 and 200 end up as 200 then 100.
        Collections.sort(orderedGroups, new Comparator<OrderedGroup>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int compare(OrderedGroup lhs, OrderedGroup rhs) {
				if (lhs.getOrder() == rhs.getOrder()) {
					if (0 == (rhs.getCreateTime() - lhs.getCreateTime()))
						return 0;
					return rhs.getCreateTime() - lhs.getCreateTime() < 0 ? -1 : 1;
				}
				return lhs.getOrder() - rhs.getOrder();
			}
        	
		});
        
        // The LinkedHashMap keeps the sorted order; if two groups share an id, the later one
        // replaces the value but stays in the first one's position.
        LinkedHashMap<String, OrderedGroup> groups = new LinkedHashMap<String, OrderedGroup>();
        for (OrderedGroup orderedGroup : orderedGroups) {
			groups.put(orderedGroup.getId(), orderedGroup);
		}
        return groups;
	}
	
	/**
	 * Creates the built-in groups directly rather than from a config file; both must be added
	 * after the counter reset so the collection order is correct.
	 */
	private ArrayList<OrderedGroup> getSysGroups(Context context) {
		ArrayList<OrderedGroup> sysGroups = new ArrayList<OrderedGroup>();
		// The collection group exists only with the mall enabled, and its order is the last slot
		// reserved by the counter, just before the sdcard groups.
		if (EmotionGlobalParams.isNeedEmotionMall()) {
			//我喜欢的
			OrderedGroup collectionGroup = new OrderedGroup(new CollectionFileStrategy());
			collectionGroup.setGroupName(context.getString(R.string.emotion_i_like));
			collectionGroup.setSelectedImg("drawable://" + R.drawable.emotion_view_tab_collections);
			collectionGroup.setId("u");
			collectionGroup.setType(8);
			collectionGroup.setThumbExt("png");
			collectionGroup.setOrder(OrderedGroupParser.SYSTEM_EMOTION_GROUP_NUM - 1);
			sysGroups.add(collectionGroup);
		}
		//最近使用的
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
