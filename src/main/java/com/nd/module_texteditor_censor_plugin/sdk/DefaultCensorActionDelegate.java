/*
 * Sends an editor's raw text to the CensorFilter sensitive-word check on the schedulers RxUtil
 * applies, then turns each returned SensitiveWordBean into a CensorResult that may also rewrite
 * the editor's content or show an error toast. requestEditorCensor builds the request from the
 * scope code, replace strategy and highlight tag, and reports start, result or failure to the
 * listener. dispatchCensorResult does the mapping from bean to result and editor changes.
 * Subscriptions go into a shared composite so onDestroy can cancel any pending check, and
 * subclasses supply the toast switch and message.
 */
package com.nd.module_texteditor_censor_plugin.sdk;

import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.utils.RxUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class DefaultCensorActionDelegate implements
        CensorActionDelegate<AbstractCensorTextEditor, SensitiveWordBean>
{
    /**
     * Created lazily on the first request from the editor's context, then reused for every later
     * request, including those of subclasses.
     */
    protected CensorFilter mCensorFilter;
    /**
     * Holds every check subscription started by this delegate so onDestroy can cancel them
     * together.
     */
    protected CompositeSubscription mSubscriptions;

    public DefaultCensorActionDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The raw content is read once here, so the bean is matched and applied against the text as it
     * was when the check began.
     */
    @Override
    public void requestEditorCensor(AbstractCensorTextEditor editor, final CensorProgressListener listener) {
        if (mCensorFilter == null) {
            mCensorFilter = CensorFilter.getInstance(editor.getContext());
        }

        // Copied into a final local because the anonymous subscriber reads it.
        final AbstractCensorTextEditor editorFinal = editor;
        final String rawText = editor.getRawContent();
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
        // onCensorStart is called before subscribing, so a listener sees start before any result
        // or failure.
        if (listener != null) {
            listener.onCensorStart();
        }

        Subscription subscription = mCensorFilter
                .getCensorWordObservable(rawText, scopeCode, replaceType, tag, "")
                .compose(RxUtil.<SensitiveWordBean> applySchedulers())
                .subscribe(new Subscriber<SensitiveWordBean>() {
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
                        // Without a listener the error is dropped.
                        if (listener != null) {
                            listener.onCensorFailure(e);
                        }
                    }

                    @Override
                    public void onNext(SensitiveWordBean sensitiveWordBean) {
                        // With a null listener the check still runs but nothing is dispatched, so
                        // the editor is never modified.
                        if (listener != null) {
                            // 分发处理词库结果
                            CensorResult result = dispatchCensorResult(
                                    editorFinal,
                                    rawText,
                                    sensitiveWordBean
                            );
                            listener.onCensorResult(result);
                        }
                    }
                });


        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so
        // after onDestroy a fresh composite is needed for the new request to run.
        mSubscriptions = RxUtil.getNewCompositeSubIfUnsubscribed(mSubscriptions);
        mSubscriptions.add(subscription);
    }


    /**
     * When the editor or bean is null, or the bean reports no sensitive words, the freshly
     * constructed result is returned without further changes. Otherwise the mode is picked by the
     * editor's check strategy, 17 taking the bean's word mode and 18 its title mode. Any other
     * strategy leaves the mode unset, so none of the mode branches below match.
     */
    @Override
    public CensorResult dispatchCensorResult(AbstractCensorTextEditor editor, String rawContent, SensitiveWordBean bean) {
        CensorResult result = new CensorResult();
        if (editor != null && bean != null && bean.isContainSensitive()) {
            result.setContainSensitive(true);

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

            // The map holds a single entry from the original text to the bean's tagged text.
            String oriText = bean.getOriText();
            String handledText = bean.getTagText();
            Map<String, String> textMap = new HashMap<>();
            textMap.put(oriText, handledText);
            result.setTextMap(textMap);

            final String tag = getHighlightTag();
            result.setHighlightTag(tag);
            result.setErrorMessage(bean.getErrorMsg());

            // Intercepts and, when the subclass enables it, toasts its message; editor content is
            // left as typed.
            if ("FORBID_PROMPT".equals(result.getCensorMode())) {
                // 禁止且提示
                result.setShouldIntercept(true);
                if (isAutoShowErrorToast() && editor != null) {
                    editor.toastCensorError(getErrorToastMessage());
                }

            } else if (
                    "FORBID_UNPROMPT".equals(result.getCensorMode())) {
                // 禁止不提示
                result.setShouldIntercept(false);

            } else if ("REPLACE".equals(result.getCensorMode())) {
                // 替换
                result.setShouldIntercept(true);

                // Strategy 18 shows the tagged text with the highlight tag, 17 sets the tagged
                // text together with the raw content captured at request time, and any other value
                // leaves the editor unchanged.
                switch (getReplaceStrategy()) {
                case 18:
                    if (editor != null) {
                        editor.setCensorContentWithHighlight(handledText, tag);
                    }
                    break;
                case 17:
                    if (editor != null) {
                        editor.setCensorContent(handledText, rawContent);
                    }
                    break;
                default:
                    break;
                }
            } else if ("FORBID_HIGHLIGHT".equals(result.getCensorMode())) {
                // 禁止高亮提示
                result.setShouldIntercept(true);

                if (isAutoShowErrorToast() && editor != null) {
                    editor.toastCensorError(getErrorToastMessage());
                }

                // Same content handling as REPLACE, applied after the toast.
                switch (getReplaceStrategy()) {
                case 18:
                    if (editor != null) {
                        editor.setCensorContentWithHighlight(handledText, tag);
                    }
                    break;
                case 17:
                    if (editor != null) {
                        editor.setCensorContent(handledText, rawContent);
                    }
                    break;
                default:
                    break;
                }
            }

        }
        return result;
    }


    /**
     * Decides whether FORBID_PROMPT and FORBID_HIGHLIGHT results toast on the editor.
     */
    abstract public boolean isAutoShowErrorToast();


    /**
     * Read only when isAutoShowErrorToast returns true.
     */
    abstract public String getErrorToastMessage();


    /**
     * Cancels every pending check so no further listener callbacks or editor changes follow; the
     * next request gets a new composite.
     */
    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mSubscriptions);
    }

}
