/*
 * Masks sensitive words in a piece of text and asks the user whether to post the masked version.
 * show() queries CensorFilter on an IO thread and gets the result on the main thread. It then runs
 * replace() on the word ranges and opens a confirm dialog. Only a positive press hands the masked
 * text to the listener.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.app.factory.zjyx.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 敏感词替换对话框：把文字中的敏感词换成同样长度的 *，用户确认后交出替换后的文字
 */
public class SensitiveWordDialog {
    /** 用户确认用替换后的文字 */
    public interface OnWordReplaceListener {
        void onReplace(String text);
    }

    private final Activity mActivity;
    private final String mText;
    private final String mScopeCode;
    /**
     * Can be set before or after show(). It is read only when the positive button is pressed.
     */
    private OnWordReplaceListener mListener;

    public SensitiveWordDialog(Activity activity, String text, String scopeCode) {
        mActivity = activity;
        mText = text;
        mScopeCode = scopeCode;
    }

    public void setOnWordReplaceListener(OnWordReplaceListener listener) {
        mListener = listener;
    }

    /** 查出敏感词的位置后显示对话框 */
    public void show() {
        // The extra arguments are passed to CensorFilter exactly as given here. The callbacks run
        // on the main thread, so showDialog can build UI directly.
        CensorFilter.getInstance(mActivity).getCensorWordObservable(mText, mScopeCode, 2, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensitiveWordBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the censor lookup fails, the dialog still appears, but with the
                        // original unmasked text.
                        showDialog(mText);
                    }

                    @Override
                    public void onNext(SensitiveWordBean bean) {
                        showDialog(replace(mText, bean));
                    }
                });
    }

    /** 每个敏感词区间 [start, end) 换成等长的 * */
    static String replace(String text, SensitiveWordBean bean) {
        // Works on a copy of the text, so characters can be changed in place while the length
        // stays the same.
        StringBuilder result = new StringBuilder(text);
        if (bean != null && bean.getCensorWordListAndIndexList() != null) {
            for (CensorWordListAndIndex word : bean.getCensorWordListAndIndexList()) {
                int[] index = word.getCensorWordIndex();
                // Skips entries without at least a start and an end index rather than failing on
                // them.
                if (index == null || index.length < 2) {
                    continue;
                }
                // Clamps the range to the text. For "abcdef" with index [1, 3], positions 1 and 2
                // become '*', giving "a**def". With [4, 10], only positions 4 and 5 change.
                for (int i = Math.max(0, index[0]); i < Math.min(index[1], result.length()); i++) {
                    result.setCharAt(i, '*');
                }
            }
        }
        return result.toString();
    }

    private void showDialog(final String replaced) {
        // The lookup is asynchronous, so the activity may already be closing when the result
        // arrives. In that case no dialog is built.
        if (mActivity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(mActivity)
                .title(R.string.store_ui_sensitive_title)
                .content(replaced)
                .positiveText(R.string.store_ui_sensitive_post)
                .negativeText(R.string.store_ui_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (mListener != null) {
                            mListener.onReplace(replaced);
                        }
                    }
                })
                .show();
    }
}
