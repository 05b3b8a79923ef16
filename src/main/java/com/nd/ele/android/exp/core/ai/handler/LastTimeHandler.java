package com.nd.ele.android.exp.core.ai.handler;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.ai.model.AIButtonItem;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.PluginConfigItemConfig;
import com.nd.ele.android.exp.data.model.PluginConfigTypeTime;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最后一次考试完成提示
 */
public class LastTimeHandler extends AbsAIHandler {

    /**
     * Set once the prompt has been shown and never cleared here, so after that every later event
     * 14 is ignored by this instance.
     */
    private boolean mIsShowed;

    public LastTimeHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        if (14 == eventId && !mIsShowed && param instanceof Map) {
            // The map's "time" entry must be a boxed Long. A missing entry or another numeric type
            // makes this cast or unboxing throw.
            long lastTime = (long) ((Map) param).get("time");
            PluginConfigItemConfig config = mConfig.getConfig();
            if (config == null || config.getType() != 1
                    || config.getValue() == null) {
                return false;
            }

            PluginConfigTypeTime configTypeTime = null;
            try {
                // Converts the config value into the time type by serialising it to JSON and
                // reading it back. On an IOException it stays null and the handler returns false.
                configTypeTime = ObjectMapperUtils.getMapperInstance().readValue(
                        ObjectMapperUtils.getMapperInstance().writeValueAsString(config.getValue()),
                        PluginConfigTypeTime.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (configTypeTime == null) {
                return false;
            }

            long deadMillis = configTypeTime.getMillis();
            // A millisecond value of -1 turns the prompt off for this config.
            if (deadMillis != -1) {
                // The comparison is strict, so a time equal to the deadline shows nothing and
                // leaves the flag unset.
                if (lastTime < deadMillis) { // 在时间之内
                    List<AIButtonItem> buttons = new ArrayList<>(2);
                    AIButtonItem notShow = new AIButtonItem();
                    notShow.text = AppContextUtils.getContext().getString(R.string.ele_exp_core_ai_not_show_anymore);
                    notShow.style = 0;
                    // String concatenation writes the map's periodic_exam_id as text; if the key
                    // is absent, the link gets the word "null".
                    notShow.cmpLink = "event://ele_exp_core_ai_last_time_not_show_anymore?periodic_exam_id="
                            + ((Map) param).get("periodic_exam_id")
                            + "&user_id=" + UCManagerUtil.getUserId();
                    buttons.add(notShow);
                    AIButtonItem study = new AIButtonItem();
                    study.text = AppContextUtils.getContext().getString(R.string.ele_exp_core_ai_exam);
                    study.style = 0;
                    study.cmpLink = "event://ele_exp_core_ai_go_to_exam?periodic_exam_id=" + ((Map) param).get("periodic_exam_id");
                    buttons.add(study);
                    showTalk(mConfig.getNotice(), buttons);

                    // The flag is set only after a prompt is actually shown, so events outside the
                    // window leave later events free to show it.
                    mIsShowed = true;
                }
            }
        }
        return false;
    }

}
