/*
 * Counts consecutive wrong answers on event 5. When the count equals the limit in a count-type
 * config (type 0), it speaks the notice and starts counting again. Events 4 and 13 reset the count
 * to zero.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.PluginConfigItemConfig;
import com.nd.ele.android.exp.data.util.NumberUtil;

/**
 * 答错
 */
public class WrongHandler extends AbsAIHandler {
    private static final String TAG = WrongHandler.class.getSimpleName();
    private int mWrongCount;

    public WrongHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        switch (eventId) {
            case 5:
                // The count goes up before the config is checked, so it grows even when there is
                // no usable config.
                mWrongCount++;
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
                // The test is equality, not "at least". For a limit of 2 it speaks on the 2nd
                // wrong answer in a row, resets, and speaks again on the 4th. A limit of 0 or less
                // never fires.
                if (limitCount == mWrongCount) {
                    mWrongCount = 0;
                    showTalk();
                }
                break;

            case 4:
            case 13:
                mWrongCount = 0; // 连续答错计数清零
                break;

            default:
                break;
        }
        return false;
    }
}
