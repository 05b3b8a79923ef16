/*
 * Turns raw ranking rows, each a map keyed by server field names, into RankingItemData entries for
 * display. Every logical field name first passes through the tab's mapping, so a tab can read a
 * column stored under another key. Settings that belong to the whole tab, such as the click
 * target, score type and score icon, are copied onto every item. Text fields are normalised by
 * valueOf, numeric fields by parseInt, and the avatar URL is looked up through UCManager by uid.
 */
package com.nd.sdp.android.ranking.dao2.adapter;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingTitleTab;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜原始列表数据处理
 */
public class RankingListDataAdapter implements IDataAdapter<RankingItemData[], List<HashMap<String, Object>>> {
    /**
     * Maps each logical field name to a server key, taken from the tab at construction.
     * getFieldName reads it on every lookup, so it must be non-null.
     */
    private HashMap<String, String> adapter;

    private RankingTitleTab rankingTitleTab;

    public RankingListDataAdapter(RankingTitleTab rankingTitleTab) {
        this.adapter = rankingTitleTab.getAdapter();
        this.rankingTitleTab = rankingTitleTab;
    }


    @Override
    public RankingItemData[] adapt(List<HashMap<String, Object>> rankingItemList) {

        // The array is sized to the input and filled by index, so result order matches server
        // order and an empty list yields an empty array.
        RankingItemData[] rankingItemDatas = new RankingItemData[rankingItemList.size()];
        if (rankingItemList.size() > 0) {
            int size = rankingItemList.size();

            for (int i = 0; i < size; i++) {
                HashMap<String, Object> map = rankingItemList.get(i);
                RankingItemData rankingItemData = new RankingItemData();
                // String fields go through valueOf, so a missing key becomes "" rather than null.
                rankingItemData.setGroupName(valueOf(map.get(getFieldName("group_name"))));
                rankingItemData.setAdaptRank(valueOf(map.get(getFieldName("rank"))));
                rankingItemData.setAdaptPosition(valueOf(map.get(getFieldName("position"))));
                rankingItemData.setStyleType(0);
                rankingItemData.setUid(valueOf(map.get(getFieldName("uid"))));
                rankingItemData.setLevel(valueOf(map.get(getFieldName("level"))));
                rankingItemData.setDescription(valueOf(map.get(getFieldName("description"))));
                rankingItemData.setClickCmp(this.rankingTitleTab.getmClickCmp());
                rankingItemData.setMiRowType(0);
                rankingItemData.setScoreType(this.rankingTitleTab.getScoreType());
                rankingItemData.setScoreIcon(this.rankingTitleTab.getScoreIcon());
                rankingItemData.setNickName(valueOf(map.get(getFieldName("nickname"))));
                // Numeric fields go through parseInt, so a missing or empty value becomes 0. A
                // decimal such as "3.7" becomes 3 because BigDecimal.intValue truncates.
                rankingItemData.setNewcomer(parseInt(map.get(getFieldName("new"))));
                rankingItemData.setFriend(parseInt(map.get(getFieldName("friend"))));
                rankingItemData.setBirthday(parseInt(map.get(getFieldName("birthday"))));
                rankingItemData.setContinueCount(parseInt(map.get(getFieldName("continue"))));
                rankingItemData.setContinue_num(parseInt(map.get(getFieldName("continue_num"))));
                rankingItemData.setContinue_top(parseInt(map.get(getFieldName("continue_top"))));
                rankingItemData.setNum(parseInt(map.get(getFieldName("num"))));
                rankingItemData.setOld_num(parseInt(map.get(getFieldName("old_num"))));
                // This runs after every numeric field, num and old_num included, has been set on
                // the item.
                rankingItemData.initHonorDescFromNum(AppFactory.instance().getApplicationContext());

                // The avatar is looked up only when the map has a value under the mapped uid
                // name. That value must then parse as a long, or
                // parseLong throws.
                if (map.get(getFieldName("uid")) != null) {
                    String avatar = UCManager.getInstance().getAvatarWithUid(Long.parseLong(String.valueOf(map.get(getFieldName("uid")))), null, 0);
                    rankingItemData.setUserIcon(avatar);
                }
                rankingItemDatas[i] = rankingItemData;
            }
        }
        return rankingItemDatas;
    }

    @VisibleForTesting
    public Map<String, String> getDataMapping() {
        return adapter;
    }

    private String getFieldName(String field) {
        // For example, a mapping {"rank":"position_no"} makes getFieldName("rank") return
        // "position_no". getFieldName("uid") returns "uid" when there is no entry or the entry is
        // empty.
        return TextUtils.isEmpty(adapter.get(field)) ? field : adapter.get(field);
    }

    /**
     * 字符串化
     */
    private static String valueOf(Object object) {
        if (object == null) {
            return "";
        } else if (object instanceof String) {
            // Empty strings are normalised to "". Other objects are stringified, so Integer 12
            // gives "12" and Double 12.0 gives "12.0".
            return TextUtils.isEmpty(((String) object)) ? "" : ((String) object);
        } else {
            return String.valueOf(object);
        }
    }

    private static int parseInt(Object object) {
        // BigDecimal accepts decimal text like "2.9", which yields 2. Text that is not numeric
        // throws NumberFormatException.
        return object == null || TextUtils.isEmpty(String.valueOf(object)) ? 0 : new BigDecimal(String.valueOf(object)).intValue();
    }
}
