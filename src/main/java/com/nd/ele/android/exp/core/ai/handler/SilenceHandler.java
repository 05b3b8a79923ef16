/*
 * Detects inactivity with an RxJava timer. Events 0, 2 and 3 restart the timer using the delay
 * from a time-type config (type 1), and events 1, 6 and 13 cancel it. When the timer fires, it
 * sets the static flag, writes the notice into the event's AIEventParam and posts
 * "ele.exp.core.SHOW_AI_HINT" on the event bus for subscribers to display. Each start cancels the
 * previous timer, so at most one is pending.
 */
package com.nd.ele.android.exp.core.ai.handler;

import com.nd.ele.android.exp.core.ai.model.AIEventParam;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.PluginConfigItemConfig;
import com.nd.ele.android.exp.data.model.PluginConfigTypeTime;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 无操作
 */
public class SilenceHandler extends AbsAIHandler {
    /**
     * The pending timer, kept so that a later start or stop can cancel it.
     */
    private Subscription mSilenceSubscription;
    /**
     * Static and shared by every instance. It is set true when a timer fires and never reset in
     * this class.
     */
    public static boolean isFromAIActivity = false;

    public SilenceHandler(PluginConfigItem config) {
        super(config);
    }

    @Override
    public boolean onReceiveEvent(int eventId, Object param) {
        switch (eventId) {
            case 0:
            case 2:
            case 3:
                if (param instanceof AIEventParam) {
                    startCountDown((AIEventParam) param);
                }
                break;

            case 1:
            case 6:
            case 13:
                stopCountDown();
                break;

            default:
                break;
        }
        return false;
    }

    private void startCountDown(AIEventParam result) {
        // Cancels any earlier timer first, so a restart replaces it instead of adding a second
        // pending hint.
        stopCountDown();
        PluginConfigItemConfig config = mConfig.getConfig();
        if (config == null || config.getType() != 1
                || config.getValue() == null) {
            return;
        }
        Object value = config.getValue();
        PluginConfigTypeTime configTypeTime = null;
        try {
            // Converts the config value into the time type with a JSON round trip. An IOException
            // leaves it null, and no timer starts.
            final String valueStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
            configTypeTime = ObjectMapperUtils.getMapperInstance()
                    .readValue(valueStr, PluginConfigTypeTime.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A millisecond value of -1 turns off the silence hint.
        if (configTypeTime == null || configTypeTime.getMillis() == -1) {
            return;
        }

        // Observable.timer emits once after the delay, by default on RxJava's computation
        // scheduler. The callback and the bus post therefore run off the thread that started the
        // timer.
        mSilenceSubscription = Observable.timer(configTypeTime.getMillis(), TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isFromAIActivity = true;
                        // Changes the caller's AIEventParam object in place before posting it.
                        result.notice = mConfig.getNotice();
                        EventBus.postEvent("ele.exp.core.SHOW_AI_HINT", result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    private void stopCountDown() {
        // Does nothing when no timer is pending or it has already been cancelled. The field is
        // cleared only when this branch runs.
        if (mSilenceSubscription != null && !mSilenceSubscription.isUnsubscribed()) {
            mSilenceSubscription.unsubscribe();
            mSilenceSubscription = null;
        }
    }
}
