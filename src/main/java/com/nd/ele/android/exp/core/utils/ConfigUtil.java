package com.nd.ele.android.exp.core.utils;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.RankConfig;

import java.util.List;

/**
 * Addresses the exam's configuration gives.
 */
public class ConfigUtil {

    /**
     * The rank page of an exam: the first rank config with an address, its {project_id} and {exam_id} filled;
     * null when no config has one.
     */
    public static String getRankUrl(List<RankConfig> rankConfigs, String examId, String projectId) {
        if (rankConfigs == null) {
            return null;
        }
        for (RankConfig rankConfig : rankConfigs) {
            if (rankConfig != null && !TextUtils.isEmpty(rankConfig.getRankUrl())) {
                return rankConfig.getRankUrl().replace("{project_id}", String.valueOf(projectId))
                        .replace("{exam_id}", String.valueOf(examId));
            }
        }
        return null;
    }

    private ConfigUtil() {
    }
}
