package com.nd.ele.android.exp.wq.utils;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.model.CompositeReasonInfo;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the wrong question servers' data into what the wrong question pages show.
 */
public final class WqDataConvertUtil {

    private WqDataConvertUtil() {
    }

    /**
     * The wrong reasons' counts as pie slices (reasons without wrong questions left out), with the most
     * frequent reason and its share; null for no counts.
     */
    public static CompositeReasonInfo tagCounts2CompositeReasonInfo(List<TagCount> tagCounts) {
        if (tagCounts == null) {
            return null;
        }
        int total = 0;
        for (TagCount tagCount : tagCounts) {
            if (tagCount != null && tagCount.getCount() > 0) {
                total += tagCount.getCount();
            }
        }
        List<PieData> pieDatas = new ArrayList<>();
        String maxReason = null;
        int maxCount = 0;
        for (TagCount tagCount : tagCounts) {
            if (tagCount == null || tagCount.getCount() <= 0) {
                continue;
            }
            pieDatas.add(new PieData(tagCount.getTagName(), tagCount.getCount(), tagCount.getCount() * 100.0 / total));
            if (tagCount.getCount() > maxCount) {
                maxCount = tagCount.getCount();
                maxReason = tagCount.getTagName();
            }
        }
        return new CompositeReasonInfo(pieDatas, maxReason, total == 0 ? 0 : maxCount * 100.0 / total);
    }

    /**
     * Whether two tags are the same tag: the same id, or, without ids, the same text.
     */
    public static boolean userTagIsEqual(UserTag one, UserTag other) {
        if (one == null || other == null) {
            return false;
        }
        if (one.getId() != null || other.getId() != null) {
            return one.getId() != null && one.getId().equals(other.getId());
        }
        return one.getTagValue() != null && one.getTagValue().equals(other.getTagValue());
    }
}
