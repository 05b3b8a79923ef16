/*
 * Fetches the reminder text templates of one type and emits the template that fits the device
 * language, falling back to the first in the list. Nothing is emitted when the response or its
 * item list is null or empty. The enum's single constant serves as a shared instance with no state
 * of its own.
 */
package com.nd.sdp.live.host.core.alarm;

import android.content.Context;

import com.nd.sdp.live.host.core.alarm.bean.AlarmLanguageTemplate;
import com.nd.sdp.live.host.core.alarm.dao.GetTemplateDao;
import com.nd.sdp.live.host.core.alarm.dao.resp.GetTemplateResp;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The text template of a kind of live reminder in the user's language (the first one when none is
 * in it); the templates are fetched once a day.
 */
public enum AlarmLanguageTemplateUtils {
    Instance;

    public Observable<AlarmLanguageTemplate> getLanguageTemplate(Context context, String templateType) {
        // flatMap turns each response into zero or one template, so a subscriber gets completion
        // with no item, never a null item, when nothing fits.
        return new GetTemplateDao(context, templateType).getObservable(null)
                .flatMap(new Func1<GetTemplateResp, Observable<AlarmLanguageTemplate>>() {
                    @Override
                    public Observable<AlarmLanguageTemplate> call(GetTemplateResp resp) {
                        AlarmLanguageTemplate template = pick(resp == null ? null : resp.getItems());
                        return template == null ? Observable.<AlarmLanguageTemplate>empty() : Observable.just(template);
                    }
                });
    }

    private static AlarmLanguageTemplate pick(List<AlarmLanguageTemplate> templates) {
        if (templates == null || templates.isEmpty()) {
            return null;
        }
        // Locale.getLanguage gives a lower-case code, and the template's language is lowered to
        // match. A template marked "en-US" fits an "en" device through the prefix test, and the
        // first match in list order wins.
        String language = Locale.getDefault().getLanguage();
        for (AlarmLanguageTemplate template : templates) {
            if (template.getLanguage() != null && template.getLanguage().toLowerCase(Locale.ROOT).startsWith(language)) {
                return template;
            }
        }
        return templates.get(0);
    }
}
