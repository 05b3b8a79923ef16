/*
 * Checks form text fields for sensitive words and reports whether any were found. If the censor
 * component is not installed, the listener is told there is nothing to censor. Otherwise each
 * field is checked in turn on an IO thread. Results come back on the main thread, where each
 * sensitive field's text is replaced by a highlighted version. Once every field has reported, the
 * listener receives a single verdict.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.listener.ICensorFilter;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CensorFilterHelper {
    private static final String TAG = "CensorFilterHelper";

    private static final String CENSOR_COMPONENT_NAME = "com.nd.sdp.sensitivewordfilter.sensitivewordfilter";

    /**
     * Asks the app factory whether the filter component exists. The false argument is passed
     * through unchanged.
     */
    private static boolean isCensorModuleAvailable() {
        return AppFactory.instance().getIApfComponent().componentExist(CENSOR_COMPONENT_NAME, false);
    }

    @NonNull
    private static CharSequence getSensitiveContent(SensitiveWordBean bean) {
        CharSequence text = "";

        // Gathers each match's index array and has CommonUtils color those ranges of the original
        // text with act_censor_text. A null bean or null list gives "".
        if (bean != null && bean.getCensorWordListAndIndexList() != null) {
            List<int[]> sensorIndexArray = new ArrayList<>();

            for (CensorWordListAndIndex index : bean.getCensorWordListAndIndexList()) {
                sensorIndexArray.add(index.getCensorWordIndex());
            }

            text = CommonUtils.handlerTextWithColor(bean.getOriText(), sensorIndexArray, R.color.act_censor_text);
        }

        return text;
    }

    private static Observable<Map<EditText, CharSequence>> processSensitive(@NonNull List<EditText> editTexts) {
        // concatMap checks the fields one at a time, in list order. The checks run on the IO
        // scheduler and deliver to the main thread, where setText must happen.
        return Observable.from(editTexts)
                .concatMap((Func1<EditText, Observable<Map<EditText, CharSequence>>>) editText ->
                        createSensitiveObservable(editText)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<Map<EditText, CharSequence>> createSensitiveObservable(EditText editText) {
        return Observable.create(subscriber -> {
            try {
                Map<EditText, CharSequence> result = new HashMap<>();
                String title = editText.getText().toString();
                // The text is read inside the observable, so this call happens on the IO thread.
                // "ACTIVITY2", 2 and "" are passed to the filter as given.
                SensitiveWordBean bean = CensorFilter.getInstance(editText.getContext()).getCensorWord(title, "ACTIVITY2", 2, "");

                if (bean != null && bean.isContainSensitive()) {
                    CharSequence charSequence = getSensitiveContent(bean);

                    result.put(editText, charSequence);
                } else {
                    // An empty sequence marks a clean field. onNext treats empty content as "no
                    // sensitive words".
                    result.put(editText, "");
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);

                // An error ends the whole stream, so later fields are not checked, and the
                // listener gets onError instead of a verdict.
                subscriber.onError(e);
            }
        });
    }

    public static void processSensitive(List<EditText> editTextList, @NonNull ICensorFilter listener) {
        if (!isCensorModuleAvailable()) {
            listener.onNoCensor();
        } else {
            // resultList gains one entry per reported field, and the verdict waits until it holds
            // size entries. With an empty list no onNext arrives, so the listener is never called.
            final int size = editTextList.size();
            final List<Boolean> resultList = new ArrayList<>(size);

            processSensitive(editTextList).subscribe(new Subscriber<Map<EditText, CharSequence>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);

                    listener.onError(e.getMessage());
                }

                @Override
                public void onNext(Map<EditText, CharSequence> editTextCharSequenceMap) {
                    if (editTextCharSequenceMap == null || editTextCharSequenceMap.isEmpty()) {
                        return;
                    }

                    for (EditText editText : editTextCharSequenceMap.keySet()) {
                        if (null == editText) {
                            continue;
                        }

                        CharSequence content = editTextCharSequenceMap.get(editText);

                        if (!TextUtils.isEmpty(content)) {
                            resultList.add(true);
                            // Puts the highlighted text into the field, so the user sees which
                            // words were flagged.
                            editText.setText(editTextCharSequenceMap.get(editText));
                        } else {
                            resultList.add(false);
                        }
                    }
                    // For example, with three fields where only the second is sensitive, the third
                    // onNext makes the list [false, true, false], and onHasCensor fires once.
                    if (resultList.size() == size) {
                        if (resultList.contains(true)) {
                            listener.onHasCensor();
                        } else {
                            listener.onNoCensor();
                        }
                    }
                }
            });
        }
    }

}
