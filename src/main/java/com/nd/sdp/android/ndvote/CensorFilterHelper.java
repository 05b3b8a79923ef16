/*
 * Checks a list of EditText fields against the sensitive-word service and reports one verdict to
 * an ICensorFilter. The public processSensitive first asks AppFactory whether the censor component
 * is registered, and calls onNoCensor at once if it is not. Otherwise each field is checked in
 * list order on the IO scheduler and hits are rebuilt as color-marked text. The results come back
 * on the main thread, where flagged fields get the marked text and the listener hears onHasCensor
 * or onNoCensor once every field has reported.
 */
package com.nd.sdp.android.ndvote;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.interf.ICensorFilter;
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
    private static final String CensorComponentName = "com.nd.sdp.sensitivewordfilter.sensitivewordfilter";

    /**
     * 检测敏感词模块是否存在
     *
     * @return true 模块存在， false 模块不存在
     */
    private static boolean isCensorModuleAvailable(){
        // Stays false unless AppFactory reports the component under CensorComponentName, so a
        // missing module skips all checking.
        boolean result = false;
        if (!TextUtils.isEmpty(CensorComponentName)) {
            result = AppFactory.instance().getIApfComponent().componentExist(CensorComponentName, false);
        }
        return result;
    }
    /**
     * 将敏感词在原文中标色显示
     *
     * @param bean 敏感词检测结果
     * @return 带颜色标记的文本
     */
    private static CharSequence getSensitiveContent(final SensitiveWordBean bean) {
        // Gathers the index entry of every hit in the order the bean lists them;
        // CommonUtils.handlerTextWithColor uses them to color those spans of the original text
        // with ndvote_censor_text.
        List<int[]> sensorIndexArray = new ArrayList<>();
        for (CensorWordListAndIndex index : bean.getCensorWordListAndIndexList()) {
            sensorIndexArray.add(index.getCensorWordIndex());
        }
        return CommonUtils.handlerTextWithColor(bean.getOriText(), sensorIndexArray, R.color.ndvote_censor_text);
    }

    private static Observable<Map<EditText, CharSequence>> processSensitive(List<EditText> editTextList) {
        // concatMap subscribes to one field's check at a time, so results arrive in list order and
        // a failure stops the remaining fields; checks run on IO while subscribers get the maps on
        // the main thread, where views may be touched.
        return Observable.from(editTextList)
                .concatMap(new Func1<EditText, Observable<Map<EditText, CharSequence>>>() {
                    @Override
                    public Observable<Map<EditText, CharSequence>> call(EditText editText) {
                        return createSensitiveObservable(editText);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<Map<EditText, CharSequence>> createSensitiveObservable(final EditText editText) {
        return Observable.create(new Observable.OnSubscribe<Map<EditText, CharSequence>>() {
            @Override
            public void call(Subscriber<? super Map<EditText, CharSequence>> subscriber) {
                try {
                    // Each emission is a one-entry map from the field to its marked text, or to an
                    // empty string that onNext reads as no hit.
                    Map<EditText, CharSequence> result = new HashMap<>();
                    String title = editText.getText().toString();
                    // The text is read and sent to the censor service on the IO thread, with the
                    // fixed scene tag NEW-VOTE and the other arguments as given.
                    SensitiveWordBean bean = CensorFilter.getInstance(editText.getContext()).getCensorWord(title, "NEW-VOTE", 2, "");
                    if (bean.isContainSensitive()) {
                        CharSequence charSequence = getSensitiveContent(bean);
                        result.put(editText, charSequence);
                    } else {
                        result.put(editText, "");
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    // Any exception, including one from the service, is logged and passed on as
                    // onError, which ends the whole concatMap chain.
                    subscriber.onError(e);
                }
            }
        });
    }

    public static void processSensitive(List<EditText> editTextList, @NonNull final ICensorFilter listener) {
        if (!isCensorModuleAvailable()) {
            listener.onNoCensor();
            return;
        }

        // resultList gets one Boolean per field reported, so the verdict waits until its size
        // equals the number of fields passed in.
        final int size = editTextList.size();
        final List<Boolean> resultList = new ArrayList<>(size);
        processSensitive(editTextList)
                .subscribe(new Subscriber<Map<EditText, CharSequence>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage(), e);
                        // Only the message of the first failure reaches the listener; fields after
                        // it are never checked and no verdict is sent.
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(Map<EditText, CharSequence> editTextCharSequenceMap) {
                        if (editTextCharSequenceMap == null || editTextCharSequenceMap.isEmpty()) {
                            return;
                        }
                        for (EditText editText : editTextCharSequenceMap.keySet()) {
                            if (editText != null) {
                                CharSequence content = editTextCharSequenceMap.get(editText);
                                if (!TextUtils.isEmpty(content)) {
                                    resultList.add(true);
                                    // Replaces the field's text with the color-marked copy so the
                                    // user sees which words were flagged.
                                    editText.setText(editTextCharSequenceMap.get(editText));
                                } else {
                                    resultList.add(false);
                                }
                            }
                        }

                        // For example, with a title and a description field, the first map adds
                        // false and the second adds true; at size 2 contains(true) holds and
                        // onHasCensor fires.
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
