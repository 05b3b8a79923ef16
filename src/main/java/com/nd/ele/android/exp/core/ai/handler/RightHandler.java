/*
 * Counts consecutive correct answers on event 4. When the count equals the limit in a count-type
 * config (type 0), it speaks the notice and starts counting again. Events 5 and 13 reset the count
 * to zero.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.PluginConfigItemConfig;
import com.nd.ele.android.exp.data.util.NumberUtil;

/**
 * 答对
 */
public class RightHandler extends AbsAIHandler {
    private static final String TAG = RightHandler.class.getSimpleName();
    private int mRightCount;

    public RightHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        switch (eventId) {
            case 4:
                // The count goes up before the config is checked, so it grows even when there is
                // no usable config.
                mRightCount++;
                PluginConfigItemConfig configItemConfig = mConfig.getConfig();
                if (configItemConfig == null || configItemConfig.getType() != 0) {
                    break;
                }

                Object value = configItemConfig.getValue();
                int limitCount;
                try {
                    limitCount = NumberUtil.toInt(value);
                } catch (NumberFormatException e) {
                    ExpLog.e(TAG, e.toString());
                    break;
                }
                // The test is equality, not "at least". For a limit of 3 it speaks on the 3rd
                // correct answer in a row, resets, and speaks again on the 6th. A limit of 0 or
                // less is never reached.
                if (limitCount == mRightCount) {
                    mRightCount = 0;
                    showTalk();
                }
                break;

            case 5:
            case 13:
                mRightCount = 0; // 连续答对计数清零
                break;

            default:
                break;
        }
        return false;
    }
}
