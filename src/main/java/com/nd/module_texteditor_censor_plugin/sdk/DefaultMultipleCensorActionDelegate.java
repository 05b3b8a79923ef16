/*
 * Extends the single-editor censor delegate to check several editors in one CensorFilter request
 * and merge the answers into one CensorResult. requestMultipleEditorCensor gathers each editor's
 * raw text in list order and sends them using the same replace type and highlight tag rules as the
 * single path. A bean list of matching length goes to dispatchMultipleCensorResult. The filter and
 * subscription composite are inherited, so the parent's onDestroy cancels these requests too.
 */
package com.nd.module_texteditor_censor_plugin.sdk;

import android.content.Context;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.utils.RxUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public abstract class DefaultMultipleCensorActionDelegate
        extends DefaultCensorActionDelegate
        implements MultipleCensorActionDelegate<AbstractCensorTextEditor, SensitiveWordBean> {

    public DefaultMultipleCensorActionDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void requestMultipleEditorCensor(final List<AbstractCensorTextEditor> editors, final CensorProgressListener listener) {

        // A null or empty list never reaches the filter; the listener gets start and a
        // non-intercepting result at once on the calling thread.
        if (editors == null || editors.isEmpty()) {
            dispatchCensorResultWhenNoEditor(listener);
            return;
        }

        // Only the first editor's context is used to obtain the filter.
        if (mCensorFilter == null) {
            Context context = editors.get(0).getContext();
            mCensorFilter = CensorFilter.getInstance(context);
        }

        // texts[i] belongs to editors.get(i), and dispatchMultipleCensorResult pairs beans with
        // editors by that same index.
        String[] texts = new String[editors.size()];
        for (int i = 0; i < editors.size(); i++) {
            texts[i] = editors.get(i).getRawContent();
        }

        String scopeCode = getScopeCode();

        // replace strategy 18 maps to replace type 2, anything else to 1
        int replaceType = 1;
        switch (getReplaceStrategy()) {
        case 18:
            replaceType = 2;
            break;
        case 17:
        default:
            replaceType = 1;
            break;
        }

        final String tag = getHighlightTag();
        if (listener != null) {
            listener.onCensorStart();
        }

        Subscription subscription = mCensorFilter
                .getCensorWordObservableMultiple(texts, scopeCode, replaceType, tag)
                .compose(RxUtil.<List<SensitiveWordBean>> applySchedulers())
                .subscribe(new Subscriber<List<SensitiveWordBean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onCensorFailure(e);
                        }
                    }

                    @Override
                    public void onNext(List<SensitiveWordBean> sensitiveWordBeanList) {
                        // A bean list whose size differs from the editor count, such as 2 beans
                        // for 3 editors, is ignored, and the listener gets neither a result nor a
                        // failure. The editors list is read when the answer arrives, so changing
                        // it after the request can make the sizes differ.
                        if (listener != null && sensitiveWordBeanList != null && sensitiveWordBeanList.size() == editors.size()) {
                            // 分发处理词库结果
                            CensorResult result = dispatchMultipleCensorResult(editors, sensitiveWordBeanList);
                            listener.onCensorResult(result);
                        }
                    }
                });


        mSubscriptions = RxUtil.getNewCompositeSubIfUnsubscribed(mSubscriptions);
        mSubscriptions.add(subscription);
    }

    /**
     * Calls onCensorStart, then onCensorResult with intercept and sensitivity both false; does
     * nothing when the listener is null.
     */
    protected void dispatchCensorResultWhenNoEditor(CensorProgressListener listener) {
        if (listener != null) {
            CensorResult result = new CensorResult();
            result.setShouldIntercept(false);
            result.setContainSensitive(false);
            listener.onCensorStart();
            listener.onCensorResult(result);
        }
    }

    /**
     * Mode, error message and the sensitive flag come from the first editor whose bean has
     * sensitive words. Later flagged editors only add map entries and are handled with that same
     * mode. For example, with three editors where only the second and third are flagged, the
     * second editor's check strategy picks the mode and the third follows it.
     */
    protected CensorResult dispatchMultipleCensorResult(
            List<AbstractCensorTextEditor> editors,
            List<SensitiveWordBean> sensitiveWordBeanList) {

        // Kept in a local and cleared after the first toast, so the batch toasts at most once.
        boolean isAutoToast = isAutoShowErrorToast();

        CensorResult result = new CensorResult();
        final String tag = getHighlightTag();
        result.setHighlightTag(tag);

        Map<String, String> textMap = new HashMap<>();

        // Set by the first flagged editor and never reset.
        boolean hasSetSentitive = false;
        for (int i = 0; i < editors.size(); i++) {
            AbstractCensorTextEditor editor = editors.get(i);
            SensitiveWordBean bean = sensitiveWordBeanList.get(i);

            if (editor != null && bean != null && bean.isContainSensitive()) {
                if (!hasSetSentitive) {
                    switch (editor.getCheckStragtegy()) {
                    case 17:
                        result.setCensorMode(bean.getWordMode());
                        break;
                    case 18:
                        result.setCensorMode(bean.getTitleMode());
                        break;
                    default:
                        break;
                    }
                    result.setErrorMessage(bean.getErrorMsg());
                    result.setContainSensitive(true);
                    hasSetSentitive = true;
                }

                String handledText = bean.getTagText();
                // Keys are original texts, so two editors with identical original text share one
                // entry and the later tagged text wins.
                textMap.put(bean.getOriText(), handledText);

                if ("FORBID_PROMPT".equals(result.getCensorMode())) {
                    // 禁止且提示
                    result.setShouldIntercept(true);
                    if (isAutoToast && editor != null) {
                        isAutoToast = false;
                        editor.toastCensorError(getErrorToastMessage());
                    }

                } else if (
                        "FORBID_UNPROMPT".equals(result.getCensorMode())) {
                    // 禁止不提示
                    result.setShouldIntercept(false);

                } else if ("REPLACE".equals(result.getCensorMode())) {
                    // 替换
                    result.setShouldIntercept(true);

                    // Unlike the single path, strategy 17 passes an empty string as the second
                    // argument of setCensorContent instead of the raw text.
                    switch (getReplaceStrategy()) {
                    case 18:
                        if (editor != null) {
                            editor.setCensorContentWithHighlight(handledText, tag);
                        }
                        break;
                    case 17:
                        if (editor != null) {
                            editor.setCensorContent(handledText, "");
                        }
                        break;
                    default:
                        break;
                    }
                } else if ("FORBID_HIGHLIGHT".equals(result.getCensorMode())) {
                    // 禁止高亮提示
                    result.setShouldIntercept(true);

                    if (isAutoToast && editor != null) {
                        editor.toastCensorError(getErrorToastMessage());
                        isAutoToast = false;
                    }

                    switch (getReplaceStrategy()) {
                    case 18:
                        if (editor != null) {
                            editor.setCensorContentWithHighlight(handledText, tag);
                        }
                        break;
                    case 17:
                        if (editor != null) {
                            editor.setCensorContent(handledText, "");
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        // When nothing was flagged the map is empty and the sensitive flag stays unset.
        result.setTextMap(textMap);
        return result;
    }

}
