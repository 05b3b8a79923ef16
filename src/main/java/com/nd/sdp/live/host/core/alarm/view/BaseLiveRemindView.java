/*
 * Base page view for live reminders. setData parses the alarm's first text content as
 * LiveAlarmBody JSON and fills the placeholders of its default text. It hands the result to the
 * subclass's setContentView. It then fetches a language template for the body's template type off
 * the main thread and, when one arrives, formats it with the same body and calls setContentView
 * again. Subclasses must therefore handle being filled twice.
 */
package com.nd.sdp.live.host.core.alarm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.sdp.live.host.core.alarm.AlarmLanguageTemplateUtils;
import com.nd.sdp.live.host.core.alarm.bean.AlarmLanguageTemplate;
import com.nd.sdp.live.host.core.alarm.bean.LiveAlarmBody;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseLiveRemindView extends AlarmPagerItemView_Base {

    private final String TAG = "LiveAlarm_BaseView";

    @Nullable
    private LiveAlarmBody bodyData = null;

    public BaseLiveRemindView(Context context) {
        super(context);
    }

    /**
     * Returns null when the alarm is null, has no content text, or its first entry's content is
     * empty; only the first entry is read, and malformed JSON makes Gson throw, which setData
     * catches.
     */
    protected LiveAlarmBody constructLiveAlarmBody(BaseReceiveAlarm alarm, int transactTimes, int interval) throws Exception {
        LiveAlarmBody body = null;

        if (alarm != null && alarm.getContentText() != null && alarm.getContentText().size() > 0) {

            String json = alarm.getContentText().get(0).getContent();

            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<LiveAlarmBody>() {
                }.getType();

                Gson gson = new Gson();

                body = gson.fromJson(json, type);
            }
        }

        return body;

    }

    /**
     * super.setData runs first so base state is in place before parsing; any exception is printed
     * and swallowed, so a failed parse leaves bodyData at its previous value and no live content
     * is shown.
     */
    @Override
    public void setData(BaseReceiveAlarm alarm, int transactTimes, int interval) {
        super.setData(alarm, transactTimes, interval);

        try {
            bodyData = constructLiveAlarmBody(alarm, transactTimes, interval);

            if (bodyData != null) {
                setContentView(format(bodyData.getText(), bodyData), bodyData);
                // 覆盖默认设置，使用操作灵活的语言模板
                replaceLanguageTemplate(bodyData.getTemplate_type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 格式化显示提醒语
     */
    protected String format(String text, LiveAlarmBody bodyData) {

        // Returned as-is when the text is empty, so an empty template shows a single dot.
        String ret = ".";

        if (!TextUtils.isEmpty(text)) {
            String time = "";

            // 优先使用时间戳
            long timestamp = bodyData.getBegin_time_stamp();

            // The time falls back from the formatted timestamp to the begin_time string to a
            // single space, so the placeholder never survives; e.g. begin_time_stamp 0 with
            // begin_time "19:30" gives "19:30".
            if (timestamp > 0) {
                time = getDateToString(timestamp, "HH:mm");
            }

            if (TextUtils.isEmpty(time)) {
                time = bodyData.getBegin_time();
            }

            if (TextUtils.isEmpty(time)) {
                time = " ";
            }

            String speaker = (TextUtils.isEmpty(bodyData.getPresenter()) ? " " : bodyData.getPresenter());
            String course = (TextUtils.isEmpty(bodyData.getName()) ? " " : bodyData.getName());

            // String.replace swaps every occurrence, so "$name$ - $name$" with name "Math" gives
            // "Math - Math".
            ret = text
                    .replace("$begin_time$", time)
                    .replace("$presenter$", speaker)
                    .replace("$name$", course);

        }

        return ret;
    }

    /**
     * 根据消息体中的内容，填充提醒框UI
     */
    protected abstract void setContentView(String text, LiveAlarmBody bodyData);

    public LiveAlarmBody getBodyData() {
        return bodyData;
    }

    /**
     * 替换提醒语模板
     */
    protected void replaceLanguageTemplate(String template_type) {

        // Lookup errors are ignored, so the default text stays shown; the success callback reads
        // the bodyData field, which setData assigns before calling this.
        AlarmLanguageTemplateUtils.Instance.getLanguageTemplate(getContext(), template_type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlarmLanguageTemplate>() {
                    @Override
                    public void call(AlarmLanguageTemplate alarmLanguageTemplate) {
                        String content = format(alarmLanguageTemplate.getText(), bodyData);

                        setContentView(content, bodyData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale, using a new
     * formatter on each call.
     */
    private String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

}
