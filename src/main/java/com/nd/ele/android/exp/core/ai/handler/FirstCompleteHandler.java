/*
 * On event 9 with a numeric parameter, tests that number against a range stored in a type-2 config
 * and speaks the notice only if every bound holds. The config value is serialised to JSON and read
 * back as a map from comparator keys (le, ge, eq, lt, gt) to bound values. rangeMatch checks each
 * entry in turn. A JSON failure, an empty map, an unparsable number, an unknown key or any failed
 * bound ends the check without speaking.
 */
package com.nd.ele.android.exp.core.ai.handler;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.utils.DoubleUtils;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.PluginConfigItemConfig;
import com.nd.ele.android.exp.data.util.NumberUtil;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 第一次答对 执行
 */
public class FirstCompleteHandler extends AbsAIHandler {
    private static final String TAG = FirstCompleteHandler.class.getSimpleName();

    public FirstCompleteHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        // 第一次答对 + 配置型为区间
        if (9 == eventId && param instanceof Number) {
            PluginConfigItemConfig config = mConfig.getConfig();
            // Only range configs (type 2) with a value apply; any other config returns without
            // speaking.
            if (config == null || config.getType() != 2
                    || config.getValue() == null) {
                return false;
            }
            Map<String, String> rangeValueMap = null;
            try {
                // The JSON round trip turns whatever structure the value was deserialised into a
                // string-keyed map. On a JsonProcessingException the map stays null and the check
                // below returns false.
                rangeValueMap = ObjectMapperWrapperUtils.readValue(ObjectMapperUtils.getMapperInstance()
                        .writeValueAsString(config.getValue()), HashMap.class);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            if (rangeValueMap == null) {
                return false;
            }

            Set<String> keySet = rangeValueMap.keySet();
            if (keySet == null || keySet.isEmpty()) {
                return false;
            }

            // All entries must match, like a logical AND. For example, {"ge":"3","lt":"10"} passes
            // with parameter 5, but parameter 10 fails "lt" and returns without speaking.
            for (String comparator : keySet) {
                try {
                    // Both conversions sit inside the try, so a bound that cannot be parsed is
                    // logged and stops the check instead of throwing.
                    double source = NumberUtil.toDouble(param);  // 答对多少
                    double target = NumberUtil.toDouble(rangeValueMap.get(comparator)); // 配置答对多少
                    boolean match = rangeMatch(source, target, comparator);
                    if (!match) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    ExpLog.e(TAG, e.toString());
                    return false;
                }
            }

            // 满足配置
            showTalk();
        }
        return false;
    }

    /**
     * 区间 比较
     */
    private boolean rangeMatch(double source, double target, String comparator) {
        // Starts at true and clears it when a comparison fails. A compare result of 1 is treated
        // as greater, -1 as less and 0 as equal. Keys are case-sensitive, so "LE" falls to default
        // and fails, as does a null or empty key.
        boolean res = true;
        if (TextUtils.isEmpty(comparator)) {
            res = false;
        } else {
            switch (comparator) {
                case "le": // 小等于
                    // "le" fails only when source is greater, so source 5 with target 5 passes.
                    if (DoubleUtils.compare(source, target) == 1) {
                        res = false;
                    }
                    break;

                case "ge": // 大等于
                    if (DoubleUtils.compare(source, target) == -1) {
                        res = false;
                    }
                    break;

                case "eq": // 等于
                    if (DoubleUtils.compare(source, target) != 0) {
                        res = false;
                    }
                    break;

                case "lt": // 小于
                    // "lt" needs a result of exactly -1, so equal values fail; for example, 5 lt 5
                    // is false.
                    if (DoubleUtils.compare(source, target) != -1) {
                        res = false;
                    }
                    break;

                case "gt": // 大于
                    if (DoubleUtils.compare(source, target) != 1) {
                        res = false;
                    }
                    break;

                default:
                    res = false;
                    break;
            }
        }
        return res;
    }
}
